/*
 * Shows the notice list. On each resume it reads the news list from preferences and loads the
 * enabled birth and the already-read news IDs with blocking repository calls. It then rebuilds the
 * list as one Section, putting an opt-in request item first when notification settings, install
 * age, close date and display flags all allow it. Registration with UnreadManager in onCreate and
 * removal in onDestroy bracket the activity's life, and total unread changes update the launcher
 * badge. markNewsDisplayed saves a news item as read, adds it to the shared displayedIds set and
 * redraws the list.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.util.Log
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.NewArrival
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityNoticeListBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.NewArrivalRepository
import jp.co.norvivel.maitama.domain.update.UnreadManager
import jp.co.norvivel.maitama.presentation.groupie.item.NoticeListItem
import jp.co.norvivel.maitama.presentation.groupie.item.NotificationOptInRequestAreaItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.util.jstNow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger
import org.koin.android.ext.android.inject

/**
 * お知らせ一覧画面.
 */
class NoticeListActivity : BaseActivity(),
    UnreadManager.UnreadUpdaterListener,
    CoroutineScope {
    internal lateinit var binding: ActivityNoticeListBinding
    /**
     * Created in onCreate and refilled on every onResume; markNewsDisplayed redraws it with
     * notifyDataSetChanged.
     */
    internal lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    // 表示済みのお知らせID
    internal lateinit var displayedIds: MutableSet<Int>

    // 現在の赤ちゃん
    @JvmField internal var birth: BirthWithChildren? = null

    private val scope = MainScope()

    /**
     * Delegating to MainScope makes coroutines launched on this activity run on the main
     * dispatcher and end when onDestroy cancels the scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // Repositories
    private val newArrivalRepository by inject<NewArrivalRepository>()
    private val unreadManager by inject<UnreadManager>()
    private val birthRepository by inject<BirthRepository>()

    override fun getAnimation(): Animation = Animation.POPUP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNoticeListBinding
            .inflate(layoutInflater)
            .also { setContentView(it.root) }

        // The listener list keeps a reference to this activity until onDestroy removes it.
        unreadManager.listeners.add(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.also {
            it.title = "お知らせ"
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // リストの初期化
        groupAdapter = GroupAdapter<GroupieViewHolder>()
        binding.list.adapter = groupAdapter
        // アイテムのアニメーションをオフにする
        binding.list.itemAnimator = null
    }

    override fun onDestroy() {
        // cancel() is the CoroutineScope extension, so pending coroutines stop before the listener
        // is removed and the activity is torn down.
        cancel()
        unreadManager.listeners.remove(this)

        super.onDestroy()
    }

    /**
     * The whole list is rebuilt on every resume, so read state saved elsewhere is picked up when
     * returning here.
     */
    override fun onResume() {
        super.onResume()

        val preferences = Preferences.of(this)
        val viewTypes: MutableList<Group> = ArrayList()
        // Jsonからお知らせデータリストを取得する
        val newsList = Preferences.of(this).newJsonModel?.newsList ?: emptyList()

        // 現在の赤ちゃん
        runBlocking {
            // runBlocking holds the main thread until the repository returns, so birth is set
            // before any list item is built.
            birth = birthRepository.getEnabledBirth()
        }

        // 通知許可依頼対応(お知らせ)
        preferences.installDate?.let {
            // This block runs only when an install date is stored; without one, no opt-in item is
            // added.
            val notificationOptInRequestDisplayJsonModel = preferences.getNotificationOptInRequestDisplayJsonModel()
            // 表示設定フラグ
            var flgOptInRequestDisplay: Boolean = false
            var flgInstallDate: Boolean = false
            var flgClsData: Boolean = false
            val notificationOptInRequestDisplaay = notificationOptInRequestDisplayJsonModel?.notificationOptInRequestDisplay
            // Entries for other screens are ignored, and a null or empty list leaves the display
            // flag false.
            notificationOptInRequestDisplaay?.forEach {
                //画面の種類 1:お知らせ画面
                if (it.screen == 1 && it.display == true) {
                    //表示設定が1度でもtrueの場合、true
                    flgOptInRequestDisplay = true
                }
            }
            //インストール完了7日以上
            val installDate = try {
                // An install date that fails to parse becomes null and leaves flgInstallDate
                // false.
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
            } catch (e: ParseException) {
                null
            }
            if (installDate != null) {
                val calendar = RestUtils.addToCalendar(installDate, 1, 0, 2, 0)
                calendar.add(Calendar.DATE, 7)
                // The date is shifted by RestUtils, moved 7 days later and shifted again. The flag
                // is set only when that moment is strictly before jstNow(), so an install parsed
                // as day D qualifies only once adjusted day D+7 has passed.
                if (RestUtils.addToDate(calendar, 11, 0, 12, 0).compareTo(jstNow()) < 0) {
                    flgInstallDate = true
                }
            }
            //閉じた日からの日数チェック
            preferences.notificationOptInRequestNoticeCloseDate?.let {
                // This repeats the check with 60 days from the close date. A stored close date
                // that cannot be parsed leaves flgClsData false, while having no close date at all
                // sets it true.
                val closeDate = try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (e: ParseException) {
                    null
                }
                if (closeDate != null) {
                    val calendar = RestUtils.addToCalendar(closeDate, 1, 0, 2, 0)
                    calendar.add(Calendar.DATE, 60)
                    if (RestUtils.addToDate(calendar, 11, 0, 12, 0).compareTo(jstNow()) < 0) {
                        flgClsData = true
                    }
                }
            } ?: run{
                // 閉じた日のデータが無い場合はtrue
                flgClsData = true
            }
            //通知設定の条件 かつ 表示設定がtrue かつ インストール7日以上 かつ 閉じた日から60日以上の場合
            if ((preferences.deviceNotificationSettingValue == 2
                            || (preferences.notificationAdvice == 0
                            && preferences.notificationDaily == 0
                            && preferences.notificationArticle == 0
                            && preferences.notificationEditorialPosts == 0
                            && preferences.notificationComment == 0
                            && preferences.notificationCare == 0))
                    && flgInstallDate
                    && flgOptInRequestDisplay
                    && flgClsData) {
                // Reached only when the device setting value is 2 or all six notification
                // preferences are 0, and all three flags are true.
                val navigator = BaseActivityNavigator(this, 2)
                // The item is added to viewTypes before any news row, so it is always the first
                // entry of the section.
                viewTypes.add(NotificationOptInRequestAreaItem(navigator, BabyListTask(preferences, viewTypes, this)))
            }
        }

        // すでに読んでいる News のIDを取得
        displayedIds = runBlocking {
            // The repository's IDs are copied into a new mutable set so markNewsDisplayed can add
            // to it without reloading.
            newArrivalRepository.getNewsIds()
        }.toMutableSet()

        newsList.forEach {
            // A row shows as unread when its newsId is absent from displayedIds; duplicate entries
            // in newsList each get their own row.
            viewTypes.add(NoticeListItem(
                it.title,
                it.date,
                !displayedIds.contains(it.newsId),
                ActivityActionFunction(0, this, it)
            ))
        }

        // A single Section replaces the adapter's previous groups, so repeated resumes do not
        // stack duplicate rows.
        groupAdapter.update(listOf(Section(viewTypes)))

        // SV送信
        logEventWithDefaults(this, "SV_お知らせ一覧")
        MinevelUtil.sendScreenViewed(this, "お知らせ一覧")
    }

    override fun onTotalUnreadChanged(count: Int) {
        // shortcut badgerを更新
        try {
            // A launcher without badge support throws ShortcutBadgeException. It is logged only
            // when debug logging is enabled for the tag and is otherwise ignored.
            ShortcutBadger.applyCountOrThrow(applicationContext, count)
        } catch (e: ShortcutBadgeException) {
            if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                Log.d("ShortcutBadger", "Unable to execute badge", e)
            }
        }
    }

    /**
     * Per-category unread changes need no handling on this screen; only the total drives the
     * badge.
     */
    override fun onMagazineUnreadChanged() {}
    override fun onNewsUnreadChanged(count: Int) {}
    override fun onShopUnreadChanged() {}
    override fun onTamapassUnreadChanged() {}

    /**
     * 既読フラグを更新する.
     *
     * @param news 既読にするお知らせ.
     */
    internal suspend fun markNewsDisplayed(news: Preferences.NewJsonModel.News) {
        // Call this only after onResume has filled displayedIds, and on the main thread, because
        // it touches groupAdapter.
        val newsId = news.newsId
        // The fixed first argument 3 is stored with the news ID in a NewArrival record.
        newArrivalRepository.insertNewArrival(NewArrival(3, newsId))
        displayedIds.add(newsId)
        // A full redraw is needed because the row's unread flag was fixed when the item was built;
        // with item animations off, the list refreshes without change animations.
        groupAdapter.notifyDataSetChanged()
        // This runs after the local set is updated, so the list already shows the item as read
        // before unread counts are recomputed.
        unreadManager.update()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
