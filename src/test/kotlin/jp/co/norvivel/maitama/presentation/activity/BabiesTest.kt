/*
 * Walks the baby screens against the app's database and the local backend server. Most tests start
 * a first run, open the baby list from the home menu, act on one entry, then read the DAO and the
 * birth_list last uploaded for the terminal. The waits poll blocks that yield null until a
 * condition holds, because saving, uploading and layout finish after the click. The last two tests
 * instead open the calendar from a home card and check its stamps and event saving.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.calendar.CalendarWeekView
import jp.co.norvivel.maitama.presentation.dialog.CalendarEventDialogFragment
import kotlinx.coroutines.runBlocking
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

/** The pregnancies and children that the menu's first icon lists: shown at home, edited, added, deleted, reported born. */
@RunWith(RobolectricTestRunner::class)
class BabiesTest : MainScreenHost() {
    /**
     * Today shifted by whole months; negative values give past dates, as bornChild uses for the
     * birthday.
     */
    private fun day(monthsFromToday: Int): Calendar = Calendar.getInstance().apply { add(Calendar.MONTH, monthsFromToday) }

    /**
     * Uses the same yyyy/MM/dd shape as the birthday and due-date strings compared in the database
     * and the server's birth_list.
     */
    private fun text(day: Calendar) = SimpleDateFormat("yyyy/MM/dd", Locale.US).format(day.time)

    /** A born child beside the first run's pregnancy (with [children]), not shown at home. */
    private fun bornChild(monthsOld: Int, children: List<String> = emptyList()): MainActivity {
        val main = start(children = children)
        runBlocking {
            // Inserted straight through the DAO and disabled, so the home screen keeps the
            // pregnancy, while the list shows both entries.
            database().birthDao().insertBirth(Birth.createRaiseMode(enabled = false, birthday = text(day(-monthsOld)), roomId = null))
        }
        return main
    }

    /** The list of entries, from the menu's first icon. */
    private fun list(main: MainActivity): BabyListSettingActivity {
        main.binding.homeToolbar.fourthIcon.performClick()
        val menu = next(main, MenuActivity::class.java)
        rows(menu.findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.menu_item1).performClick()
        // The block yields null until more than three rows are present, so entry lookups run on a
        // filled list.
        return next(menu, BabyListSettingActivity::class.java).also { list -> waitFor { list.entries().takeIf { it.size > 3 } } }
    }

    private fun BabyListSettingActivity.entries(): List<View> = rows(findViewById<RecyclerView>(R.id.recycler_view))

    /** The entry whose row shows [label] */
    private fun BabyListSettingActivity.entry(label: String) = entries().first { label in textsIn(it).joinToString() }

    /**
     * Read directly from the DAO so assertions see what the screens stored, not a screen's own
     * state.
     */
    private fun births(): List<BirthWithChildren> = runBlocking { database().birthDao().getAllBirths() }

    /** The births that the app last sent to the server (user/set) */
    @Suppress("UNCHECKED_CAST")
    private fun serverBirths() = server.terminals.getValue(preferences.terminalId!!).settings["birth_list"] as List<Map<String, Any?>>?

    @Test
    fun aBornChildsAvatarShowsItAtHome() {
        val list = list(bornChild(monthsOld = 5))
        // Tapping the avatar of the born child's entry switches the enabled birth to it; the wait
        // below accepts only a mode-2 birth with enabled 1.
        list.entry("生年月日").findViewById<View>(R.id.avatar).performClick()
        val born = waitFor { births().find { it.birth.mode == 2 }?.takeIf { it.birth.enabled == 1 } }!!
        // Exactly one enabled birth remains, so the pregnancy was disabled in the same step.
        assertEquals(1, births().count { it.birth.enabled == 1 })
        // The uploaded list has the pregnancy first, now disabled, and the born child second,
        // enabled; the next line ties index 1 to the child's birthday.
        assertEquals(listOf(0, 1), waitFor { serverBirths() }!!.map { (it["enabled"] as Number).toInt() })
        assertEquals(born.birth.birthday, serverBirths()!![1]["birthday"])
        assertEquals(24, waitFor { preferences.rssJsonType.takeIf { it == 24 } })
    }

    /** The settings of the list's entry [label] */
    private fun settings(list: BabyListSettingActivity, label: String): BabySettingsActivity {
        // selection_view opens an entry's settings, whereas the avatar enables the entry and the
        // icon on the 育児中 entry adds a new one.
        list.entry(label).findViewById<View>(R.id.selection_view).performClick()
        return next(list, BabySettingsActivity::class.java)
    }

