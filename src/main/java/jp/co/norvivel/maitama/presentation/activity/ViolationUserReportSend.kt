/*
 * Submits a user report and reports the outcome. It calls api.setBadUserReport with the target,
 * reason and comment read from the activity. On success it refreshes apps user info, logs an
 * analytics event and shows the completion dialog tagged connection.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import androidx.core.os.bundleOf
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showDialog
import timber.log.Timber

internal class ViolationUserReportSend(
    private val activity: ViolationUserReportActivity,
    private val preferences: Preferences
) {
    suspend fun send() {
        try {
            activity.api.setBadUserReport(
                activity.targetUserId,
                activity.reasonIndex,
                activity.binding.commentEditText.text.toString()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
            activity.showConnectionError()
            return
        }
        val context = activity.applicationContext
        val room = preferences.roomTheme
        val roomTheme = RoomThemeUtil.getRoomDescription(context, room)
        // appsユーザー情報更新
        MinevelUtil.sendAppsUserInfoForContext(activity)

        val room_user = preferences.roomInfo ?: ""
        var room_user_formatted = ""
        if (room_user != "") {
            // Reformats a year and month into a two-digit-month form; for example, "20245" becomes
            // "202405". Text that fails to parse leaves an empty room value.
            val fromFormat = SimpleDateFormat("yyyyM", Locale.US)
            try {
                val c = fromFormat.parse(room_user)
                if (c != null) {
                    room_user_formatted = DateFormat.format("yyyyMM", c).toString()
                }
            } catch (e: ParseException) {
                room_user_formatted = ""
            }
        }

        // The reason is logged zero-based, so reasonIndex 1 to 4 becomes "0" to "3".
        activity.logEventWithDefaults(
            "Tap_ルーム_ユーザ通報_送信",
            bundleOf(
                "room" to room_user_formatted,
                "room_theme" to roomTheme,
                "user_id" to activity.targetUserId,
                "reason" to (activity.reasonIndex - 1).toString()
            )
        )

        activity.showDialog(
            activity.getString(R.string.confirm),
            "connection",
            activity.getString(R.string.violationReportComplete)
        )
    }
}
