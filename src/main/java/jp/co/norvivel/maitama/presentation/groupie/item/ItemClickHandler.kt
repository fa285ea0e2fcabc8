/*
 * One click listener serves many list rows. The type picks a branch in onClick, and payload and
 * target are cast to whatever that branch expects, so pairing a type with the wrong objects throws
 * ClassCastException when the row is tapped. Most branches read or update state on the payload
 * item. Some start an activity or log an analytics event through the target Context. Two branches
 * share a 500 ms tap guard stored in a Ref.LongRef.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.databinding.ItemCalendarEventBinding
import jp.co.norvivel.maitama.databinding.ItemCareMenuBottomBinding
import jp.co.norvivel.maitama.databinding.ItemMenuBinding
import jp.co.norvivel.maitama.databinding.ItemNoticeBinding
import jp.co.norvivel.maitama.databinding.ItemProfilePostBinding
import jp.co.norvivel.maitama.presentation.activity.PostSearchResultActivity
import jp.co.norvivel.maitama.presentation.activity.ProfileActivity
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

/**
 * 複数アイテムのクリック処理をまとめた[View.OnClickListener]。
 *
 * [type]で処理を切り替える。
 */
class ItemClickHandler(
    val type: Int,
    val payload: Any,
    val target: Any?,
) : View.OnClickListener {

    /**
     * Shortcut for the profile edit tap: it builds type 8 with the ProfileItem as payload and the
     * Context as target.
     */
    constructor(context: Context, item: ProfileItem) : this(8, item, context)

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val item = payload as PostSearchItem
                // Search history is saved only when the field's text is non-empty, and runBlocking
                // makes the save finish before the results screen starts.
                if (item.searchEditText?.text.toString().isNotEmpty()) {
                    runBlocking { saveSearchHistory(item) }
                }
                val context = target as Context
                context.logEventWithDefaults(
                    "Tap_COMMON",
                    bundleOf("name" to "Tap_\u30eb\u30fc\u30e0_\u6295\u7a3f\u691c\u7d22_\u691c\u7d22\u30dc\u30bf\u30f3")
                )
                val searchWord = item.searchEditText?.text.toString()
                // The query and all six checkbox flags are sent as extras to
                // PostSearchResultActivity, together with the theme id from the item's activity.
                val intent = Intent(context, PostSearchResultActivity::class.java)
                intent.putExtra("KEY_THEME_ID", item.activity.themeId)
                intent.putExtra("KEY_SEARCH_WORD", searchWord)
                intent.putExtra("KEY_SEARCH_CHECKED_1", item.isFirstSelected)
                intent.putExtra("KEY_SEARCH_CHECKED_2", item.isSecondSelected)
                intent.putExtra("KEY_SEARCH_CHECKED_3", item.isThirdSelected)
                intent.putExtra("KEY_SEARCH_CHECKED_4", item.isFourthSelected)
                intent.putExtra("KEY_SEARCH_CHECKED_5", item.isFifthSelected)
                intent.putExtra("KEY_SEARCH_CHECKED_6", item.isSixthSelected)
                context.startActivity(intent)
            }

            1 -> {
                val item = payload as CalendarEventItem
                // Flips the item's selected flag and copies it onto eventView, so after each tap
                // the view matches the item.
                item.isSelected = !item.isSelected
                (target as ItemCalendarEventBinding).eventView.isSelected = item.isSelected
            }

            2 -> {
                val item = payload as CareMenuBottomItem
                // onActionClick runs before the toggle, so it sees the old checked state.
                // onToggle then gets the new state, which is already copied into the item.
                item.onActionClick?.invoke()
                val binding = target as ItemCareMenuBottomBinding
                binding.toggle.toggle()
                val toggleButton = binding.toggle
                item.checked = toggleButton.isChecked
                item.onToggle?.invoke(item.checked, toggleButton)
            }

            3 -> (payload as GrowthContent).also { content ->
                val base = target as GrowthChartBase<*>
                // browserType 0 goes to onPrimaryAction and every other value goes to
                // onSecondaryAction. url must be non-null, or the !! throws.
                if (content.browserType == 0) {
                    base.onPrimaryAction(content.url!!)
                } else {
                    base.onSecondaryAction(content.url!!)
                }
            }

            4 -> {
                val item = payload as MenuItem
                // Same order as type 2: onClick sees the old checked state, then the button flips,
                // then onCheckedChange receives the new state, which is already stored on the
                // item.
                item.onClick?.invoke()
                val binding = target as ItemMenuBinding
                binding.toggleButton.toggle()
                val toggleButton = binding.toggleButton
                item.isChecked = toggleButton.isChecked
                item.onCheckedChange?.invoke(item.isChecked, toggleButton)
            }

            5 -> {
                val item = payload as MuteUserItem
                // Opens the profile screen for this user's id, then logs a fixed tap event
                // directly through FirebaseAnalytics instead of logEventWithDefaults.
                val intent = ProfileActivity.createIntent(target as Context)
                intent.putExtra("userId", item.userId)
                target.startActivity(intent)
                FirebaseAnalytics.getInstance(target as Context).logEvent(
                    "Tap_COMMON",
                    bundleOf("name" to "Tap_\u30eb\u30fc\u30e0_\u975e\u8868\u793a\u4e2d\u306e\u30e6\u30fc\u30b6\u4e00\u89a7_\u4ed6\u8005\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb")
                )
            }

            6 -> {
                val item = payload as NoticeItem
                // Follows type 4 step for step, for NoticeItem and its binding.
                item.onClick?.invoke()
                val binding = target as ItemNoticeBinding
                binding.toggleButton.toggle()
                val toggleButton = binding.toggleButton
                item.isChecked = toggleButton.isChecked
                item.onCheckedChange?.invoke(item.isChecked, toggleButton)
            }

            7 -> {
                // 連打防止（前回のタップから500ms以上経過した場合のみ実行）
                val lastClickTime = payload as Ref.LongRef
                // Example: with element at 1000, a tap at 1400 gives a gap of 400, so nothing
                // runs. A tap at 1600 passes, stores 1600 and invokes the ActionCallback.
                if (System.currentTimeMillis() - lastClickTime.element >= 500) {
                    lastClickTime.element = System.currentTimeMillis()
                    (target as ActionCallback).invoke()
                }
            }

            // The edit tap is logged before onProfileEditClick runs.
            8 -> {
                (target as Context).logEventWithDefaults(
                    "Tap_\u30eb\u30fc\u30e0_\u81ea\u5df1\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb_\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb\u7de8\u96c6"
                )
                (payload as ProfileItem).onProfileEditClick.invoke()
            }

            9 -> {
                val item = payload as ProfilePostItem
                item.onAction?.invoke()
                // After onAction runs, the item's highlight is cleared and the title goes back to
                // a normal typeface in the bound view.
                item.highlighted = false
                (target as ItemProfilePostBinding).titleText.setTypeface(null, Typeface.NORMAL)
            }

            // A post without a theme id is sent as theme 0. The target must be a String, passed
            // last after the post id, theme id and the item's position.
            10 -> (payload as PromotionPostItem).also { item ->
                val themeId = item.postData.themeId ?: 0
                item.onPostDetailClick.invoke(
                    item.postData.id,
                    themeId,
                    item.position,
                    target as String
                )
            }

            else -> {
                // 連打防止（前回のタップから500ms以上経過した場合のみ実行）
                val lastClickTime = payload as Ref.LongRef
                // Any type outside 0 to 10, for example 11, lands here. It uses the same 500 ms
                // guard as type 7 but invokes a ThemeActionCallback.
                if (System.currentTimeMillis() - lastClickTime.element >= 500) {
                    lastClickTime.element = System.currentTimeMillis()
                    (target as ThemeActionCallback).invoke()
                }
            }
        }
    }
}
