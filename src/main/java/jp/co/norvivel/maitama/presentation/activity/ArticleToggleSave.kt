/*
 * Sends the requested article notification state to the API and, only on success, stores it as 1
 * or 0 in notificationArticle, logs a Firebase tap event carrying that stored value and calls the
 * Minevel notification-settings log and article push filter. On failure the error is logged and
 * the switch is flipped back, and preferences are left unchanged.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.Switch
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logNotificationSettings
import timber.log.Timber

internal class ArticleToggleSave(
    private val activity: NotificationSettingsActivity,
    private val enabled: Boolean,
    private val switchView: Switch,
    private val preferences: Preferences
) {
    suspend fun save() {
        runCatching {
            activity.api.setArticleNotificationState(enabled)

        }.onFailure { throwable ->
            // エラー
            Timber.e(throwable)
            switchView.isChecked = !enabled
        }.onSuccess {
            // Written before logging, so the event's setting reads the new value: enabled true
            // gives "1".
            preferences.notificationArticle = if (enabled) 1 else 0

            // Firebase:イベントログ
            // Firebase Analyticsのイベントログを送る
            activity.logEventWithDefaults(
                "Tap_COMMON", bundleOf(
                    "name" to "Tap_プッシュ通知設定変更_オススメ記事のお知らせ",
                    "setting" to preferences.notificationArticle.toString()
                )
            )

            // Minevel:プッシュ通知の送信設定を送信
            activity.logNotificationSettings()
            MinevelUtil.setArticlePushFilter(activity.applicationContext)
        }
    }
}