    @Test
    fun aNewDueDateIsStoredAndSentWithThePregnancysChild() {
        val settings = settings(list(start(children = listOf("たろう"))), "出産予定日")
        val due = day(3)
        // Calls the screen's date callback directly with the tag "date", setting a due date three
        // months ahead.
        settings.onDateChanged("date", due)
        settings.binding.saveButton.performClick()
        confirm()
        // Waiting for the screen to finish makes the database and server checks run only after the
        // save has gone through.
        waitFor { settings.isFinishing.takeIf { it } }!!
        val pregnancy = births().single { it.birth.expectedDateOfBirth == text(due) }
        assertEquals(listOf("たろう"), pregnancy.children.map { it.name })
        // The upload holds a single birth carrying the new due date, with the child still under
        // it.
        val sent = serverBirths()!!.single()
        assertEquals(text(due), sent["expected_date_of_birth"])
        assertEquals("たろう", (sent["child_list"] as List<Map<String, Any?>>).single()["name"])
    }

    @Test
    fun anAddedChildWithItsNameIsStoredAndSent() {
        val list = list(start())
        // Opens the settings screen for a new born child, with no birth yet.
        list.entry("育児中").findViewById<View>(R.id.icon).performClick()
        val settings = next(list, BabySettingsActivity::class.java)
        // The tag "birth_date" sets the birthday ten months back.
        settings.onDateChanged("birth_date", day(-10))
        rows(settings.binding.recyclerView).single().performClick()
        val name = next(settings, BabyNameSettingActivity::class.java)
        name.findViewById<EditText>(R.id.edit_text).setText("はな")
        name.findViewById<View>(R.id.button).performClick()
        // Robolectric does not deliver a finished activity's result by itself, so the name
        // screen's result code and intent are handed back to the settings screen against the
        // intent it started.
        shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivityForResult.intent, shadowOf(name).resultCode, shadowOf(name).resultIntent)
        settings.binding.saveButton.performClick()
        confirm()
        waitFor { settings.isFinishing.takeIf { it } }!!
        val added = births().single { it.birth.birthday == text(day(-10)) }
        assertEquals(listOf("はな"), added.children.map { it.name })
        // The new birth is stored enabled.
        assertEquals(1, added.birth.enabled)
        // ten months old
        assertEquals(28, preferences.rssJsonType)
        val sent = serverBirths()!!.single { it["birthday"] == text(day(-10)) }
        assertEquals("はな", (sent["child_list"] as List<Map<String, Any?>>).single()["name"])
    }

    @Test
    fun aRenamedChildIsNotLeftUnsavedWithoutAsking() {
        val settings = settings(list(start(children = listOf("たろう"))), "出産予定日")
        rows(settings.binding.recyclerView).single().performClick()
        val name = next(settings, BabyNameSettingActivity::class.java)
        name.findViewById<EditText>(R.id.edit_text).setText("じろう")
        name.findViewById<View>(R.id.button).performClick()
        shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivityForResult.intent, shadowOf(name).resultCode, shadowOf(name).resultIntent)
        // Going back after a rename but before saving must raise an AlertDialogFragment with the
        // unsaved-exit message and leave the screen open.
        settings.onBackPressed()
        val dialog = waitFor { settings.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull() }!!
        assertEquals("保存せずに終了します。よろしいですか？", dialog.arguments?.getString("message"))
        assertFalse(settings.isFinishing)
    }

    @Test
    fun theNameScreenMarksTheCheckedSwitch() {
        val settings = settings(list(start(children = listOf("たろう"))), "出産予定日")
        rows(settings.binding.recyclerView).single().performClick()
        val name = next(settings, BabyNameSettingActivity::class.java)
        // aggro_tab_text_color marks the checked switch, together with its image.
        val selected = name.getColor(R.color.aggro_tab_text_color)
        assertTrue(name.binding.radioButton2.isChecked)
        assertEquals(selected, name.binding.radioButton2.currentTextColor)
        assertTrue(name.binding.imageView2.isVisible)
        // Tapping the first switch moves the colour and the visible marker to it and hides the
        // second switch's marker.
        name.binding.radioButton.performClick()
        assertEquals(selected, name.binding.radioButton.currentTextColor)
        assertTrue(name.binding.imageView.isVisible)
        assertFalse(name.binding.imageView2.isVisible)
    }

    @Test
    fun aDeletedEntryLeavesThePhoneAndTheServer() {
        val settings = settings(list(bornChild(monthsOld = 5)), "生年月日")
        // linkLayout opens the deletion dialog, whose positive button reads 削除する.
        settings.binding.linkLayout.performClick()
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }!!
        assertEquals("削除する", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        confirm()
        // Once one birth is left, it must be the pregnancy (mode 1), and the server list must hold
        // only mode 1.
        waitFor { births().takeIf { it.size == 1 } }!!
        assertEquals(1, births().single().birth.mode)
        assertEquals(listOf(1), serverBirths()!!.map { (it["mode"] as Number).toInt() })
    }

    @Test
    fun aBornChildOverlappingThePregnancyIsRefused() {
        val list = list(start())
        list.entry("育児中").findViewById<View>(R.id.icon).performClick()
        val settings = next(list, BabySettingsActivity::class.java)
        // the birthday is today's: inside the pregnancy
        settings.binding.saveButton.performClick()
        val dialog = waitFor { settings.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().firstOrNull() }!!
        assertEquals("他の出産情報と、期間が被っています。", dialog.arguments?.getString("message"))
        // The refusal keeps the single birth of the first run and uploads nothing, so serverBirths
        // stays null.
        assertEquals(1, births().size)
        assertNull(serverBirths())
    }

    @Test
    fun aReportedBirthIsStoredAndSentAndThanked() {
        val settings = settings(list(start(children = listOf("たろう"))), "出産予定日")
        // On a pregnancy's settings, deleteButton leads to the birth report.
        settings.binding.deleteButton.performClick()
        val report = next(settings, BirthReportActivity::class.java)
        val born = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        // Yesterday is reported as the birth date.
        report.onDateChanged(null, born)
        report.binding.button.performClick()
        waitFor { shadowOf(report).peekNextStartedActivity() }
        started(report, BirthReportCompletedActivity::class.java)
        // The pregnancy turns into the born child in place: still one birth, now mode 2, dated
        // yesterday, with the same child, and mode 2 uploaded.
        val stored = births().single()
        assertEquals(2, stored.birth.mode)
        assertEquals(text(born), stored.birth.birthday)
        assertEquals(listOf("たろう"), stored.children.map { it.name })
        assertEquals(2, (serverBirths()!!.single()["mode"] as Number).toInt())
    }

    @Test
    fun theCalendarOfTwinsOnDay100OpensWithItsStamp() {
        // Two children on a birth 100 days back; their card is expected to show the calendar
        // button.
        val main = start(daysFromToday = -100, children = listOf("あお", "そら"))
        // a card of more than one child shows the calendar button
        waitFor { rows(main.binding.recyclerList).firstNotNullOfOrNull { it.findViewById<View>(R.id.image_container)?.takeIf { it.isVisible } } }!!
            .performClick()
        val list = next(main, CalendarActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)
        // the laid-out weeks (today's among them) measure their stamps
        val stamps = waitFor {
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<CalendarWeekView>(R.id.week_view) }.filter { it.height > 0 }
                .flatMap { it.events.values.flatten() }.map { it.imageId }.takeIf { it.isNotEmpty() }
        }!!
        assertTrue(R.drawable.birthday_100_days in stamps)
    }

    @Test
    fun theCalendarsAddIconOpensTodayAndSavesItsEvent() {
        val main = start()
        val card = waitFor { rows(main.binding.recyclerList).firstNotNullOfOrNull { it.findViewById<View>(R.id.image_container) } }!!
        card.performClick()
        val calendar = next(main, CalendarActivity::class.java)
        // More than one row means the calendar has loaded before its add icon is tapped.
        waitFor { calendar.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount?.takeIf { it > 1 } }
        calendar.findViewById<View>(R.id.image_view).performClick()
        val dialog = waitFor { calendar.supportFragmentManager.findFragmentByTag(CalendarEventDialogFragment.TAG) as? CalendarEventDialogFragment }!!
        // The event dialog opens on today's date.
        assertEquals(text(Calendar.getInstance()), SimpleDateFormat("yyyy/MM/dd", Locale.US).format(dialog.date))

        val events = dialog.dialog!!.findViewById<RecyclerView>(R.id.events)
        // Picks the first event and then taps the status icon; the wait below polls the DAO until
        // exactly one event is stored for today.
        rows(events).first().performClick()
        dialog.dialog!!.findViewById<View>(R.id.status_icon).performClick()
        val today = Calendar.getInstance()
        waitFor {
            // Calendar months are zero-based, hence the + 1 for the DAO's month.
            runBlocking { database().calendarEventDao().getCalendarEvents(birthId.toLong(), today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH]) }
                .takeIf { it.size == 1 }
        }!!
    }
}
