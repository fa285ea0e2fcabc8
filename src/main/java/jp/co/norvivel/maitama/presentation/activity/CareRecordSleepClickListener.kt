/*
 * Click handler for the sleep-record screen. Type 0 closes the activity. Any other type builds an
 * AlertDialogFragment from delete-related string resources and shows it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class CareRecordSleepClickListener(
  val activity: CareRecordSleepActivity, val type: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        activity.finish()
      }
      else -> {
        val fragment = AlertDialogFragment.newInstance(
          activity.getString(R.string.care_record_daily_delete_dialog_delete_title),
          activity.getString(R.string.care_record_sleep_dialog_title),
          activity.getString(R.string.care_record_sleep_delete),
          activity.getString(R.string.dialog_default_button_negative),
          false
        )
        // The dialog is shown under the tag "delete", so code that looks it up must use this tag.
        showFragment(activity, fragment, "delete")
      }
    }
  }
}
