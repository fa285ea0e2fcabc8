package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The care records of a day: the hub that the records tab opens, and a screen per record type. */
@RunWith(RobolectricTestRunner::class)
class CareRecordsTest : MainScreenHost() {
    private lateinit var hub: ActivityController<CareRecordActivity>

    /**
     * The day's records of a born child (or of a pregnancy), opened from the records tab's header, for a user who has
     * done the tutorial and shows every record type (the care-record settings).
     */
    private fun hub(children: List<String> = listOf("はな"), daysFromToday: Int = -100): CareRecordActivity {
        val main = start(daysFromToday, children)
        preferences.apply {
            careRaiseTutorial = 1; carePregnancyTutorial = 1
            careBreastMilk = 1; careMilk = 1; careMilking = 1; careSleep = 1; careWakeUp = 1; carePoop = 1; carePee = 1
            careBath = 1; careBodyTemperature = 1; careFood = 1; careMedicine = 1
        }
        main.binding.recordButton.performClick()
        main.binding.recordToolbar.actionButton.performClick()
        hub = Robolectric.buildActivity(CareRecordActivity::class.java, started(main, CareRecordActivity::class.java)).setup()
        return hub.get().also { waitFor { it.binding.recyclerView.adapter?.takeIf { rows -> rows.itemCount == 24 } } }
    }

