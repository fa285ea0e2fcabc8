/*
 * Drives the records tab of the main screen through its month rows, using the height and weight
 * screen, the event dialog with its preset and free tags, and the comment screen. Each flow starts
 * with recordsTab, which stores the first run and switches to the tab; the month helpers then read
 * the shared main field. Saves are checked in the database through runBlocking DAO calls filtered
 * by birthId. back() then pauses and resumes the main screen so that the tab reloads and shows
 * what was saved. The helpers must be called in that order, because main is only set by recordsTab
 * or by a test that assigns it.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import java.net.URL
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.groupie.item.EventSelectionCategoryItem
import jp.co.norvivel.maitama.presentation.groupie.item.RecordDataItem
import jp.co.norvivel.maitama.presentation.view.EventTagCheckBoxView
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The records tab's months: their events (preset and free tags), height and weight with its graph, the comment. */
@RunWith(RobolectricTestRunner::class)
class GrowthRecordsTest : MainScreenHost() {
    /**
     * Set by recordsTab, or directly in the tutorial test; tab, months and addEvent all read it,
     * so they fail if called before it is assigned.
     */
    private lateinit var main: MainActivity

    /** The records tab of the first run's pregnancy (week 8), or of a born child, once it lists its months. */
    private fun recordsTab(daysFromToday: Int = 280 - 8 * 7): MainActivity {
        main = start(daysFromToday)
        main.binding.recordButton.performClick()
        // The result is ignored: if no month row appears in time, the method still returns and the
        // first later assertion fails instead.
        waitFor { months().takeIf { it.isNotEmpty() } }
        return main
    }

    /** The tab's rows, each bound anew (the tab reloads when the main screen resumes). */
    private fun tab(): List<View> = rows(main.binding.recyclerList)

    /** The rows of the tab's months (not those of the home that it replaces) */
    private fun months(): List<View> {
        val adapter = main.binding.recyclerList.adapter as GroupAdapter<*>
        // Indices in tab() equal adapter positions because rows binds positions 0 until itemCount
        // in order, so filtering by index keeps exactly the RecordDataItem rows.
        return tab().filterIndexed { index, _ -> adapter.getItem(index) is RecordDataItem }
    }

    /** Back on the main screen: it resumes and reloads the tab. */
    private fun back() {
        // The controller's pause and resume replay the lifecycle that reloads the tab, and settle
        // then lets the reload's background work finish.
        mainScreen.pause().resume()
        settle()
    }

    private fun records(): List<GrowthRecordMaster> = runBlocking { database().growthRecordMasterDao().getExistContents(birthId) }

    /**
     * A null result from the DAO becomes an empty list, so waitFor predicates can test its size
     * directly.
     */
    private fun events() = runBlocking { database().growthRecordEventDao().getExistContents(birthId) }.orEmpty()

