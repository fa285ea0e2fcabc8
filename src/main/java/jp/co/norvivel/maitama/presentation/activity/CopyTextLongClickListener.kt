/*
 * Long-press handler for the sharing-code screen. Type 0 copies titleText and any other type
 * copies descriptionText, each under its own label resource.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R

class CopyTextLongClickListener(
  val activity: CareRecordSharingCodeIssueActivity, val type: Int
) : View.OnLongClickListener {
  override fun onLongClick(view: View?): Boolean {
    if (type == 0) {
      activity.copyToClipboard(R.string.care_record_sharing_code_issue, activity.binding.titleText?.text.toString())
    } else {
      activity.copyToClipboard(R.string.api_common_label_information, activity.binding.descriptionText?.text.toString())
    }
    // Returning true consumes the long press, so no ordinary click follows it.
    return true
  }
}
