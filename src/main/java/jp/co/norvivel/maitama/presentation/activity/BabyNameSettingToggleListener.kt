/*
 * Keeps two radio options in sync. The listener with mode 0 reacts to the first button and any
 * other mode to the second. Each colours its own button and shows its check image by isChecked,
 * and gives the other button the opposite state.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import android.widget.CompoundButton

class BabyNameSettingToggleListener(
    val activity: BabyNameSettingActivity,
    val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> activity.binding.apply {
                activity.setTextColorForState(radioButton, isChecked)
                // INVISIBLE rather than GONE keeps the image's space, so the row does not shift
                // when the choice changes.
                imageView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
                activity.setTextColorForState(radioButton2, !isChecked)
                imageView2.visibility = if (!isChecked) View.VISIBLE else View.INVISIBLE
            }
            else -> activity.binding.apply {
                activity.setTextColorForState(radioButton2, isChecked)
                imageView2.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
                activity.setTextColorForState(radioButton, !isChecked)
                imageView.visibility = if (!isChecked) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
