/*
 * Gives UnreadManager a stored newJson holding two news items and one magazine notice, then runs
 * three counts. Between runs, one news item and then the notice are marked read. Each run is
 * awaited through the listener's total callback. The collected totals and news counts show how
 * much each read removes from the unread figures.
 */
package jp.co.norvivel.maitama.domain.update

import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import android.os.Looper
import jp.co.norvivel.maitama.data.database.entity.NewArrival
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.repository.NewArrivalRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** UnreadManager from the app's Koin module (App.onCreate starts it), over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class UnreadManagerTest {
    @After
    fun stopApp() = stopKoin()

    private val context = RuntimeEnvironment.getApplication()
    private val newArrivals = GlobalContext.get().get<NewArrivalRepository>()

    @Test
    fun unreadNewsOfTheStoredNewJsonDropWhenMarkedRead() {
        // Coupon and present lists are empty. The first total of 3 is therefore the two news items
        // plus notice 9004: marking 9004 read later lowers the total by one while news stays at 1.
        Preferences.of(context).newJson = """{"article_update_date":"","growth_update_date":"","coupon_list":[],"present_list":[],
            "news_list":[{"news_id":9001,"title":"a","date":"2026/12/01","url":""},{"news_id":9002,"title":"b","date":"2026/12/02","url":""}],
            "magazine_notice_list":[{"id":9004,"from_mode":1,"from_month":1,"to_mode":1,"to_month":10}]}"""
        val manager = GlobalContext.get().get<UnreadManager>()
        val totals = ArrayList<Int>()
        val news = ArrayList<Int>()
        manager.listeners.add(object : UnreadManager.UnreadUpdaterListener {
            override fun onTotalUnreadChanged(count: Int) { totals.add(count) }
            override fun onNewsUnreadChanged(count: Int) { news.add(count) }
            override fun onMagazineUnreadChanged() {}
            override fun onShopUnreadChanged() {}
            override fun onTamapassUnreadChanged() {}
        })
        // Records the current number of totals, runs an update, then idles the main looper with 20
        // ms sleeps until a new total arrives or five seconds pass. If a run times out, the totals
        // list ends up shorter than the final assertion expects.
        fun update() {
            val before = totals.size
            manager.update()
            val deadline = System.currentTimeMillis() + 5000
            while (totals.size == before && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        update()
        // Marking news 9001 read takes news from 2 to 1 and the total from 3 to 2.
        runBlocking { newArrivals.insertNewArrival(NewArrival(NewArrival.TYPE_NEWS, 9001)) }
        update()
        // This form takes only an id and marks the magazine notice read; the total drops to 1
        // while the news count stays at 1.
        runBlocking { newArrivals.insertNewArrival(9004) }
        update()
        assertEquals(listOf(3, 2, 1), totals)
        assertEquals(listOf(2, 1, 1), news)
    }
}
