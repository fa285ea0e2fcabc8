/*
 * Handles a tapped push notification in three steps: it works out the notification type, logs an
 * analytics event, and then opens a screen chosen by the url extra. The type comes from the
 * notification_type extra, or, when that extra is blank, from whether a url is present. Room
 * detail and editor types log the saved room info and the url's postId; every other type logs data
 * from the enabled birth record. A missing url opens SplashActivity, a url containing the official
 * account id opens PostDetailActivity, and any other url goes to a VIEW intent.
 */
package jp.co.norvivel.maitama.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat

import androidx.core.os.bundleOf

import jp.co.norvivel.maitama.Constants.NotificationType
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import jp.co.norvivel.maitama.presentation.activity.SplashActivity
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.util.currentDate

import kotlinx.coroutines.runBlocking

import timber.log.Timber

class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("onReceive")

        var url = intent.getStringExtra("url")
        val strNotificationType = intent.getStringExtra("notification_type")
        // A blank type with no url counts as daily, and a blank type with a url counts as monthly.
        // A non-blank value must exactly match a NotificationType constant name, or valueOf
        // throws.
        val notificationType = if (strNotificationType.isNullOrBlank()) {
            if (url.isNullOrBlank()) {
                // 日めくり
                NotificationType.daily
            } else {
                // 定期便
                NotificationType.monthly
            }
        } else {
            NotificationType.valueOf(strNotificationType)
        }
        // runBlocking keeps onReceive waiting until the database read and the logging finish, so
        // the activity below starts only after the event is logged.
        runBlocking {
            if (notificationType == NotificationType.room_detail || notificationType == NotificationType.editor_qa_master) {
                val appContext = context.applicationContext
                val preferences = Preferences.of(appContext)
                val uri = Uri.parse(url)
                val paramPostId = uri.getQueryParameter("postId")
                if (notificationType == NotificationType.room_detail) {
                    // ルーム詳細の通知は送信日時を保存
                    preferences.postSendAt = uri.getQueryParameter("send_date")
                }

                context.logEventWithDefaults(
                    "Tap_ルーム_プッシュ通知",
                    bundleOf(
                        "room" to preferences.roomInfo,
                        "post_id" to paramPostId,
                        "type" to notificationType.name
                    )
                )
            } else {
                val event = "Tap_プッシュ通知"
                val info = AppDatabase.getDatabase(context).birthDao().getEnabledBirth()
                // With no enabled birth record, params stays null and is passed to the logger as
                // it is. Mode 1 is logged as ninshin with a week, and any other mode as ikuji with
                // a month, each with the day from weekOrMonthWithDay.
                val params = info?.let {
                    val isNinshin = (it.birth.mode == 1)
                    val weekOrMonth = it.birth.weekOrMonthWithDay()
                    bundleOf(
                        "mode" to (if (isNinshin) "ninshin" else "ikuji"),
                        (if (isNinshin) "week" else "month") to weekOrMonth.first,
                        "day" to weekOrMonth.second,
                        "receive" to DateFormat.format("yyyy/MM/dd", currentDate()).toString(),
                        "type" to notificationType.name
                    )
                }
                context.logEventWithDefaults(event, params)
            }
        }

        Timber.d("onReceive url: $url")
        val newIntent: Intent
        if (url.isNullOrBlank()) {
            newIntent = Intent(context, SplashActivity::class.java)
        } else {
            val packageName = context.getString(R.string.id_qa_salon_app_official_account_id)
            // This is a case-sensitive substring test of the url against the account id string
            // resource.
            if (url.contains(packageName, false)) {
                val uri = Uri.parse(url)
                /* postId */
                val postId = uri.getQueryParameter("postId")
                val paramThemeId = uri.getQueryParameter("themeId")
                val appContext = context.applicationContext
                Preferences.of(appContext).launchPostDetailFromPush =
                    1

                newIntent =
                    Intent(context, PostDetailActivity::class.java)
                        .apply {
                            // A missing postId or themeId puts a null Int extra, and a non-numeric
                            // value makes toInt throw NumberFormatException.
                            putExtra(
                                "KEY_POST_ID",
                                postId?.toInt()
                            )
                            putExtra(
                                "KEY_ROOM_THEME_ID",
                                paramThemeId?.toInt()
                            )
                        }
            } else {
                val uri = Uri.parse(url)
                newIntent = Intent("android.intent.action.VIEW", uri)
            }
        }
        // NEW_TASK is needed to start an activity from a receiver context, which has no task of
        // its own. CLEAR_TOP removes any activities above an existing instance of the target.
        newIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        context.startActivity(newIntent)
    }
}