    /** Taps the newest month's event button and picks [which] of the dialog (0 preset tags, 1 free tag). */
    private fun <T : android.app.Activity> addEvent(which: Int, type: Class<T>): T {
        // The newest month is the first month row; its edit button opens the event dialog.
        months().first().findViewById<View>(R.id.edit_button).performClick()
        // The dialog is only reachable through ShadowDialog's latest dialog; the wait lasts until
        // that dialog is showing.
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? Dialog)?.takeIf { it.isShowing } } as AlertDialog
        // which is both the item position and its id, so 0 picks the first choice and 1 the
        // second.
        dialog.listView.performItemClick(null, which, which.toLong())
        return next(main, type)
    }

    @Test
    fun aNewPregnancyListsItsMonthsAndAWeightSavedShowsInTheTabAndOpensTheGraph() {
        recordsTab()
        val titles = months().map { it.findViewById<TextView>(R.id.title_text).text.toString() }
        val month = CalcLogicManager.pregnancyMonth(8)
        // Titles run from the current pregnancy month down to 1, newest first, each formatted with
        // pregnancy_record_title_format.
        assertEquals((month downTo 1).map { app.getString(R.string.pregnancy_record_title_format, it) }, titles)
        // records() counts every stored record of the birth, independent of how many months the
        // tab lists.
        assertEquals(10 + 25, records().size)

        val settings = heightWeight()
        assertEquals(app.getString(R.string.header_record_mother_weight), settings.supportActionBar!!.title)
        // an empty month is dated from its start
        assertTrue(settings.binding.unitText.text.toString().matches(Regex("""\d{4}/\d{2}/\d{2}""")))
        settings.binding.weightInput2.setText("52.5")
        settings.binding.saveButton.performClick()
        // started checks the graph intent without launching it; the graph page is read from its
        // url extra.
        val graph = started(settings, HeightWeightGraphWebActivity::class.java)
        val url = graph.getStringExtra("url")!!
        assertEquals(app.getString(R.string.url_growth_record_weight), url)
        assertTrue("function draw" in URL(url).readText())

        back()
        // The value appears only after back(), because the tab reloads on resume; it is matched in
        // the record_weight_kg_value format for 52.5F.
        assertTrue(app.getString(R.string.record_weight_kg_value, 52.5F) in textsIn(months().first()))
    }

    /** The first month's height and weight screen */
    private fun heightWeight(): HeightWeightSettingsActivity {
        months().first().findViewById<View>(R.id.height_text).performClick()
        return next(main, HeightWeightSettingsActivity::class.java)
    }

    @Test
    fun theBmiOf158CmAnd50KgIs20() {
        recordsTab()
        val settings = heightWeight()
        // typed as a user does, each field left for the next
        settings.binding.weightInput.apply { requestFocus(); setText("158") }
        settings.binding.fourthInput.apply { requestFocus(); setText("50") }
        // Focus is moved back to weightInput so that fourthInput loses focus after its text is
        // set.
        settings.binding.weightInput.requestFocus()
        assertEquals("20.0", settings.binding.heightText.text.toString())
    }

    @Test
    fun aBornChildsWeightInGramsIsGraphedInGrams() {
        recordsTab(daysFromToday = -100)
        val settings = heightWeight()
        // grams, the unit a month without a record starts in
        settings.binding.thirdInput.setText("6200")
        settings.binding.saveButton.performClick()
        // started reads the graph intent without opening the graph; the graphData extra is parsed
        // as JSON and its records array is taken.
        val records = JSONObject(started(settings, HeightWeightGraphWebActivity::class.java).getStringExtra("graphData")!!).getJSONArray("records")
        // Only entries carrying a weight key are kept. A single 6200.0 shows that the grams are
        // passed on as entered, not converted.
        val weights = (0 until records.length()).map { records.getJSONObject(it) }.filter { it.has("weight") }.map { it.getDouble("weight") }
        assertEquals(listOf(6200.0), weights)
    }

    @Test
    fun aReopenedMonthShowsItsValuesAndDeletes() {
        recordsTab(daysFromToday = -100)
        // the newest month's record, stored in grams
        val record = (main.binding.recyclerList.adapter as GroupAdapter<*>).let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it) } }
            .filterIsInstance<RecordDataItem>().first().targetRecordData
        // Writes height 60.5 and weight 6200 straight to the database, bypassing the screen, so
        // that reopening the month must load them.
        runBlocking { database().growthRecordMasterDao().update(record.id, birthId, record.record_type, 60.5F, 0, 6200F, "2025", "01", "02") }
        back()
        val settings = heightWeight()
        // The stored 6200F is shown as 6200, without a decimal part.
        assertEquals(listOf("60.5", "6200"), listOf(settings.binding.heightInput.text.toString(), settings.binding.thirdInput.text.toString()))
        assertTrue(settings.binding.weightText.isEnabled)
        // weightText is enabled only once the month has values; tapping it asks for confirmation
        // before deleting.
        settings.binding.weightText.performClick()
        confirm()
        // The record keeps its id and is expected to remain with height and weight zeroed; single
        // fails if the row is gone or duplicated.
        waitFor { records().single { it.id == record.id }.takeIf { it.height == 0F && it.weight == 0F } }!!
    }

    @Test
    fun twoPresetTagsConfirmedGiveTwoEventsThatTheMonthShows() {
        recordsTab()
        val selection = addEvent(0, EventSelectionActivity::class.java)
        // Page 0 of the pager is itself a RecyclerView, and its row at index 1 carries the nested
        // list of tag sections.
        val page = rows(selection.binding.pageViewer.getChildAt(0) as RecyclerView)[1]
        val sections = rows(page.findViewById(R.id.recyclerView))
        // Tag boxes are collected across all sections in layout order, and only the first two are
        // ticked.
        val tags = sections.flatMap { section -> descendants(section).filterIsInstance<EventTagCheckBoxView>() }.take(2)
        tags.forEach { it.performClick() }
        // The confirm button sits in the last section row; waitFor then expects exactly two stored
        // events.
        sections.last().findViewById<View>(R.id.action_button).performClick()
        assertEquals(2, waitFor { events().takeIf { it.size == 2 } }?.size)

        back()
        val shown = tab().flatMap { textsIn(it) }
        tags.forEach { assertTrue(it.eventNameTextView.text.toString() in shown) }
    }

    /**
     * Depth-first and including [view] itself, so a tag box nested at any depth is found.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aCategoryRowShownAgainForAnotherCategoryListsOnlyThatCategorysTags() {
        recordsTab()
        val page = rows(addEvent(0, EventSelectionActivity::class.java).binding.pageViewer.getChildAt(0) as RecyclerView)[1]
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Destructuring takes the first two category positions; with fewer than two, component2
        // throws.
        val (first, second) = (0 until adapter.itemCount).filter { (adapter as GroupAdapter<*>).getItem(it) is EventSelectionCategoryItem }
        fun tags(row: View) = descendants(row).filterIsInstance<EventTagCheckBoxView>().map { it.eventNameTextView.text.toString() }
        // One holder is bound to the first category and then rebound to the second, as recycling
        // would do. Its tags must equal those of a fresh bind of the second category, with none of
        // the first category's tags left behind.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(first)).also { adapter.bindViewHolder(it, first) }
        adapter.bindViewHolder(holder, second)
        assertEquals(tags(rows(list)[second]), tags(holder.itemView))
    }

    @Test
    fun aFreeTagIsSavedOnlyWithANameAndIsListedWithItsComment() {
        recordsTab()
        val detail = addEvent(1, EventDetailActivity::class.java)
        val save = detail.findViewById<View>(R.id.save_button)
        // Saving needs both fields: a name alone, with date_edit empty, keeps the button disabled.
        assertFalse(save.isEnabled)
        detail.findViewById<EditText>(R.id.name_edit).setText("はじめてのキック")
        detail.findViewById<EditText>(R.id.date_edit).setText("")
        assertFalse(save.isEnabled)
        detail.findViewById<EditText>(R.id.date_edit).setText("おなかをけった")
        assertTrue(save.isEnabled)
        save.performClick()
        val event = waitFor { events().firstOrNull() }!!
        // A free tag is stored with type 1, and name_edit's text is kept as
        // record_event_mama_comment; date_edit's text is what the tab shows afterwards.
        assertEquals(1, event.record_event_tag_type)
        assertEquals("はじめてのキック", event.record_event_mama_comment)

        back()
        assertTrue("おなかをけった" in tab().flatMap { textsIn(it) })
    }

    @Test
    fun aFreeTagSavedAsItsScreenCloses() {
        recordsTab()
        months().first().findViewById<View>(R.id.edit_button).performClick()
        (waitFor { (ShadowDialog.getLatestDialog() as? Dialog)?.takeIf { it.isShowing } } as AlertDialog).listView.performItemClick(null, 1, 1L)
        // The intent is built into a controller held by the test, so that the screen's pause, stop
        // and destroy can be driven after the save.
        val screen = Robolectric.buildActivity(EventDetailActivity::class.java, started(main, EventDetailActivity::class.java)).setup()
        screen.get().findViewById<EditText>(R.id.name_edit).setText("はじめてのキック")
        screen.get().findViewById<EditText>(R.id.date_edit).setText("おなかをけった")
        screen.get().findViewById<View>(R.id.save_button).performClick()
        // the saved screen finishes, and Android destroys it
        screen.pause().stop().destroy()
        // The event is checked only after destroy, so the save must outlive the screen closing.
        assertEquals("はじめてのキック", waitFor { events().firstOrNull() }?.record_event_mama_comment)
    }

    @Test
    fun aCommentSavedShowsInTheTab() {
        recordsTab()
        months().first().findViewById<View>(R.id.note_text).performClick()
        val comment = next(main, RecordCommentActivity::class.java)
        comment.findViewById<EditText>(R.id.edit_comment).setText("つわりがおさまった")
        comment.findViewById<View>(R.id.save_button).performClick()
        // Waits for any record of the birth to carry a non-empty mama_comment.
        waitFor { records().firstOrNull { it.mama_comment.isNotEmpty() } }

        back()
        // Texts are joined before the check because the comment may sit inside a longer text.
        assertTrue("つわりがおさまった" in textsIn(months().first()).joinToString())
        // opened again, the month's own comment is there to edit
        months().first().findViewById<View>(R.id.note_text).performClick()
        assertEquals("つわりがおさまった", next(main, RecordCommentActivity::class.java).findViewById<EditText>(R.id.edit_comment).text.toString())
    }

    @Test
    fun theTabsFirstVisitShowsTheRecordTutorialOnce() {
        main = start()
        // start marks the tutorial as done, so the flag is cleared after start for the next tab
        // visit to show it.
        preferences.recordTutorialFinishFlag = 0
        main.binding.recordButton.performClick()
        next(main, RecordTutorialActivity::class.java).findViewById<View>(R.id.close_button).performClick()
        assertEquals(1, waitFor { preferences.recordTutorialFinishFlag.takeIf { it == 1 } })
        main.binding.homeButton.performClick()
        main.binding.recordButton.performClick()
        // A second visit after the flag is 1 starts no screen at all.
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
