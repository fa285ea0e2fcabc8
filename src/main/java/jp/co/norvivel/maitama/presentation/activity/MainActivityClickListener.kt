/*
 * Routes four MainActivity taps by mode: a header icon, the room post search, the first action
 * icon, or the care record shortcut in the header.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

class MainActivityClickListener(val mode: Int, val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.onHeaderIconClick(view)
                // After the icon click is handled, the header view model and then the badges are
                // refreshed, in that order.
                activity.headerViewModel().update()
                activity.badgeManager().refresh()
            }

            1 -> {
                logEventWithDefaults(activity, "Tap_COMMON", bundleOf("name" to "Tap_ルーム_投稿一覧_検索窓"))
                val theme = Preferences.of(activity).roomTheme
                val intent = Intent(activity, PostSearchActivity::class.java)
                // The room theme stored in Preferences is passed to the search screen under
                // KEY_THEME_ID.
                intent.putExtra("KEY_THEME_ID", theme)
                activity.startActivity(intent)
            }

            2 -> {
                activity.apply {
                    selectHeaderIcon(binding.actionIconOne)
                    onHeaderIconSelected()
                }
            }

            else -> {
                // birth is null when no birthWithChildren is set, and the tap bundle is built with
                // it anyway.
                val birth = activity.birthWithChildren?.birth
                logEventWithDefaults(
                    activity,
                    "Tap_COMMON",
                    AnalyticsEvents.createTapBundle(tapName = "Tap_記録機能_ヘッダーおせわきろく", birth = birth),
                )
                activity.openCareRecord()
            }
        }
    }
}
