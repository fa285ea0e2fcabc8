/*
 * Exercises, under Robolectric, the way from a home card to the growth chart and from the home's
 * food header to the food guide. The chart helper first waits for the chart's contents to be
 * stored, then taps the card, opens the chart and runs the main looper. topRow and content then
 * locate rows and tap areas in it. Rows are read through MainScreenHost's rows and textsIn, which
 * bind each adapter position into a fresh view holder, so the assertions do not depend on which
 * rows are on screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import jp.co.norvivel.maitama.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The growth chart from the home's cards, and the baby-food guide from the home's food header. */
@RunWith(RobolectricTestRunner::class)
class GrowthChartAndFoodTest : MainScreenHost() {
    /** The growth chart that the home card's [view] opens (MainActivityTask 4), once the chart's contents are downloaded. */
    private fun chart(main: MainActivity, view: Int): GrowthChartActivity {
        // Maps an empty result to null so that waitFor keeps polling until the contents query
        // returns rows; the !! fails the test if none arrive within idleUntil's time.
        waitFor { runBlocking { database().growthContentDao().getContents(1, 3) }.ifEmpty { null } }!!
        // The home's rows are rebound on every poll, so the first row holding [view] is tapped as
        // soon as the card carrying it is bound; rows without it give null and are skipped.
        waitFor { rows(main.binding.recyclerList).firstNotNullOfOrNull { it.findViewById<View>(view) } }!!.performClick()
        // The looper is idled once more so that work the chart posts while it is created runs
        // before callers read its list positions.
        return next(main, GrowthChartActivity::class.java).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** The row that the chart's list shows at its top */
    private fun GrowthChartActivity.topRow(): View {
        val list = findViewById<RecyclerView>(R.id.chart_list)
        // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION when nothing is laid out,
        // and then findViewHolderForAdapterPosition returns null and the !! below throws.
        val position = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The tap area of the content line of [row] titled [title] */
    private fun content(row: View, title: String): View =
        (row.findViewsWithText(title).single().parent as ViewGroup).findViewById(R.id.contentAdMarkLayout)

    /**
     * Matches by contained text, not equality, so content() requires exactly one view whose text
     * holds the title; a second match in the same row makes single() throw.
     */
    private fun View.findViewsWithText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }

    @Test
    fun theChartFromTheHomeOpensAtTheCurrentWeekWithAContentLink() {
        // 280 - 12 * 7 = 196 days until the due date, counted the same way as start's default for
        // week 8 day 0, gives a pregnancy at week 12 day 0. R.id.photo_image picks the home card
        // whose row holds that view.
        val chart = chart(start(daysFromToday = 280 - 12 * 7), R.id.photo_image)
        val row = chart.topRow()
        // Only texts ending in 週 are kept, so other labels in the row do not matter; the top row
        // must carry exactly one of them, 12週.
        assertEquals(listOf("12週"), textsIn(row).filter { it.endsWith("週") })
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.icon_image).visibility)
        content(row, "赤ちゃんの大きさ").performClick()
        val web = next(chart, WebActivity::class.java)
        val page = "http://127.0.0.1:8080/pages/growth_1.html"
        // The content link opens inside the app's WebActivity, and the page is served by the local
        // server on port 8080. readText fetches it over HTTP, so the assertion checks that the
        // served page itself carries the title.
        assertEquals(page, shadowOf(web.binding.webView).lastLoadedUrl)
        assertTrue("赤ちゃんの大きさ" in URL(page).readText())
    }

    @Test
    fun aChildsChartOpensAtItsMonthWhoseNonWebContentGoesToTheDevicesViewer() {
        // A negative offset makes start store a born child whose birthday is 100 days ago;
        // R.id.message_icon selects the home card that holds that view.
        val chart = chart(start(daysFromToday = -100), R.id.message_icon)
        val row = chart.topRow()
        // textsIn walks the row depth-first, so its first text is the month label.
        assertEquals("3\n月", textsIn(row).first())
        content(row, "首すわりのころ").performClick()
        // Unlike the pregnancy chart, this content is handed to an ACTION_VIEW intent for the
        // device, which the shadow records but does not launch.
        val view = shadowOf(chart).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("http://127.0.0.1:8080/pages/growth_2.html"), view.data)
    }

    @Test
    fun foodACategoryOpensItsRows() {
        val main = start(daysFromToday = -100)
        // The food header is the home row whose texts include 離乳食; its R.id.button opens
        // FoodActivity.
        waitFor { rows(main.binding.recyclerList).find { "離乳食" in textsIn(it) } }!!.findViewById<View>(R.id.button).performClick()
        val food = next(main, FoodActivity::class.java)
        waitFor { rows(food.findViewById(R.id.content)).find { "穀類" in textsIn(it) } }!!.findViewById<View>(R.id.click_area).performClick()
        val detail = next(food, FoodDetailActivity::class.java)
        val list = detail.findViewById<ExpandableListView>(R.id.food_detail)
        // Each group row is built straight from the adapter with no view to reuse, so every group
        // is read whether or not the list has laid it out or expanded it.
        val groups = (0 until list.expandableListAdapter.groupCount).map { list.expandableListAdapter.getGroupView(it, false, null, list) }
        assertEquals(listOf("おかゆ", "食パン", "うどん"), groups.map { textsIn(it).single() })
        // 食パン: not in the first stage, given in the later two
        assertEquals(listOf(R.drawable.maitama_icon_bad, R.drawable.maitama_icon_good, R.drawable.maitama_icon_good),
            listOf(R.id.previousTermIcon, R.id.mediumTermIcon, R.id.latterTermIcon).map { shadowOf(groups[1].findViewById<ImageView>(it).drawable).createdFromResId })
        // Child 0 of group 1 is the first detail line under 食パン; it is built in the same way as
        // the group rows above.
        assertEquals(listOf("耳を除いて", "食パンは耳を除き、ミルクで煮てやわらかくします。"), textsIn(list.expandableListAdapter.getChildView(1, 0, true, null, list)))
    }
}
