/*
 * Tests the day's records hub under Robolectric. Each test builds the hub through CareRecordHost,
 * saves or edits records on the per-type screens, then calls backToHub to pause and resume it and
 * read the stored CareRecordMaster rows. Checks go both to the database and to the hub's views:
 * the per-type count texts and the 24 hourly rows, which a tap opens to list their records. Some
 * tests insert records straight through the DAO or bind the hub's adapter by hand, so the list's
 * display is tested apart from the record screens.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The care records of a day: the hub that the records tab opens, and a screen per record type. */
@RunWith(RobolectricTestRunner::class)
class CareRecordsTest : CareRecordHost() {
    @Test
    fun theRecordsHeaderOpensTodaysRecordsOfTheChildWithAButtonPerType() {
        val hub = hub()
        // One row for each hour of the day.
        assertEquals(24, hub.binding.recyclerView.adapter?.itemCount)
        assertTrue(listOf(hub.binding.peeButton, hub.binding.milkButton, hub.binding.medicineButton).all { it.visibility == View.VISIBLE })
        assertEquals("はな", hub.binding.textView11.text.toString())
        // The header splits the date over three texts. Joined with spaces, they must match the US
        // pattern "yyyy M d", which has no zero padding.
        val today = SimpleDateFormat("yyyy M d", Locale.US).format(Date())
        assertEquals(today, "${hub.binding.textView31.text} ${hub.binding.textView10.text} ${hub.binding.textView7.text}")
    }

    /** A record type: how its screens save one, and what the day then shows. */
    private class Flow(val name: String, val type: Int, val count: Int?, val shown: String, val save: () -> Unit)

