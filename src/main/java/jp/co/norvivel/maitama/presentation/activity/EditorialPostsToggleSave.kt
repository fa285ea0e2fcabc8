/*
 * Sends the requested editorial posts notification state to the API and, only on success, stores
 * it as 1 or 0 in notificationEditorialPosts, logs a Firebase tap event carrying that stored value
 * and calls the Minevel notification-settings log and editor QA master push filter. On failure the
 * error is logged and the switch is flipped back, and preferences are left unchanged.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.Switch
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.logNotificationSettings
import timber.log.Timber

internal class EditorialPostsToggleSave(
    private val activity: NotificationSettingsActivity,
    private val enabled: Boolean,
    private val switchView: Switch,
    private val preferences: Preferences
) {
    suspend fun save() {
        runCatching {
            activity.api.setEditorialPostsNotificationState(enabled)

        }.onFailure { throwable ->
            // エラー
            Timber.e(throwable)
            // 編集部から投稿の通知 ON/OFF
            switchView.isChecked = !enabled
        }.onSuccess {
            // Written before logging, so the event's setting reads the new value: enabled true
            // gives "1".
            preferences.notificationEditorialPosts = if (enabled) 1 else 0

            // Firebase:イベントログ
            // Firebase Analyticsのイベントログを送る
            activity.logEventWithDefaults(
                "Tap_COMMON", bundleOf(
                    "name" to "Tap_プッシュ通知設定変更_「まいにちのたまひよ」からの新着投稿",
                    "setting" to preferences.notificationEditorialPosts.toString()
                )
            )

            // Minevel:プッシュ通知の送信設定を送信
            activity.logNotificationSettings()
            MinevelUtil.setEditorQaMasterPushFilter(activity.applicationContext)
        }
    }
}
