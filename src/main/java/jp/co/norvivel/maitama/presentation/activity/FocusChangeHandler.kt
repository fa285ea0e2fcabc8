/*
 * Checks numeric text fields when they lose focus, and on another screen hides an ad banner while
 * a field has focus. The mode passed to the constructor picks the branch: modes 0, 1 and 2 handle
 * the weight, height and third inputs of HeightWeightSettingsActivity, and any other mode handles
 * PostDetailActivity. When an input loses focus, its branch marks the activity as having unsaved
 * changes. It then clears the field or rewrites it through a string resource, so the text is
 * normalized before the activity reads it. Each branch casts the activity, so the activity passed
 * in must match the mode.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.RestUtils
import kotlinx.android.synthetic.main.activity_post_details.gamAdBannerView

/**
 * Holds the screen and a mode number that are fixed at construction. Each focus event is matched
 * on the mode, so every field needs its own instance.
 */
class FocusChangeHandler(
    private val activity: BaseActivity,
    private val mode: Int
) : View.OnFocusChangeListener {

    /**
     * Android calls this when focus is gained and when it is lost. The input branches act only on
     * loss, while the default branch acts on both. The view v is never read; each field is taken
     * from the activity's binding instead.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        // Modes 0 to 2 run the same checks in the same order. Empty text is left alone, a leading
        // or trailing dot clears the field, and two or more dots clear it. Otherwise the value
        // must be above 0 and, except in some of mode 2's whole-number cases, below 1000.
        when(mode){
            0 -> {
                if (!hasFocus){
                    // Inside with, binding, hasUnsavedChanges and getString all refer to the cast
                    // activity. If the activity is not a HeightWeightSettingsActivity, the cast
                    // throws ClassCastException.
                    with(activity as HeightWeightSettingsActivity) {
                        // Set on every focus loss, even when the text did not change or is empty.
                        hasUnsavedChanges = true

                        // An empty field skips every check below, so an empty weight stays empty.
                        if (RestUtils.getEditTextLength(binding.weightInput2, "getText(...)") > 0) {
                            //[.]で始まる、または[.]で終わる入力はリセットする
                            if (!binding.weightInput2.text.toString().startsWith(".") && !binding.weightInput2.text.toString().endsWith(".")){

                                //入力が[.]を2つ以上含むテキストの場合リセットする
                                if(HeightWeightSettingsActivity.countDecimalPoints(binding.weightInput2.text.toString()) > 1){
                                    // Two or more dots, as in "1.2.3", clear the field. This mode
                                    // tests the many-dots case before the one-dot case, while the
                                    // other two modes test it after; the result is the same.
                                    binding.weightInput2.setText("")

                                }else{
                                    // The range 1..1 means exactly one dot.
                                    if (HeightWeightSettingsActivity.countDecimalPoints(binding.weightInput2.text.toString()) in 1..1){
                                        // Example: "0.0" parses to 0 and is cleared, "999.9" is
                                        // kept and reformatted, and "1000.5" is cleared.
                                        if(RestUtils.parseEditTextFloat(binding.weightInput2) <= 0){
                                            binding.weightInput2.setText("")
                                        }else if(RestUtils.parseEditTextFloat(binding.weightInput2) >= 1000f){
                                            binding.weightInput2.setText("")
                                        }else{
                                            val textInputTargetSweat_left = binding.weightInput2.text.toString().toFloat()
                                            // The parsed float is formatted, not the typed text,
                                            // so the shown value follows the resource's format
                                            // rather than the digits as entered.
                                            binding.weightInput2.setText(getString(R.string.insertDecimalText, textInputTargetSweat_left))
                                        }
                                    }else{
                                        //入力が0または負の値の場合リセットする
                                        if(RestUtils.parseEditTextFloat(binding.weightInput2) <= 0){
                                            binding.weightInput2.setText("")
                                        }else if(RestUtils.parseEditTextFloat(binding.weightInput2) >= 1000f){
                                            binding.weightInput2.setText("")
                                        }else{
                                            // With no dot, the text is read as a whole number, so
                                            // "065" becomes 65 before it is formatted.
                                            val textInputTargetSweat_left = binding.weightInput2.text.toString().toInt()
                                            binding.weightInput2.setText(getString(R.string.insertText, textInputTargetSweat_left))
                                        }
                                    }
                                }
                            }else{
                                binding.weightInput2.setText("")
                            }
                        }
                    }
                }
            }


            1 -> {
                if (!hasFocus){
                    with(activity as HeightWeightSettingsActivity) {

                        hasUnsavedChanges = true
                        // Height follows the same rules as weight: empty text is kept, and a value
                        // must be above 0 and below 1000.
                        if (RestUtils.getEditTextLength(binding.heightInput, "getText(...)")> 0) {
                            //[.]で始まる、または[.]で終わる入力はリセットする
                            if (!binding.heightInput.text.toString().startsWith(".") && !binding.heightInput.text.toString().endsWith(".")){

                                if (HeightWeightSettingsActivity.countDecimalPoints(binding.heightInput.text.toString()) in 1..1){
                                    //input float
                                    if(RestUtils.parseEditTextFloat(binding.heightInput) <= 0){
                                        binding.heightInput.setText("")
                                    }else if(RestUtils.parseEditTextFloat(binding.heightInput) >= 1000f){
                                        binding.heightInput.setText("")
                                    }else{
                                        val textInputTargetHeight_left= binding.heightInput.text.toString().toFloat()
                                        binding.heightInput.setText(getString(R.string.insertDecimalText, textInputTargetHeight_left))
                                    }

                                }else if (HeightWeightSettingsActivity.countDecimalPoints(binding.heightInput.text.toString())> 1) {
                                    //入力欄に[.]が2つ以上のテキストはリセットする
                                    binding.heightInput.setText("")

                                }else{
                                    //input int
                                    if(RestUtils.parseEditTextFloat(binding.heightInput) <= 0){
                                        binding.heightInput.setText("")
                                    }else if(RestUtils.parseEditTextFloat(binding.heightInput) >= 1000f){
                                        binding.heightInput.setText("")
                                    }else{
                                        val textInputTargetHeight_left= binding.heightInput.text.toString().toInt()
                                        binding.heightInput.setText(getString(R.string.insertText, textInputTargetHeight_left))
                                    }
                                }
                            }else{
                                binding.heightInput.setText("")
                            }
                        }
                    }
                }
            }

            2 -> {
                if (!hasFocus){
                    with(activity as HeightWeightSettingsActivity) {
                        hasUnsavedChanges = true
                        // The third field shares the dot checks; only its whole-number case below
                        // differs.
                        if (RestUtils.getEditTextLength(binding.thirdInput, "getText(...)") > 0) {
                            //[.]で始まる、または[.]で終わる入力はリセットする
                            if (!binding.thirdInput.text.toString().startsWith(".") && !binding.thirdInput.text.toString().endsWith(".")) {

                                if (HeightWeightSettingsActivity.countDecimalPoints(binding.thirdInput.text.toString()) in 1..1){

                                    //入力が0または負の値の場合リセットする
                                    if(RestUtils.parseEditTextFloat(binding.thirdInput) <= 0){
                                        binding.thirdInput.setText("")
                                    }else if(RestUtils.parseEditTextFloat(binding.thirdInput) >= 1000f){
                                        binding.thirdInput.setText("")
                                    }else{
                                        val textInputTargetSweat_left = binding.thirdInput.text.toString().toFloat()
                                        binding.thirdInput.setText(getString(R.string.insertDecimalText, textInputTargetSweat_left))
                                    }
                                }else if(HeightWeightSettingsActivity.countDecimalPoints(binding.thirdInput.text.toString())> 1){
                                    binding.thirdInput.setText("")

                                }else{
                                    //整数
                                    if(RestUtils.parseEditTextFloat(binding.thirdInput) <= 0){
                                        binding.thirdInput.setText("")
                                    }else if (binding.heightRadio.isChecked()) {
                                        //height:整数を表示
                                        if (binding.thirdInput.text.toString().startsWith("0")) {
                                            // A leading zero is removed by parsing, so "0170"
                                            // is formatted from 170.
                                            val textInputTargetSweat_left = binding.thirdInput.text.toString().toBigInteger()
                                            binding.thirdInput.setText(getString(R.string.insertText, textInputTargetSweat_left))

                                            // 4桁を超える、または9999を超える場合はリセットする
                                        }else if(binding.thirdInput.text.length > 4 || RestUtils.parseEditTextFloat(binding.thirdInput) > 9999f){
                                            binding.thirdInput.setText("")
                                        }
                                    }else if (binding.weightRadio.isChecked()) {
                                        // Weight in the third field keeps the same range as the
                                        // weight field: 1 to 999 is reformatted, 1000 and above is
                                        // cleared.
                                        if(RestUtils.parseEditTextFloat(binding.thirdInput) >= 1000f){
                                            binding.thirdInput.setText("")
                                        }else{
                                            val textInputTargetSweat_left = binding.thirdInput.text.toString().toInt()
                                            binding.thirdInput.setText(getString(R.string.insertText, textInputTargetSweat_left))
                                        }
                                    }else{
                                        // With neither radio checked, BigInteger accepts any
                                        // length, so no upper limit applies here.
                                        val textInputTargetSweat_left = binding.thirdInput.text.toString().toBigInteger()
                                        binding.thirdInput.setText(getString(R.string.insertText, textInputTargetSweat_left))
                                    }
                                }
                            }else{
                                // Text such as ".5" or "5." reaches here and is cleared.
                                binding.thirdInput.setText("")
                            }
                        }
                    }
                }
            }

            else -> {
                (activity as PostDetailActivity).let {
                    // The banner is hidden while the input has focus and shown again when it loses
                    // focus.
                    // As in the screen's own focus listener: the banner, then the post button
                    // (an input-focus setter of another version has no counterpart here).
                    if (hasFocus) {
                        it.gamAdBannerView.visibility = View.GONE
                    } else {
                        it.gamAdBannerView.visibility = View.VISIBLE
                    }
                    // Called on both focus gain and loss, after the banner change, and given the
                    // new focus state.
                    it.updatePostButton(hasFocus)
                }
            }
        }
    }

}