    @Test
    fun eachTypesScreensSaveARecordThatTheDayListsAndCounts() {
        val hub = hub()
        /**
         * Each Flow pairs a record type with the count text that must read 1 afterwards (null
         * where no count is checked) and the text that its hour's list must show.
         */
        val flows = listOf(
            Flow("pee", 6, R.id.pee_count_text, "おしっこ") { hub.tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button) },
            Flow("poop", 5, R.id.poop_count_text, "うんち") {
                hub.tap(R.id.poop_button, CareRecordPoopActivity::class.java).click(R.id.save_button)
                // Saving a poop opens a dialog, which is answered here with the negative button.
                dialogButton(DialogInterface.BUTTON_NEGATIVE)
            },
            Flow("sleep", 3, null, "寝る") { hub.tap(R.id.sleep_button, CareRecordSleepActivity::class.java).click(R.id.save_button) },
            Flow("wake-up", 4, null, "起きる") { hub.tap(R.id.wake_up_button, CareRecordWakeUpActivity::class.java).click(R.id.save_button) },
            Flow("bath", 7, R.id.bath_count_text, "お風呂") { hub.tap(R.id.bath_button, CareRecordBathActivity::class.java).click(R.id.q) },
            Flow("temperature", 8, R.id.body_temperature_count_text, "37.2") {
                // Temperature is entered on the unit screen. A picker value of 22, then a tap on d
                // and the dialog's positive button, must leave 37.2 in the list.
                val unit = hub.tap(R.id.body_temperature_button, CareRecordBodyTemperatureActivity::class.java)
                    .tap(R.id.button2, CareRecordBodyTemperatureUnitActivity::class.java)
                unit.pick(R.id.number_picker, 22)
                unit.click(R.id.d)
                dialogButton()
            },
            Flow("meal", 12, R.id.food_count_text, "おかゆ") {
                // Meals and medicines are saved from their contents screens, with the typed text
                // shown in the list.
                val contents = hub.tap(R.id.food_button, CareRecordFoodActivity::class.java).tap(R.id.button2, CareRecordFoodContentsActivity::class.java)
                contents.type("おかゆ")
                contents.click(R.id.button2)
            },
            Flow("medicine", 13, R.id.medicine_count_text, "かぜぐすり") {
                val contents = hub.tap(R.id.medicine_button, CareRecordMedicineActivity::class.java).tap(R.id.save_button, CareRecordMedicineContentsActivity::class.java)
                contents.type("かぜぐすり")
                contents.click(R.id.button2)
            },
            Flow("milk", 2, R.id.milk_count_text, "120") {
                // Milk and pumped milk are saved from their amount screens; the picked values must
                // show as 120 and 80 in the list.
                val amount = hub.tap(R.id.milk_button, CareRecordMilkActivity::class.java).tap(R.id.button2, CareRecordMilkAmountActivity::class.java)
                amount.pick(R.id.number_picker, 12)
                amount.click(R.id.save_button)
            },
            Flow("pumped milk", 11, R.id.milking_count_text, "80") {
                val amount = hub.tap(R.id.milking_button, CareRecordMilkingActivity::class.java).tap(R.id.save_button, CareRecordMilkingAmountActivity::class.java)
                amount.pick(R.id.number_picker, 8)
                amount.click(R.id.save_button)
            },
            Flow("breast-feeding", 1, R.id.breast_milk_count_text, "母乳") {
                hub.tap(R.id.breast_milk_button, CareRecordBreastMilkActivity::class.java).click(R.id.button)
                dialogButton()
            },
            Flow("diary", 10, null, "よく笑った") {
                val diary = hub.tap(R.id.image_view4, CareRecordCommentActivity::class.java)
                diary.type("よく笑った")
                diary.click(R.id.button2)
            },
        )
        /**
         * All flows share one hub and run in order. Each count check of 1 therefore relies on no
         * earlier flow having recorded the same type, and backToHub after every save makes the hub
         * reload.
         */
        for (flow in flows) {
            flow.save()
            val records = backToHub()
            assertTrue(flow.name, records.any { it.record_type == flow.type })
            flow.count?.let { assertEquals(flow.name, "1", hub.findViewById<TextView>(it).text.toString()) }
            // The diary is checked by the hub's comment icon instead of by the hour's list.
            if (flow.type != 10) assertTrue(flow.name, recordsAt(hourOf(flow.type)).any { flow.shown in textsIn(it).joinToString() })
            else assertEquals(View.VISIBLE, hub.binding.commentIcon.visibility)
        }
    }

    @Test
    fun aSecondTapClosesAnHourAndAThirdListsItsRecordOnce() {
        val hub = hub()
        hub.tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button)
        backToHub()
        // hourOf takes the hour from the first two characters of the stored time, so this is the
        // row that holds the saved pee.
        val row = rows(hub.binding.recyclerView)[hourOf(6)]
        val records = row.findViewById<RecyclerView>(R.id.recycler_view)
        // The row starts closed. The three taps open it to its one record, close it to none, then
        // open it again to exactly one, with no duplicate.
        assertEquals(listOf(1, 0, 1), List(3) { row.findViewById<View>(R.id.content_container).performClick(); rows(records).size })
    }

    /** Opens the record shown as [label] at [hour] from the day's list. */
    private fun <T : Activity> openFromList(hour: Int, label: String, type: Class<T>): T {
        // Tapping a record's section_d view starts that record's own screen from the hub.
        recordsAt(hour).first { label in textsIn(it).joinToString() }.findViewById<View>(R.id.section_d).performClick()
        return next(hub.get(), type)
    }

    /**
     * recordsAt opens a closed hour before reading its rows, so this works on hours that are not
     * yet expanded.
     */
    private fun shows(hour: Int, label: String) = recordsAt(hour).any { label in textsIn(it).joinToString() }

    @Test
    fun aPeeEditedFromTheListMovesToItsNewHourAndAConfirmedDeleteTakesItOffTheDay() {
        val hub = hub()
        hub.tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button)
        backToHub()
        val hour = hourOf(6)
        // The next hour, with 23 wrapping to 0, so the edited pee always moves to a different row.
        val other = (hour + 1) % 24
        val pee = openFromList(hour, "おしっこ", CareRecordPeeActivity::class.java)
        // On the pee screen, duration_picker sets the record's hour.
        pee.pick(R.id.duration_picker, other)
        pee.click(R.id.save_button)
        backToHub()
        assertTrue(shows(other, "おしっこ"))
        assertFalse(shows(hour, "おしっこ"))

        // On the pee screen opened from the list, title_text starts a delete that the dialog then
        // confirms.
        openFromList(other, "おしっこ", CareRecordPeeActivity::class.java).click(R.id.title_text)
        dialogButton()
        backToHub()
        assertFalse(shows(other, "おしっこ"))
        // With its only pee deleted, the day's pee count goes back to 0.
        assertEquals("0", hub.binding.peeCountText.text.toString())
    }

    @Test
    fun aWakeUpSavedAgainFromTheListAddsNoRecord() {
        val hub = hub()
        hub.tap(R.id.wake_up_button, CareRecordWakeUpActivity::class.java).click(R.id.save_button)
        backToHub()
        openFromList(hourOf(4), "起きる", CareRecordWakeUpActivity::class.java).click(R.id.save_button)
        confirm()
        // Saving an opened wake-up asks for confirmation. The count of type 4 records must still
        // be 1, so saving updates the record instead of inserting another.
        assertEquals(1, backToHub().count { it.record_type == 4 })
    }

    @Test
    fun theDayKeepsOneTimerReceiverThroughResumesAndNoneOnceClosed() {
        hub()
        // Counts only the receivers that filter UPDATE_ACTION, the timer's broadcast.
        fun receivers() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("UPDATE_ACTION") }
        backToHub()
        backToHub()
        // Two more pause and resume cycles must still leave exactly one receiver registered.
        assertEquals(1, receivers())
        // Taking the hub through destroy must leave none.
        hub.pause().stop().destroy()
        assertEquals(0, receivers())
    }

    @Test
    fun twinsSwitchShowsTheSecondChild() {
        val hub = hub(children = listOf("はな", "そら"))
        assertEquals("はな", hub.binding.textView11.text.toString())
        // imageView2 starts a new day screen for the other child. Its name text fills in
        // asynchronously, so waitFor polls until it is not empty.
        hub.binding.imageView2.performClick()
        val second = next(hub, CareRecordActivity::class.java)
        assertEquals("そら", waitFor { second.binding.textView11.text.toString().ifEmpty { null } })
    }

    @Test
    fun emptyMedicineContentsWriteNothing() {
        val hub = hub()
        val contents = hub.tap(R.id.medicine_button, CareRecordMedicineActivity::class.java).tap(R.id.save_button, CareRecordMedicineContentsActivity::class.java)
        contents.click(R.id.button2)
        // Saving without text finishes the contents screen, and no type 13 record is written.
        assertTrue(contents.isFinishing)
        assertTrue(backToHub().none { it.record_type == 13 })
    }

    @Test
    fun medicineContentsEditedAgainAndSavedOnLeavingStayOneRecord() {
        val hub = hub()
        val contents = hub.tap(R.id.medicine_button, CareRecordMedicineActivity::class.java).tap(R.id.save_button, CareRecordMedicineContentsActivity::class.java)
        contents.type("かぜぐすり")
        contents.click(R.id.button2)
        backToHub()
        val again = openFromList(hourOf(13), "かぜぐすり", CareRecordMedicineActivity::class.java).tap(R.id.save_button, CareRecordMedicineContentsActivity::class.java)
        again.type("せきどめ")
        again.onBackPressed()
        // Going back with unsaved text opens a dialog, and its positive button saves. Afterwards
        // one medicine remains, holding the new text.
        dialogButton()
        assertEquals(listOf("せきどめ"), backToHub().filter { it.record_type == 13 }.map { it.mama_comment })
    }

    /**
     * 前の日, then 次の日: each day's header, the pee saved on it and its count (one [dayBeforeCount] off on the day
     * before) follow the shown day.
     */
    private fun stepsADayBackAndForth(today: CareRecordActivity, dayBeforeCount: Int) {
        // Each step expects todaysCount minus offset times dayBeforeCount. For a born child (-1),
        // the day before shows todaysCount-1; for a pregnancy (1), it shows todaysCount+1.
        // Stepping back to today, with offset 0, restores todaysCount.
        val todaysCount = today.binding.textView3.text.toString().toInt()
        var day = today
        // frame_layout steps to the day before (offset -1), and frame_layout2 steps forward to
        // today (offset 0).
        for ((button, offset) in listOf(R.id.frame_layout to -1, R.id.frame_layout2 to 0)) {
            day.click(button)
            // Each step starts a new day screen; its 24 rows show that it has loaded.
            day = next(day, CareRecordActivity::class.java).also { shown -> waitFor { shown.binding.recyclerView.adapter?.takeIf { it.itemCount == 24 } } }
            val date = Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time
            assertEquals(SimpleDateFormat("yyyy M d", Locale.US).format(date), "${day.binding.textView31.text} ${day.binding.textView10.text} ${day.binding.textView7.text}")
            assertEquals(todaysCount - offset * dayBeforeCount, day.binding.textView3.text.toString().toInt())
            day.tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button)
            settle()
            val pee = runBlocking { database().careRecordMasterDao().getContents() }.first { it.record_type == 6 }
            // The pee's stored year, month and day, joined, must equal the shown day's yyyyMMdd.
            assertEquals(SimpleDateFormat("yyyyMMdd", Locale.US).format(date), pee.record_year + pee.record_month + pee.record_day)
        }
    }

    @Test
    fun aBornChildsDayStepsBackAndForth() = stepsADayBackAndForth(hub(), -1)

    @Test
    fun aPregnancysDayStepsBackAndForth() = stepsADayBackAndForth(hub(children = listOf("あかちゃん"), daysFromToday = 100), 1)

    @Test
    fun theDaysCommentShowsInOneRowAndEachRowOnlyItsOwnCount() {
        val hub = hub()
        val child = runBlocking { database().birthDao().getEnabledBirth()!!.children.first().id.toInt() }
        val (year, month, day) = hub.run { Triple(targetYear, targetMonth, targetDay) }
        // Inserts eight pees at 0900, then one pee and a comment at 1500, straight into the DAO.
        // Each is stamped with the hub's target date so that it belongs to the shown day.
        val records = List(8) { CareRecordMaster(0, birthId, child, record_type = 6, time = "0900") } +
            CareRecordMaster(0, birthId, child, record_type = 6, time = "1500") +
            CareRecordMaster(0, birthId, child, record_type = 10, time = "1500", mama_comment = "よく笑った")
        runBlocking { records.forEach { database().careRecordMasterDao().insert(it.apply { record_year = year; record_month = month; record_day = day }) } }
        backToHub()
        // A row counts as showing its date_text only if that view and every ancestor up the parent
        // chain are visible.
        val shown = rows(hub.binding.recyclerView).filter { row ->
            generateSequence(row.findViewById<View>(R.id.date_text)) { it.parent as? View }.all { it.visibility == View.VISIBLE }
        }
        // Exactly one row shows text in date_text, and that text is the day's comment.
        assertEquals(listOf("よく笑った"), shown.map { it.findViewById<TextView>(R.id.date_text).text.toString() })
        // a row shown again for an hour with no records keeps no "+N" of the hour it showed before
        @Suppress("UNCHECKED_CAST") val adapter = hub.binding.recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The adapter is driven by hand so that one holder can be bound twice, first to hour 9 and
        // then to hour 3.
        val holder = adapter.createViewHolder(hub.binding.recyclerView, adapter.getItemViewType(9)).also { adapter.bindViewHolder(it, 9) }
        // Hour 9 holds the eight 0900 pees, and its title_text must read +2.
        assertEquals("+2", holder.itemView.findViewById<TextView>(R.id.title_text).text.toString())
        adapter.bindViewHolder(holder, 3)
        assertNotEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.title_text).visibility)
    }

    @Test
    fun duringThePregnancyTheFetalMovementIsRecorded() {
        val hub = hub(children = listOf("あかちゃん"), daysFromToday = 100)
        // On a pregnancy day the hub shows disabledNotice.
        assertEquals(View.VISIBLE, hub.binding.disabledNotice.visibility)
        // linear_layout4 opens the fetal movement screen, and register saves a type 9 record.
        hub.tap(R.id.linear_layout4, CareRecordFetalMovementActivity::class.java).click(R.id.register_button)
        assertTrue(backToHub().any { it.record_type == 9 })
        // The hub counts the fetal movement in diaperCountText.
        assertEquals("1", hub.binding.diaperCountText.text.toString())
    }
}
