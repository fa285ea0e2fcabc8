/*
 * Covers a month's look-back from the records tab through its share screen, the home's pregnancy
 * card picker, and the week's earlier articles reached from the home's read-more. Data the flows
 * need is written directly through the DAOs after start, and the screens are then opened one from
 * another with next(). moreArticles sets a pregnancy at week 8 day 3 and waits for the fetched
 * articles before adding its own. Otherwise its inserts could sit alongside the fetched ones
 * before the list is built. Results from one screen back into another are delivered by hand with
 * receiveResult.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.presentation.groupie.item.ReadMoreButtonItem
import jp.co.norvivel.maitama.presentation.groupie.item.RecordDataItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A month's look-back and its shared cards, the pregnancy week/month cards, and the week's earlier articles. */
@RunWith(RobolectricTestRunner::class)
class LookBackAndCardsTest : MainScreenHost() {
    /**
     * The week's earlier articles, from the home's read-more, on day 3 of week 8: the stand-in's article (day 0) and
     * [extra] more of day 1, stored once the stand-in's are.
     */
    private fun moreArticles(extra: Int = 0): Pair<MoreArticlesActivity, RecyclerView> {
        // Three days fewer than start's default puts the pregnancy at week 8 day 3.
        val main = start(daysFromToday = 280 - 8 * 7 - 3)
        val articles = database().articleDao()
        waitFor { runBlocking { articles.getPastArticles(Article.BIRTH_TYPE_PREGNANCY, 8, 3, 1, 0) }.takeIf { it.isNotEmpty() } }
        runBlocking {
            // With extra 0 the range is empty and nothing is inserted; otherwise the ids are 101
            // onward, all dated day 1 of week 8.
            articles.insertArticles((1..extra).map {
                Article(100L + it, Article.BIRTH_TYPE_PREGNANCY, 8, 1, Article.CONTENT_TYPE_BASIC, "記事$it", "http://127.0.0.1/$it", "")
            })
        }
        // singleOrNull waits until exactly one read-more item is in the home's adapter, and its
        // onClick is invoked on the item itself rather than through a view.
        waitFor { (0 until main.groupAdapter.itemCount).map { main.groupAdapter.getItem(it) }.filterIsInstance<ReadMoreButtonItem>().singleOrNull() }!!
            .onClick()
        val more = next(main, MoreArticlesActivity::class.java)
        return more to more.findViewById(R.id.recycler_view)
    }

