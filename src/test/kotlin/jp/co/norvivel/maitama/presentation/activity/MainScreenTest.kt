/*
 * Each test starts the app with start() and gets the MainActivity it ends on. The tests then read
 * the texts of the home list's rows, tap buttons and check the intent each tap starts. Where a
 * test needs posts, it sends them to the server through api() before the screen loads them. The
 * optional daysFromToday argument of start() moves the child's date: 280 - 20 * 7 gives pregnancy
 * week 20, and -100 gives a child born 100 days ago. The post and list helpers are shared by the
 * tests that need them.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.rest.request.SetUserPostParams
import jp.co.norvivel.maitama.databinding.ItemPregnancyModeBinding
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import jp.co.norvivel.maitama.presentation.groupie.item.ReadMoreButtonItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen after the first run, through the real start (Splash) and App, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest : MainScreenHost() {
    /**
     * Sends a pregnancy-mode, week-8 post to the user's current room, which is read from
     * preferences. runBlocking returns only after the request ends, so the post is on the server
     * before the room tab loads its list.
     */
    private fun post(text: String) = runBlocking {
        api().setUserPost(SetUserPostParams.Post(0, 0, 0, text, preferences.roomId, null, Birth.MODE_PREGNANCY, 8, true, 0))
    }

    /**
     * The cast gives the home adapter the RecyclerView.Adapter<RecyclerView.ViewHolder> type that
     * texts() is called with in this class. The cast is unchecked, so a different adapter type
     * would fail only when it is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun MainActivity.list() = binding.recyclerList.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    @Test
    fun theHomeFeedShowsThePregnancyWeekAnArticleAndACouponAndOpensTheEarlierArticles() {
        val main = start()
        // texts() gives a List<String>, so contains matches whole entries. The takeIf yields null
        // until both the article title and the coupon have been drawn.
        val texts = waitFor {
            texts(main.list(), main.binding.recyclerList).takeIf { it.contains("妊娠8週目のからだ") && it.contains("ベビー用品10%オフ") }
        }
        // This checks for an entry that is exactly "8", the week number shown on its own.
        assertTrue(texts.orEmpty().contains("8"))
        // the read-more button under the articles opens the week's earlier articles, without those shown here
        (0 until main.groupAdapter.itemCount).map { main.groupAdapter.getItem(it) }.filterIsInstance<ReadMoreButtonItem>().single().onClick()
        // The read-more tap only records the intent in Robolectric, and nextStartedActivity takes
        // that recorded intent.
        val more = shadowOf(main).nextStartedActivity
        assertEquals(MoreArticlesActivity::class.java.name, more.component?.className)
        assertEquals(8, more.getIntExtra("week_or_month", 0))
        // The one article already on the home feed, id 1, is passed so that it is excluded from
        // the more-articles list.
        assertEquals(listOf(1L), more.getSerializableExtra("exclude_ids"))
    }

    @Test
    fun thePregnancyCardShowsTheDaysMasterMessageAndItsStampTurnsTheBabysMessages() {
        val main = start()
        // The pregnancy card is the first row that holds a stamp_image view, and binding that row
        // gives typed access to its texts.
        val card = ItemPregnancyModeBinding.bind(waitFor { rows(main.binding.recyclerList).firstOrNull { it.findViewById<View>(R.id.stamp_image) != null } }!!)
        // week 8 day 0 of the master data
        assertEquals("約1.5cm", card.countText.text.toString())
        val first = card.titleText.text.toString()
        assertTrue(first.isNotEmpty())
        // Tapping the stamp changes the card's message, so the title must differ from the one read
        // before the tap.
        card.stampImage.performClick()
        assertNotEquals(first, card.titleText.text.toString())
    }

    @Test
    fun thePregnancyCardBreaksALongHeightTextAfterItsSixthCharacter() {
        // Here 280 - 140 = 140 days remain, so 140 days have passed, which is week 20 on day 0.
        val main = start(daysFromToday = 280 - 20 * 7)
        // The height text is broken after its sixth character. "身長 約25cm" becomes "身長 約25" + "\n"
        // + "cm". The week-8 text "約1.5cm" is exactly six characters, so it stays on one line.
        val card = ItemPregnancyModeBinding.bind(waitFor { rows(main.binding.recyclerList).firstOrNull { it.findViewById<View>(R.id.stamp_image) != null } }!!)
        // week 20 day 0 of the master data: "身長 約25cm"
        assertEquals("身長 約25\ncm", card.countText.text.toString())
    }

    @Test
    fun theShopsRecommendedProductsShowOnTheHomeAndATapOpensItsPage() {
        val main = start()
        // The row is matched by the product name it shows, so the test does not depend on the
        // row's position.
        waitFor { rows(main.binding.recyclerList).firstOrNull { "マタニティ抱き枕" in textsIn(it) } }!!.performClick()
        // startsWith allows the URL to carry further query parameters after utm_source=app.
        assertTrue(started(main, WebActivity::class.java).getStringExtra("url")!!.startsWith("http://127.0.0.1:8080/pages/item_1.html?utm_source=app"))
    }

    @Test
    fun aBornChildsCardCountsTheDaysSinceTheBirthday() {
        // A negative daysFromToday puts the birthday 100 days in the past, and the card shows that
        // count as "100".
        val main = start(daysFromToday = -100)
        val texts = waitFor { texts(main.list(), main.binding.recyclerList).takeIf { "100" in it } }
        assertTrue(texts.orEmpty().contains("あかちゃん"))
    }

    @Test
    fun theRecordsTabShowsTheEnabledChildsRecordsAndOpensTheCareRecords() {
        val main = start()
        runBlocking {
            // The record is for birthId + 1, a child other than the enabled one, so its comment
            // must not appear in the records tab.
            AppDatabase.getDatabase(app).growthRecordMasterDao()
                .insert(GrowthRecordMaster(0, birthId + 1, record_type = 0, month = 3, mama_comment = "ほかの子の記録"))
        }
        main.binding.recordButton.performClick()
        // The expected month title comes from the same format resource the screen uses, filled
        // with month 3.
        val month = app.getString(R.string.pregnancy_record_title_format, 3)
        val texts = waitFor { texts(main.list(), main.binding.recyclerList).takeIf { month in it } }
        assertFalse(texts.orEmpty().contains("ほかの子の記録"))
        main.binding.recordToolbar.actionButton.performClick()
        assertEquals(CareRecordActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun theRoomTabListsTheFirstThemesPostsOpensTheSearchAndShowsANewPostAfterARefresh() {
        val main = start()
        post("はじめまして")
        // Returns an empty list until the first pager page exists and hasLoaded is set, so waitFor
        // keeps polling. The as? cast turns any other item type into an empty list instead of a
        // crash.
        fun roomTexts(): List<String> {
            val page = main.viewPagerGroupAdapter.takeIf { it.itemCount > 0 }?.getItem(0) as? PostListViewPagerItem ?: return emptyList()
            if (!page.hasLoaded) return emptyList()
            @Suppress("UNCHECKED_CAST")
            return texts(page.groupAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>, main.binding.recyclerList)
        }
        main.binding.listIcon.performClick()
        assertTrue(waitFor { roomTexts().takeIf { "はじめまして" in it } } != null)

        main.binding.roomToolbar.menuIcon.performClick()
        assertEquals(PostSearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)

        post("二つめの投稿")
        // Going to the home tab and back to the room tab is what makes the room list load the
        // second post.
        main.binding.homeButton.performClick()
        main.binding.listIcon.performClick()
        assertTrue(waitFor { roomTexts().takeIf { "二つめの投稿" in it } } != null)
    }

    @Test
    fun aNoticeOfTheDownloadedListThatWasNotSeenMarksTheNoticeIcon() {
        start()
        // Waits until the downloaded notice list is stored in preferences.
        waitFor { preferences.newJsonModel }
        // A second MainActivity, built after the notices are stored, reads them when it starts and
        // marks the notice icon as selected.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { again.binding.homeToolbar.thirdIcon.isSelected.takeIf { it } } == true)
    }

    @Test
    fun theHeadersMenuIconOpensTheMenu() {
        val main = start()
        main.binding.homeToolbar.fourthIcon.performClick()
        assertEquals(MenuActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}
