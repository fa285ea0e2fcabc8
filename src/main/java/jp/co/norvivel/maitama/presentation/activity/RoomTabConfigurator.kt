/*
 * Serves two roles, selected by kind: building each tab's custom view for a TabLayoutMediator on
 * MainActivity, and handling completion of the review prompt task. Tab setup inflates a fresh
 * badge layout on each call. It compares the position with the activity's tab position fields in a
 * fixed order and fills the label, badge visibility and tab text for the first match. Completion
 * stores a fixed version marker in Preferences and logs a trigger event. That event's detail holds
 * the room post count when kind is 1 and the app launch count for any other kind.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ItemRoomBadgeTabBinding
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * [TabLayoutMediator.TabConfigurationStrategy]の実装クラス
 * レビュー依頼の完了時のイベント送信も行う
 */
class RoomTabConfigurator(
    private val preferences: Preferences,
    private val activity: MainActivity,
    private val kind: Int
) : TabLayoutMediator.TabConfigurationStrategy,OnCompleteListener<Void?> {

    /**
     * This overload sets kind 0, so onComplete logs the app launch count; kind 1 is reachable only
     * through the primary constructor.
     */
    constructor(activity: MainActivity, preferences: Preferences) : this(preferences, activity, 0)

    /**
     * The task is never inspected, so the same marker and event are written whether the task
     * succeeded or failed.
     */
    override fun onComplete(task: Task<Void?>) {
        when (kind) {
            1 -> {
                // Both branches store the same marker before logging; they differ only in the
                // counter placed into the detail string.
                preferences.lastVerPromptedForReview = "121"
                logEventWithDefaults(
                    activity, "Trigger_COMMON",
                    bundleOf(
                        Pair(
                            activity.getString(2131755537),
                            "Trigger_\u30ec\u30d3\u30e5\u30fc"
                        ),
                        Pair(
                            activity.getString(2131755315),
                            String.format(
                                "\u30eb\u30fc\u30e0\u6295\u7a3f_%d",
                                preferences.roomPostCount
                            )
                        )
                    )
                )

            }
            else -> {
                preferences.lastVerPromptedForReview = "121"
                logEventWithDefaults(
                    activity, "Trigger_COMMON",
                    bundleOf(
                        Pair(
                            activity.getString(2131755537),
                            "Trigger_\u30ec\u30d3\u30e5\u30fc"
                        ),
                        Pair(
                            activity.getString(2131755315),
                            String.format(
                                "\u30a2\u30d7\u30ea\u8d77\u52d5_%d",
                                preferences.appLaunchCount
                            )
                        )
                    )
                )   }
        }
    }

    /* タブのカスタムビューを表示する */

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) { //position 一番左を０とそれ以降の順に割り当てられる
        // A new binding is inflated on every call, so each tab gets its own view and nothing is
        // shared between positions.
        val binding = ItemRoomBadgeTabBinding.inflate(LayoutInflater.from(activity))
        val layout = binding.root

        // Clearing first means that a position matching no branch, or a room tab without roomInfo,
        // ends up with no custom view.
        tab.setCustomView(null)

        // Branches are checked from top to bottom, so if two position fields hold the same value,
        // only the earlier tab's setup is applied.
        if (position == activity.roomTabPosition) {
            // When roomInfo is null, the room tab gets no custom view and keeps whatever text it
            // already had.
            preferences.roomInfo?.let {
                // A five-character value splits into its first four characters and the fifth, so
                // "abcde" gives "abcd" and "e". Any other length splits at four and takes the next
                // two characters, so "abcdef" gives "abcd" and "ef". That split needs at least six
                // characters.
                val title = if (it.length == 5) {
                    activity.getString(
                        R.string.room_badge_battery,
                        it.substring(0, 4),
                        it.substring(4, 5)
                    )
                } else {
                    activity.getString(
                        R.string.room_badge_battery,
                        it.substring(0, 4),
                        it.substring(4, 6)
                    )
                }
                // The badge shows if the stored notification flag equals 1 or the activity asks
                // for a room badge; either one is enough.
                binding.imageView.visibility =
                    if (preferences.roomNewEditorQANotification == 1 || activity.showRoomBadge) View.VISIBLE else View.GONE
                binding.labelText.text = title
                tab.setCustomView(layout)
                // The same formatted title goes both into the custom label and into the tab's own
                // text.
                tab.setText(title)
            }

        }
        else if (position == activity.groupQaTabPosition) {
            // The following tabs share one pattern. Badge visibility comes from the matching
            // activity flag, RestUtils receives the label view and the string resource, and the
            // tab text is set from that same resource.
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showGroupQaBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_group_q_a,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_group_q_a))
        } else if (position == activity.recruitTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showRecruitBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_recruit,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_recruit))
        } else if (position == activity.transactionTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showTransactionBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_transaction,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_transaction))
        } else if (position == activity.depressantTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showDepressantBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_depressant,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_depressant))
        } else if (position == activity.maitamaTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showMaitamaBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_maitama,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_maitama))
        } else if (position == activity.cheerTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showCheerBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_cheer,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_cheer))
        } else if (position == activity.eatTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showEatBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_eat,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_eat))
        } else if (position == activity.recordTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showRecordBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_record,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_record))
        } else if (position == activity.rankingTabPosition) {
            // The ranking tab is built by hand instead of through RestUtils: it adds an icon view
            // and writes its label into badgeText instead of labelText.
            binding.imageView.visibility =
                if (activity.showRankingBadge) View.VISIBLE else View.GONE
            val gradientDrawable = ImageView(layout.context)
            gradientDrawable.setImageResource(R.drawable.icon_room_popularity_tab)
            gradientDrawable.scaleType = ImageView.ScaleType.FIT_CENTER
            gradientDrawable.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Index 0 puts the icon first among rootView's children, so it is drawn before, and
            // therefore beneath, the existing children.
            binding.rootView.addView(gradientDrawable, 0)
            binding.badgeText.text = activity.getString(R.string.room_ranking)
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_ranking))

        } else if (position == activity.gameTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showGameBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_game,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_game))
        } else if (position == activity.excretionTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showExcretionBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_excretion,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_excretion))
        } else if (position == activity.sleepingTabPosition) {
            RestUtils.setVisibilityAndText(
                binding.imageView,
                if (activity.showSleepingBadge) View.VISIBLE else View.GONE,
                activity,
                R.string.room_tab_sleeping,
                binding.labelText
            )
            tab.setCustomView(layout)
            tab.setText(activity.getString(R.string.room_tab_sleeping))
        } else if (position == 13) {
            // テキストなしでアイコンだけを設定する
            tab.setText("")
            // The literal position 13 gets blank text and only an icon, with no custom view
            // because that was cleared above. A tab not attached to a TabLayout throws
            // IllegalArgumentException here, since the drawable is loaded with the layout's
            // context.
            val tabLayout =
                tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            // setIcon also refreshes the tab views and the tab's own view.
            tab.icon = AppCompatResources.getDrawable(tabLayout.context, R.drawable.tab_indicator_default)
        }
    }
}