    @Test
    fun lookBackOnAMonthShowsItsEventAndItsShareStartsAChooserWithItsCards() {
        val main = start(children = listOf("たまちゃん"))
        // the records tab's newest month, with a memo and an event
        main.binding.recordButton.performClick()
        val adapter = main.binding.recyclerList.adapter as GroupAdapter<*>
        // Waits until position 0 holds a RecordDataItem, meaning the tab's months have replaced
        // the home rows.
        waitFor { adapter.takeIf { it.itemCount > 0 && it.getItem(0) is RecordDataItem } }
        val record = (adapter.getItem(0) as RecordDataItem).targetRecordData
        runBlocking {
            database().growthRecordMasterDao().mamaCommentUpdate(record.id, birthId, "はじめての記録")
            // The event is stored against the month's record id, so the look-back of that month
            // must list it, shown as 胎動を感じた.
            database().growthRecordEventDao().insert(GrowthRecordEventMaster(0, record.id, birthId, record_event_tag_id = 3, record_event_tag_category = 1, record_event_tag_type = 0))
        }
        rows(main.binding.recyclerList).first().findViewById<View>(R.id.photo_image).performClick()
        val data = next(main, RetrospectDataActivity::class.java)
        val rows = rows(data.findViewById(R.id.recycler_view))
        assertTrue(rows.flatMap { textsIn(it) }.containsAll(listOf("胎動を感じた", "はじめての記録")))
        // The last row's button leads on to the share screen.
        rows.last().findViewById<View>(R.id.button).performClick()
        val share = next(data, RetrospectShareActivity::class.java)
        share.binding.shareButton.performClick()
        // The share asks for confirmation first; the chooser is started only after the positive
        // button.
        confirm()
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // the summary, the event and the memo card
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        assertEquals(3, sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun lookBackOnAMonthOfABirthWithNoChildOpensWithItsShare() {
        val main = start()
        // the home's loading done, so that the records tab's rows stay
        waitForLoading(main)
        main.binding.recordButton.performClick()
        val adapter = main.binding.recyclerList.adapter as GroupAdapter<*>
        waitFor { adapter.takeIf { it.itemCount > 0 && it.getItem(0) is RecordDataItem } }
        rows(main.binding.recyclerList).first().findViewById<View>(R.id.photo_image).performClick()
        val data = next(main, RetrospectDataActivity::class.java)
        val rows = rows(data.findViewById(R.id.recycler_view))
        // With no child stored, the title is formatted with an empty name.
        assertTrue(app.getString(R.string.retrospect_care_record_title, "") in rows.flatMap { textsIn(it) })
        rows.last().findViewById<View>(R.id.button).performClick()
        // the share screen builds its cards from the same empty name
        next(data, RetrospectShareActivity::class.java)
    }

    @Test
    fun theHomesReadMoreOpensTheWeeksEarlierArticles() {
        val (more, list) = moreArticles()
        // Blank texts are dropped, so only the single article's title remains.
        assertEquals(listOf("妊娠8週目のからだ"), rows(list).flatMap { textsIn(it) }.filter { it.isNotBlank() })
        rows(list)[0].findViewById<View>(R.id.divider).performClick()
        // Tapping the row's divider opens the article in WebActivity.
        assertEquals(WebActivity::class.java.name, shadowOf(more).nextStartedActivity.component?.className)
    }

    @Test
    fun moreThanAPageOfEarlierArticlesEndsInAReadMoreThatAddsTheRest() {
        val (_, list) = moreArticles(extra = MoreArticlesActivity.PAGE_SIZE)
        val first = rows(list)
        // PAGE_SIZE + 1 earlier articles exist, so the first page shows PAGE_SIZE article rows and
        // then one read-more row.
        assertEquals(MoreArticlesActivity.PAGE_SIZE + 1, first.size)
        first.last().findViewById<View>(R.id.more_button).performClick()
        // After the tap the list holds all PAGE_SIZE + 1 articles with no read-more row; that
        // count alone cannot tell the two states apart, hence the extra check.
        val all = waitFor { rows(list).takeIf { it.size == MoreArticlesActivity.PAGE_SIZE + 1 && it.last().findViewById<View>(R.id.more_button) == null } }!!
        // The article of day 0, the oldest, ends the full list.
        assertEquals("妊娠8週目のからだ", textsIn(all.last()).first { it.isNotBlank() })
    }

    @Test
    fun aPregnancyCardsLinkOpensTheCardListAndAPickedCardComesBack() {
        val main = start()
        // the home card's share action, as the main screen builds it (a born child's card runs it on a long press)
        ActivityActionFunction(7, main.birthWithChildren!!.birth, main).invoke()
        val cards = next(main, ShareImageActivity::class.java)
        cards.binding.description.performClick()
        assertEquals(View.VISIBLE, cards.binding.subtitle.visibility)
        cards.binding.subtitle.performClick()
        // peek leaves the intent queued so that next() can still open it, while keeping it as the
        // request to answer.
        val request = shadowOf(cards).peekNextStartedActivity()
        val select = next(cards, SelectShareImageActivity::class.java)
        // week 8 is in month 3: the cards of the months before it, the second month's first
        val picked = rows(select.findViewById(R.id.recycler_view))
        picked[0].findViewById<View>(R.id.image_view).performClick()
        // Picking a card finishes the picker with a result.
        assertTrue(select.isFinishing)
        // The result is handed back by hand as the picker's answer to the request.
        shadowOf(cards).receiveResult(request, Activity.RESULT_OK, shadowOf(select).resultIntent)
        // The description then names the picked card, formatted with image_edit_title2 and 2.
        assertEquals(app.getString(R.string.image_edit_title2, 2), (cards.binding.description as TextView).text.toString())
    }
}
