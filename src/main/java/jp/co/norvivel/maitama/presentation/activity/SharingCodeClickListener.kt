/*
 * Handles three buttons on the sharing-code screen. Type 0 issues a code, type 1 shares it, and
 * any other type asks for confirmation before a reissue. Each branch first logs a Tap_COMMON event
 * whose name depends on the action, then acts. The log therefore records the tap even if the
 * action then fails.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.runBlocking

class SharingCodeClickListener(
  val activity: CareRecordSharingCodeIssueActivity, val type: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        activity.logEventWithDefaults(
          "Tap_COMMON",
          bundleOf("name" to "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u767a\u884c_\u767a\u884c")
        )
        // The issue request is started directly, with no confirmation step.
        activity.updateShareCode()
      }
      1 -> {
        // 共有
        activity.logEventWithDefaults(
          "Tap_COMMON",
          bundleOf("name" to "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u767a\u884c_\u5171\u6709")
        )
        // runBlocking holds the UI thread until runShareCode finishes, so the click handler
        // returns only after sharing completes.
        runBlocking { activity.runShareCode(activity) }
      }
      else -> {
        // 再発行
        activity.logEventWithDefaults(
          "Tap_COMMON",
          bundleOf("name" to "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u767a\u884c_\u518d\u767a\u884c")
        )
        // Only the title, message and negative button text are given here. The other parameters
        // keep their defaults.
        val fragment = AlertDialogFragment.newInstance(
          activity.getString(R.string.care_record_sharing_code_issue_reissue_popup_title),
          activity.getString(R.string.care_record_sharing_code_issue_reissue_popup_alert),
          negativeButtonText = activity.getString(R.string.dialog_default_button_cancel)
        )
        // This listener only shows the dialog and does not reissue anything. The "code_reissue"
        // tag identifies the dialog for code that handles its result.
        showFragment(activity, fragment, "code_reissue")
      }
    }
  }
}
