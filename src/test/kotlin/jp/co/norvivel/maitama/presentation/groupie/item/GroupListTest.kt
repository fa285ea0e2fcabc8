/*
 * Tests groupie Sections in a RecyclerView with no window. The list is measured and laid out by
 * hand at 1080×1920 to produce its child rows. Each test sets a GroupAdapter with one Section,
 * reads the rows, updates the Section, and reads the rows again.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GroupListTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }

    private fun rows(): List<View> {
        // Without a window nothing lays the list out, so each call measures and lays it out again
        // to bind the current items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Every row used here is expected to have a message_text view.
     */
    private fun texts() = rows().map { it.findViewById<TextView>(R.id.message_text).text.toString() }

    @Test
    fun sectionRowsShowTheirItemsAndUpdateShowsTheNewOnes() {
        val section = Section(listOf(RoomNoDataItem("投稿がありません"), RoomNoDataItem("コメントがありません")))
        list.adapter = GroupAdapter<GroupieViewHolder>().apply { add(section) }
        assertEquals(listOf("投稿がありません", "コメントがありません"), texts())

        section.update(listOf(RoomNoDataItem("一"), RoomNoDataItem("二"), RoomNoDataItem("三")))
        assertEquals(listOf("一", "二", "三"), texts())
    }

    @Test
    fun aClickOnARowReachesTheItemNowBoundToIt() {
        var clicked = ""
        val section = Section(RoomNoDataItem("見出し"), listOf(ReadMoreButtonItem { clicked = "古い" }))
        list.adapter = GroupAdapter<GroupieViewHolder>().apply { add(section) }
        // The first layout binds the old button item; after the update, the same row shows the new
        // item.
        rows()
        section.update(listOf(ReadMoreButtonItem { clicked = "新しい" }))

        val row = rows()[1]
        row.findViewById<Button>(R.id.more_button).performClick()
        // The click reaches the lambda of the item bound after the update, not the old one.
        assertEquals("新しい", clicked)
    }
}