    /** Taps [id] on this screen and opens the [type] screen that it starts. */
    private fun <T : Activity> Activity.tap(id: Int, type: Class<T>): T {
        findViewById<View>(id).performClick()
        return next(this, type)
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The day's records once the hub is shown again. */
    private fun backToHub(): List<CareRecordMaster> {
        hub.pause().resume()
        waitFor { null }
        return runBlocking { database().careRecordMasterDao().getContents() }
    }

    @Test
    fun theRecordsHeaderOpensTodaysRecordsOfTheChild() {
        val hub = hub()
        assertEquals(24, hub.binding.recyclerView.adapter?.itemCount)
        assertEquals("はな", hub.binding.textView11.text.toString())
        val today = SimpleDateFormat("yyyy M d", Locale.US).format(Date())
        assertEquals(today, "${hub.binding.textView31.text} ${hub.binding.textView10.text} ${hub.binding.textView7.text}")
    }

    /** Taps [which] of the dialog on screen (the record screens build framework and AppCompat dialogs). */
    private fun dialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? Dialog)?.takeIf { it.isShowing } }!!
        (if (dialog is AlertDialog) dialog.getButton(which) else (dialog as android.app.AlertDialog).getButton(which)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.type(text: String) = findViewById<EditText>(R.id.edit_text).setText(text)

    private fun Activity.pick(id: Int, value: Int) = findViewById<NumberPicker>(id).let {
        it.value = value
        shadowOf(it).onValueChangeListener.onValueChange(it, 0, value)
    }

    /** The rows of the day's [hour], opened to its records. */
    private fun recordsAt(hour: Int): List<View> {
        val row = rows(hub.get().binding.recyclerView)[hour]
        row.findViewById<View>(R.id.content_container).performClick()
        return rows(row.findViewById(R.id.recycler_view))
    }

    private val hour get() = SimpleDateFormat("H", Locale.JAPAN).format(Date()).toInt()

    /** A record type: how its screens save one, and what the day then shows. */
    private class Flow(val name: String, val type: Int, val count: Int?, val shown: String, val save: () -> Unit)

    @Test
    fun eachTypesScreensSaveARecordThatTheDayListsAndCounts() {
        val hub = hub()
        val flows = listOf(
            Flow("pee", 6, R.id.pee_count_text, "おしっこ") { hub.tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button) },
            Flow("poop", 5, R.id.poop_count_text, "うんち") {
                hub.tap(R.id.poop_button, CareRecordPoopActivity::class.java).click(R.id.save_button)
                dialogButton(DialogInterface.BUTTON_NEGATIVE)
            },
            Flow("sleep", 3, null, "寝る") { hub.tap(R.id.sleep_button, CareRecordSleepActivity::class.java).click(R.id.save_button) },
            Flow("wake-up", 4, null, "起きる") { hub.tap(R.id.wake_up_button, CareRecordWakeUpActivity::class.java).click(R.id.save_button) },
            Flow("bath", 7, R.id.bath_count_text, "お風呂") { hub.tap(R.id.bath_button, CareRecordBathActivity::class.java).click(R.id.q) },
            Flow("temperature", 8, R.id.body_temperature_count_text, "37.2") {
                val unit = hub.tap(R.id.body_temperature_button, CareRecordBodyTemperatureActivity::class.java)
                    .tap(R.id.button2, CareRecordBodyTemperatureUnitActivity::class.java)
                unit.pick(R.id.number_picker, 22)
                unit.click(R.id.d)
                dialogButton()
            },
            Flow("meal", 12, R.id.food_count_text, "おかゆ") {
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
        for (flow in flows) {
            flow.save()
            val records = backToHub()
            assertTrue(flow.name, records.any { it.record_type == flow.type })
            flow.count?.let { assertEquals(flow.name, "1", hub.findViewById<TextView>(it).text.toString()) }
            if (flow.type != 10) assertTrue(flow.name, recordsAt(hour).any { flow.shown in textsIn(it).joinToString() })
            else assertEquals(View.VISIBLE, hub.binding.commentIcon.visibility)
        }
    }

    /** Opens the record shown as [label] at [hour] from the day's list. */
    private fun <T : Activity> openFromList(hour: Int, label: String, type: Class<T>): T {
        recordsAt(hour).first { label in textsIn(it).joinToString() }.findViewById<View>(R.id.section_d).performClick()
        return next(hub.get(), type)
    }

    private fun shows(hour: Int, label: String) = recordsAt(hour).any { label in textsIn(it).joinToString() }

    @Test
    fun aPeeEditedFromTheListMovesToItsNewHourAndAConfirmedDeleteTakesItOffTheDay() {
        val hub = hub()
        hub.tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button)
        backToHub()
        val other = (hour + 1) % 24
        val pee = openFromList(hour, "おしっこ", CareRecordPeeActivity::class.java)
        pee.pick(R.id.duration_picker, other)
        pee.click(R.id.save_button)
        backToHub()
        assertTrue(shows(other, "おしっこ"))
        assertFalse(shows(hour, "おしっこ"))

        openFromList(other, "おしっこ", CareRecordPeeActivity::class.java).click(R.id.title_text)
        dialogButton()
        backToHub()
        assertFalse(shows(other, "おしっこ"))
        assertEquals("0", hub.binding.peeCountText.text.toString())
    }

    @Test
    fun aWakeUpSavedAgainFromTheListAddsNoRecord() {
        val hub = hub()
        hub.tap(R.id.wake_up_button, CareRecordWakeUpActivity::class.java).click(R.id.save_button)
        backToHub()
        openFromList(hour, "起きる", CareRecordWakeUpActivity::class.java).click(R.id.save_button)
        confirm()
        assertEquals(1, backToHub().count { it.record_type == 4 })
    }

    @Test
    fun twinsSwitchShowsTheSecondChild() {
        val hub = hub(children = listOf("はな", "そら"))
        assertEquals("はな", hub.binding.textView11.text.toString())
        hub.binding.imageView2.performClick()
        val second = next(hub, CareRecordActivity::class.java)
        assertEquals("そら", waitFor { second.binding.textView11.text.toString().ifEmpty { null } })
    }

    @Test
    fun emptyMedicineContentsWriteNothing() {
        val hub = hub()
        val contents = hub.tap(R.id.medicine_button, CareRecordMedicineActivity::class.java).tap(R.id.save_button, CareRecordMedicineContentsActivity::class.java)
        contents.click(R.id.button2)
        assertTrue(contents.isFinishing)
        assertTrue(backToHub().none { it.record_type == 13 })
    }

    @Test
    fun duringThePregnancyTheFetalMovementIsRecorded() {
        val hub = hub(children = listOf("あかちゃん"), daysFromToday = 100)
        assertEquals(View.VISIBLE, hub.binding.disabledNotice.visibility)
        hub.tap(R.id.linear_layout4, CareRecordFetalMovementActivity::class.java).click(R.id.register_button)
        assertTrue(backToHub().any { it.record_type == 9 })
        assertEquals("1", hub.binding.diaperCountText.text.toString())
    }
}
