/*
 * Reacts to the two radio buttons that switch the third input field between two scales, with the
 * mode passed in choosing the branch. In mode 0, checking the button swaps the field's input
 * filter and rescales any typed value by 1000 in one direction or the other. Both modes then
 * colour the radio labels and show or hide their icons so that the checked side is highlighted and
 * the other is not.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.InputFilter
import android.widget.CompoundButton
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.InputIntegerDecimalLengthFilter

internal class HeightWeightCheckChangeListener(
    private val activity: HeightWeightSettingsActivity,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    // android.widget.CompoundButton.OnCheckedChangeListener
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                if (isChecked) {
                    // The filter is replaced before setText so the rescaled text is checked
                    // against the new limits, because the old 3-digit filter would not admit a
                    // 4-digit result.
                    activity.binding.thirdInput.filters = arrayOf<InputFilter>(
                        InputIntegerDecimalLengthFilter(
                            4,
                            0, true
                        )
                    )
                    if (activity.binding.thirdInput.text.length > 0) {
                        // For example, "3.2" becomes 3200, while "12.5" becomes 12500, which
                        // exceeds 9999 and empties the field instead.
                        val weight = (activity.binding.thirdInput.text.toString().toFloat() * 1000.0f).toInt()
                        if (weight > 9999) {
                            activity.binding.thirdInput.setText("")
                        } else {
                            activity.binding.thirdInput.setText(weight.toString())
                        }
                    }
                } else {
                    activity.binding.thirdInput.filters = arrayOf<InputFilter>(
                        InputIntegerDecimalLengthFilter(
                            3,
                            100, false
                        )
                    )
                    if (activity.binding.thirdInput.text.length > 0) {
                        // The reverse step divides by 1000 and formats the result through the
                        // height_format string, so 3200 goes back to 3.2 in that format.
                        activity.binding.thirdInput.setText(activity.getString(R.string.height_format, java.lang.Float.valueOf(activity.binding.thirdInput.text.toString().toFloat() / 1000)))
                    }
                }
                activity.setTextColorByState(activity.binding.heightRadio, isChecked)
                HeightWeightSettingsActivity.setImageVisibility(activity.binding.heightIcon, isChecked)
                activity.setTextColorByState(activity.binding.weightRadio, !isChecked)
                HeightWeightSettingsActivity.setImageVisibility(activity.binding.weightIcon, !isChecked)
            }
            else -> {
                activity.setTextColorByState(activity.binding.weightRadio, isChecked)
                HeightWeightSettingsActivity.setImageVisibility(activity.binding.weightIcon, isChecked)
                activity.setTextColorByState(activity.binding.heightRadio, !isChecked)
                HeightWeightSettingsActivity.setImageVisibility(activity.binding.heightIcon, !isChecked)
            }
        }
    }
}
