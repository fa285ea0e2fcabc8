/*
 * Acts as a two-argument function that receives the new checked value and the Switch, and branches
 * on kind. Kinds 0 to 3 run update() of one toggle class in a coroutine launched from the
 * activity. Kind 4 and every other value write the preference directly, log the change and refresh
 * a push filter. In every branch, turning a switch on while activity.isNotificationEnabled() is
 * false reverts the switch and shows a dialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.Switch

import androidx.core.os.bundleOf

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEvent
import jp.co.norvivel.maitama.presentation.util.logNotificationSettings

import kotlinx.coroutines.launch

/**
 * Both arguments arrive as Any?, and invoke casts the first to Boolean and the second to Switch,
 * so other types throw ClassCastException.
 */
class NotificationToggleListener(
    private val activity: NotificationSettingsActivity,
    private val preferences: Preferences,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    /**
     * トグルスイッチ切替処理
     */
    override fun invoke(isChecked: Any?, view: Any?) {
        when (kind) {
            0 -> {
                val switch = view as Switch

                // Only enabling is blocked; turning a switch off always goes to the update path.
                if (isChecked as Boolean && !activity.isNotificationEnabled()) {
                    // isChecked is true at this point, so this sets the switch back to off.
                    switch.isChecked = !isChecked
                    activity.showNotificationOffDialog()
                } else {
                    // launch returns at once, so invoke finishes before update() has stored
                    // anything.
                    activity.launch {
                        EditorialPostsToggle(activity, isChecked, switch, preferences).update()
                    }
                }
            }
            1 -> {
                val switch = view as Switch

                if (isChecked as Boolean && !activity.isNotificationEnabled()) {
                    switch.isChecked = !isChecked
                    activity.showNotificationOffDialog()
                } else {
                    activity.launch {
                        CommentToggle(activity, isChecked, switch, preferences).update()
                    }
                }
            }
            2 -> {
                val switch = view as Switch

                if (isChecked as Boolean && !activity.isNotificationEnabled()) {
                    switch.isChecked = !isChecked
                    activity.showNotificationOffDialog()
                } else {
                    activity.launch{
                        DailyToggle(activity, isChecked, switch, preferences).update()
                    }
                }
            }
            3 -> {
                val switch = view as Switch

                if (isChecked as Boolean && !activity.isNotificationEnabled()) {
                    switch.isChecked = !isChecked
                    activity.showNotificationOffDialog()
                } else {
                    activity.launch {
                        ArticleToggle(activity, isChecked, switch, preferences).update()
                    }
                }
            }
            // 毎日のお知らせ
            4 -> {
                val switch = view as Switch

                if (isChecked as Boolean && !activity.isNotificationEnabled()) {
                    switch.isChecked = !isChecked
                    activity.showNotificationOffDialog()
                } else {
                    // Stored as 1 or 0, and read back below for the analytics parameter as "1" or
                    // "0".
                    preferences.notificationDaily = if (isChecked) 1 else 0

                    val param = bundleOf(
                        "name" to "Tap_プッシュ通知設定変更_サンプルからのお知らせ",
                        "setting" to preferences.notificationDaily.toString()
                    )
                    activity.logEvent("Tap_COMMON", param)
                    activity.logNotificationSettings()
                    // Runs synchronously after the preference write, unlike the coroutine path of
                    // kinds 0 to 3.
                    MinevelUtil.setAiquaPushFilter(activity.applicationContext)
                }
            }
            // おせわ記録
            else -> {
                // Any kind outside 0 to 4 lands in this branch.
                val switch = view as Switch

                if (isChecked as Boolean && !activity.isNotificationEnabled()) {
                    switch.isChecked = !isChecked
                    activity.showNotificationOffDialog()
                } else {
                    // Same 1/0 encoding as notificationDaily, with its own event name and filter
                    // call.
                    preferences.notificationCare = if (isChecked) 1 else 0

                    val param = bundleOf(
                        "name" to "Tap_プッシュ通知設定変更_おせわ記録",
                        "setting" to preferences.notificationCare.toString()
                    )
                    activity.logEvent("Tap_COMMON", param)
                    activity.logNotificationSettings()
                    MinevelUtil.setCareAiquaPushFilter(activity.applicationContext)
                }
            }
        }
    }
}
