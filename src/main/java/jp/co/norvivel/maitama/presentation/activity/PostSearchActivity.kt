/*
 * Shows a post search screen for a room, titled by the theme id passed in the launching intent.
 * onCreate inflates the binding, sets the toolbar, attaches a GroupAdapter to the recycler view,
 * then fills it inside a coroutine with a search item and a history list item. onResume redraws
 * the list and sends screen-view analytics to two sinks, each given the stored room schedule
 * rewritten as year and two-digit month. The activity owns a MainScope that every launch here runs
 * in, and onDestroy cancels it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.os.bundleOf
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityPostSearchBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.RoomPostSearchHistoryRepository
import jp.co.norvivel.maitama.presentation.groupie.item.PostSearchHistoryListItem
import jp.co.norvivel.maitama.presentation.groupie.item.PostSearchItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class PostSearchActivity : BaseActivity(), CoroutineScope {
    /**
     * The getter reads scope on each access, so every launch in this class runs on the main
     * dispatcher and stops once onDestroy cancels the scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    private val scope = MainScope()
    private lateinit var binding: ActivityPostSearchBinding
    val birthRepository: BirthRepository by inject()
    val roomPostSearchHistoryRepository: RoomPostSearchHistoryRepository by inject()
    internal lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Values 1 to 12 pick a card title for the toolbar; 0 and any other value fall back to the
     * stored room title.
     */
    var themeId = 0

    lateinit var postSearchItem: PostSearchItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra yields 0, which takes the else branch below.
        themeId = intent.getIntExtra("KEY_THEME_ID", 0)

        setSupportActionBar(binding.toolbar)
        val preferences = Preferences.of(applicationContext)
        supportActionBar?.run {
            // Each numbered case puts a card title into the same action_bar_title format; for
            // example, themeId 3 uses card_friend_interaction_title, and 13 uses
            // preferences.roomTitle.
            val themeTitle = when (themeId) {
                1 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_physical_title)
                )
                2 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_behavior_title)
                )
                3 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_friend_interaction_title)
                )
                4 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_external_to_parents_title)
                )
                5 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_external_other_title)
                )
                6 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_after_school_title)
                )
                7 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_about_growth_title)
                )
                8 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_enjoy_insight_title)
                )
                9 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_social_issues_title)
                )
                10 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_heuristic_title)
                )
                11 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_as_teender_title)
                )
                12 -> getString(
                    R.string.action_bar_title,
                    getString(R.string.card_free_title)
                )
                else -> getString(R.string.action_bar_title, preferences.roomTitle)
            }
            title = themeTitle
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        }

        // The adapter is assigned synchronously, before onCreate returns, so onResume can use it
        // even if the coroutine below has not yet added any sections.
        groupAdapter = GroupAdapter()
        binding.recyclerView.adapter = groupAdapter
        // With no item animator, the full refresh in onResume redraws rows without change
        // animations.
        binding.recyclerView.itemAnimator = null

        launch {
            // postSearchItem is only assigned once this coroutine runs after onCreate returns, so
            // nothing may read it before then.
            postSearchItem = PostSearchItem(this@PostSearchActivity, themeId)

            val historyItem = PostSearchHistoryListItem(
                this@PostSearchActivity,
                SearchActionHandler(this@PostSearchActivity, 1),
                SearchActionHandler(this@PostSearchActivity, 0)
            )
            groupAdapter.run {
                // The search item's section comes first and the history section comes after it.
                // The true flag asks Groupie's diff to detect moved items when it replaces the
                // adapter's contents.
                update(
                    listOf(
                        Section(postSearchItem),
                        Section(historyItem)
                    ),
                    true
                )
            }
        }
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy, so a launch that has not yet run cannot
        // fill the adapter after the activity has been destroyed.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        val preferences = Preferences.of(applicationContext)
        // Every resume rebinds all rows, for example when the user returns from another screen. If
        // the coroutine has not yet filled the adapter, this does nothing.
        groupAdapter.run { notifyDataSetChanged() }
        // The Minevel event receives the theme id, a fixed screen name and the formatted schedule,
        // or "empty" when it cannot be formatted.
        MinevelUtil.sendRoomScreenViewed(
            themeId,
            applicationContext,
            "投稿検索",
            preferences.roomInfo?.let {
                val date = try {
                    // The stored value is year followed by an unpadded month, and is rewritten
                    // with a two-digit month: "20243" becomes "202403" and "202412" stays
                    // "202412". If parsing fails or no value is stored, Minevel gets "empty".
                    SimpleDateFormat("yyyyM", Locale.US).parse(it)
                } catch (e: ParseException) {
                    null
                }
                if (date != null)
                    DateFormat.format("yyyyMM", date).toString()
                else "empty";
            } ?: "empty")

        // The room theme description is looked up from the stored theme and sent as its own
        // parameter in the event below.
        val roomTheme = RoomThemeUtil.getRoomDescription(applicationContext, preferences.roomTheme)
        // The SV_COMMON event carries three parameters: the page name, the schedule id in yyyyMM
        // form (or an empty string) and the room theme description.
        logEventWithDefaults(
            this,
            "SV_COMMON",
            bundleOf(
                getString(R.string.param_alpha_page_sv) to "SV_ルーム_投稿検索",
                getString(R.string.param_room_schedule_id) to (preferences.roomInfo?.let {
                    val date = try {
                        // Same conversion as the Minevel event above, but a failed parse or a
                        // missing value sends an empty string rather than "empty".
                        SimpleDateFormat("yyyyM", Locale.US).parse(it)
                    } catch (e: ParseException) {
                        null
                    }
                    if (date != null)
                        DateFormat.format("yyyyMM", date).toString()
                    else "";
                } ?: ""), // スケジュールID
                getString(R.string.param_room_theme) to roomTheme
            )
        )
    }

    companion object
}
