/*
 * Keeps the mama and papa options visually opposite. Type 0 reads isChecked as the mama state, and
 * any other type reads it as the papa state. The checked side gets its text color and icon shown,
 * and the other side gets the opposite, so onIcon always follows mama and offIcon follows papa.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import android.widget.CompoundButton

class SettingToggleListener(val activity: MamapapaSettingActivity, val type: Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    if (type == 0) {
      activity.binding.run {
        activity.updateTextColor(this.mamaRadioButton, isChecked)
        // INVISIBLE hides the icon but keeps its layout space, so the row does not shift when the
        // toggle changes.
        this.onIcon.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        activity.updateTextColor(this.papaRadioButton, isChecked.not())
        this.offIcon.visibility = if (isChecked.not()) View.VISIBLE else View.INVISIBLE
      }
    } else {
      activity.binding.run {
        activity.updateTextColor(this.papaRadioButton, isChecked)
        this.offIcon.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        activity.updateTextColor(this.mamaRadioButton, isChecked.not())
        this.onIcon.visibility = if (isChecked.not()) View.VISIBLE else View.INVISIBLE
      }
    }
  }
}
