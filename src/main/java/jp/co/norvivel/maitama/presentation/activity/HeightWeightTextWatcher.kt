/*
 * Enables or disables the cancel and save buttons of HeightWeightSettingsActivity after each edit,
 * reading several inputs through the activity's binding. Cancel is enabled whenever weightInput2
 * has text. Save also needs isDataLoaded and non-empty fourthInput and weightInput. Enabled
 * buttons use main_color_01 and disabled ones light_sage.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.Editable
import android.text.TextWatcher
import jp.co.norvivel.maitama.R

class HeightWeightTextWatcher(
    private val activity: HeightWeightSettingsActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Both states are worked out again from all inputs on each edit, so s is ignored and the
     * result is the same whichever field this watcher is attached to.
     */
    override fun afterTextChanged(s: Editable?) {
        val b = activity.binding
        // キャンセルボタン
        if (b.weightInput2.text.length > 0) {
            b.cancelButton.isEnabled = true
            b.cancelButton.setTextColor(activity.getColor(R.color.main_color_01))
            // isDataLoaded can be set by loadGrowthRecords when a stored record has a positive
            // height or weight.
            if (activity.isDataLoaded &&
                b.fourthInput.text.length > 0 && b.weightInput.text.length > 0){
                // 決定ボタン
                b.saveButton.isEnabled = true
                b.saveButton.setTextColor(activity.getColor(R.color.main_color_01))
            } else {
                // 決定ボタン
                b.saveButton.isEnabled = false
                b.saveButton.setTextColor(activity.getColor(R.color.light_sage))
            }
        } else {
            // キャンセルボタン
            b.cancelButton.isEnabled = false
            b.cancelButton.setTextColor(activity.getColor(R.color.light_sage))
            // 決定ボタン
            b.saveButton.isEnabled = false
            b.saveButton.setTextColor(activity.getColor(R.color.light_sage))
        }
    }
}
