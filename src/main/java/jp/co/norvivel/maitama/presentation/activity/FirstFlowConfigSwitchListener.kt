/*
 * Keeps two paired options visually exclusive: when a switch changes, the option the mode selects
 * takes the checked look and its partner the opposite one. Modes 0 and 1 pair the first and second
 * options, while mode 2 and every other value pair the third and fourth. Each branch sets text
 * color state and icon visibility through the activity's helpers.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.CompoundButton

class FirstFlowConfigSwitchListener(
    val activity: FirstFlowConfigParentActivity,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // For example, mode 1 with isChecked true highlights the second option and shows its icon,
        // while the first loses both; unchecked reverses this.
        when (mode) {
            0 -> with(activity.binding) {
                activity.setTextColorState(firstRadio, isChecked)
                FirstFlowConfigParentActivity.setImageVisible(firstIcon, isChecked)

                activity.setTextColorState(secondRadio, !isChecked)
                FirstFlowConfigParentActivity.setImageVisible(secondIcon, !isChecked)
            }
            1 -> with(activity.binding) {
                activity.setTextColorState(secondRadio, isChecked)
                FirstFlowConfigParentActivity.setImageVisible(secondIcon, isChecked)

                activity.setTextColorState(firstRadio, !isChecked)
                FirstFlowConfigParentActivity.setImageVisible(firstIcon, !isChecked)
            }
            2 -> with(activity.binding) {
                activity.setTextColorState(thirdRadio, isChecked)
                FirstFlowConfigParentActivity.setImageVisible(thirdIcon, isChecked)

                activity.setTextColorState(fourthRadio, !isChecked)
                FirstFlowConfigParentActivity.setImageVisible(fourthIcon, !isChecked)
            }
            else -> with(activity.binding) {
                activity.setTextColorState(fourthRadio, isChecked)
                FirstFlowConfigParentActivity.setImageVisible(fourthIcon, isChecked)

                activity.setTextColorState(thirdRadio, !isChecked)
                FirstFlowConfigParentActivity.setImageVisible(thirdIcon, !isChecked)
            }
        }
    }
}
