/*
 * Runs ViolationUserReportSend inside the activity's showProgress block, then clears isReporting
 * so submit works again.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.dialog.showProgress

internal class ViolationUserReportSubmitProgress(
    private val activity: ViolationUserReportActivity,
    private val preferences: Preferences
) {
    suspend fun run() {
        activity.showProgress {
            ViolationUserReportSend(activity, preferences)
                .send()
        }
        // This line is also reached after a failed send, since send returns normally after showing
        // the connection error.
        activity.isReporting = false
    }
}
