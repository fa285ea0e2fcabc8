/*
 * Drives the care-record settings, which the day's gear opens, under Robolectric. Each test starts
 * from the hub that CareRecordHost builds, then taps rows, dialogs and buttons on the settings,
 * sharing, calendar, timer and tutorial screens. The sharing tests play two devices in one test:
 * Partner swaps the stored terminal id and key in preferences around each Api call, then restores
 * the app's own pair. Results that a real app would pass between activities are replayed by hand
 * with receiveResult, first into the settings and then into the hub. Asynchronous work is awaited
 * with waitFor, settle or an idle main looper.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.SetShareCareRecordsParams
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.service.TimerService
import jp.co.norvivel.maitama.util.TimeUtils
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The care-record settings that the day's gear opens: the record types shown, sharing with a partner; the calendar, the timer, the tutorial. */
@RunWith(RobolectricTestRunner::class)
class CareRecordSettingsTest : CareRecordHost() {
    /** The settings, opened by the day's gear for its result. */
    private fun settings(): CareRecordSettingsActivity {
        val hub = hub()
        // the main screen's resume gives the birth its sharing row
        waitFor { runBlocking { database().careRecordShareMasterDao().getExistContents(birthId) }?.firstOrNull() }
        // The wait above must finish before the gear is tapped, because shareMaster later takes
        // first() of this birth's sharing rows with !! and would fail at once on a missing row.
        hub.binding.imageView5.performClick()
        // The hub starts the settings for a result, so the intent is read from the shadow's queue
        // of result requests. The assertion checks that the gear started the settings and not some
        // other screen.
        val request = shadowOf(hub).nextStartedActivityForResult
        assertEquals(CareRecordSettingsActivity::class.java.name, request.intent.component?.className)
        // setup runs the new settings through create, start and resume, so its rows are built
        // before the test taps them.
        return Robolectric.buildActivity(CareRecordSettingsActivity::class.java, request.intent).setup().get()
    }

    /**
     * The rows that row() and rows() search by their title text.
     */
    private val CareRecordSettingsActivity.list: RecyclerView get() = findViewById(R.id.recycler_view)

    @Test
    fun aTypeSwitchedOffLeavesTheDay() {
        val settings = settings()
        // Tapping a type's label switches it off, and carePee is the stored switch that the
        // assertion reads back as 0.
        row(settings.list, app.getString(R.string.menu_title_pee)).findViewById<View>(R.id.label).performClick()
        assertEquals(0, preferences.carePee)
        settings.finish()
        // The settings are finished first. backToHub then pauses and resumes the hub, so its
        // buttons are laid out again from the preference before the visibility checks.
        backToHub()
        assertEquals(View.GONE, hub.get().binding.peeButton.visibility)
        // Poop stays visible, so the test cannot pass just because every button was hidden.
        assertEquals(View.VISIBLE, hub.get().binding.poopButton.visibility)
    }

    /** Another device of the family: a terminal of its own, which the app's Api speaks for while it runs [block]. */
    private inner class Partner {
        /**
         * These two vars must stay above terminal. Initializers run in declaration order, so if
         * they sat below it, their null initializers would wipe what terminal's also block has
         * just set.
         */
        private var terminalId: String? = null
        private var apiKey: String? = null
        // a new device asks for its terminal without one, as the splash does
        private val terminal = run { getTerminalId() }.also { terminalId = it.terminalId; apiKey = it.sharedKey }

        /**
         * Puts the partner's id and key into preferences for one blocking Api call. The finally
         * block restores the app's own pair, even when the call throws, so later screens go on
         * speaking as the app's device.
         */
        fun <T> run(block: suspend Api.() -> T): T {
            val own = preferences.terminalId to preferences.apiKey
            preferences.terminalId = terminalId
            preferences.apiKey = apiKey
            try {
                return runBlocking { api().block() }
            } finally {
                preferences.terminalId = own.first
                preferences.apiKey = own.second
            }
        }
    }

    /**
     * The birth's sharing row as stored now; its share_mode is what the sharing tests assert on.
     */
    private fun shareMaster() = runBlocking { database().careRecordShareMasterDao().getExistContents(birthId) }!!.first()

    /** Taps the settings' sharing row [title] and opens the [type] screen that it starts. */
    private fun <T : Activity> CareRecordSettingsActivity.sharing(title: Int, type: Class<T>): T {
        // Sharing rows respond to a tap on label_text, while the type switches above respond to a
        // tap on label.
        row(list, getString(title)).findViewById<View>(R.id.label_text).performClick()
        return next(this, type)
    }

    @Test
    fun anIssuedCodeLetsThePartnerJoinAndReceiveTheDaysRecords() {
        val settings = settings()
        val issue = settings.sharing(R.string.care_record_sharing_item_menu_title004, CareRecordSharingCodeIssueActivity::class.java)
        issue.click(R.id.issue_button)
        // Issuing is checked in the database: the row moves to share_mode 1 once the code has been
        // issued.
        val master = waitFor { shareMaster().takeIf { it.share_mode == 1 } }!!
        val code = issue.binding.titleText.text.toString()
        // The code shown on the issue screen must be the stored one, since that is the code the
        // partner sends back.
        assertEquals(master.care_record_share_code.toString(), code)
        val partner = Partner()
        partner.run { getShareCodeAuth(master.care_record_id!!, code, 2, 1) }

        issue.finish()
        settings.finish()
        // With the partner joined, a pee is saved on the hub. backToHub resumes the hub and
        // settles before the partner fetches.
        hub.get().tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button)
        backToHub()
        // The partner sends no records and checks that the returned ones include a pee, type 6 in
        // the record types that CareRecordsTest lists.
        val received = partner.run { setShareCareRecords(master.care_record_id!!, master.share_owner_id!!, null, null) }
        assertTrue(received.records.orEmpty().any { it.recordType == 6 })
    }

    /** The partner's code, issued with one of the partner's records. */
    private fun partnersCode(partner: Partner): Pair<String, String> {
        // The partner gets a code for the id "CR-P" and stores one pee at 0930 under the returned
        // ownerId. The joining device then has a known record to look for once it enters that id
        // and code.
        val code = partner.run { getShareCode("CR-P", 2, 1) }
        // Only the type 6 and the time 0930 are checked later; the other fields are passed as they
        // stand.
        val pee = SetShareCareRecordsParams.Records(null, 1, 0, 1, 6, "0930", 0f, 0f, "", "", "2026", "12", "01", false)
        partner.run { setShareCareRecords("CR-P", code.ownerId, null, listOf(pee)) }
        return "CR-P" to code.shareCode
    }

    @Test
    fun thePartnersIdAndCodeEnteredShareTheirRecordsAndTheDaySaysSo() {
        val settings = settings()
        val (id, code) = partnersCode(Partner())
        val input = settings.sharing(R.string.care_record_sharing_item_menu_title003, CareRecordSharingCodeInputActivity::class.java)
        // With both fields empty, the join button is disabled.
        assertFalse(input.findViewById<View>(R.id.action_button).isEnabled)
        input.findViewById<EditText>(R.id.name_input).setText(id)
        input.findViewById<EditText>(R.id.code_input).setText(code)
        input.click(R.id.action_button)
        // The input screen finishing signals a completed join. takeIf returns null while
        // isFinishing is false, so waitFor keeps polling until then.
        assertTrue(waitFor { input.isFinishing.takeIf { it } } == true)
        // These tests assert three share_mode values: 0 for no sharing, 1 after issuing a code,
        // and 2 after joining someone else's code.
        assertEquals(2, shareMaster().share_mode)
        // The partner's 0930 pee has been pulled into this device's records.
        assertTrue(runBlocking { database().careRecordMasterDao().getContents() }.any { it.record_type == 6 && it.time == "0930" })

        // the result goes back through the settings to the day, which says that the sharing has begun
        val inputResult = shadowOf(input)
        // Activities built apart do not pass results to each other in the test. Each hop is
        // therefore replayed with the resultCode and resultIntent that the shadow recorded.
        shadowOf(settings).receiveResult(shadowOf(settings).nextStartedActivityForResult.intent, inputResult.resultCode, inputResult.resultIntent)
        val settingsResult = shadowOf(settings)
        shadowOf(hub.get()).receiveResult(Intent(app, CareRecordSettingsActivity::class.java), settingsResult.resultCode, settingsResult.resultIntent)
        // The dialog tagged share_care_auth_completed is how the hub says that sharing has begun.
        assertTrue(waitFor { hub.get().supportFragmentManager.findFragmentByTag("share_care_auth_completed") } != null)
    }

    @Test
    fun aWrongCodeSaysItDoesNotExistAndNothingIsShared() {
        val settings = settings()
        val (id, code) = partnersCode(Partner())
        val input = settings.sharing(R.string.care_record_sharing_item_menu_title003, CareRecordSharingCodeInputActivity::class.java)
        input.findViewById<EditText>(R.id.name_input).setText(id)
        // Chooses between two literals so that the entered code never equals the issued one.
        input.findViewById<EditText>(R.id.code_input).setText(if (code == "123456") "654321" else "123456")
        input.click(R.id.action_button)
        // An unknown code is reported by an AlertDialogFragment tagged baby_status_error, with the
        // text passed in its arguments under "message".
        val dialog = waitFor { input.supportFragmentManager.findFragmentByTag("baby_status_error") as? AlertDialogFragment }!!
        assertEquals(app.getString(R.string.share_code_not_exist_msg), dialog.arguments?.getString("message"))
        // A failed join leaves the share row at mode 0.
        assertEquals(0, shareMaster().share_mode)
    }

    @Test
    fun whileSharingTheDevicesAreCountedAndStoppingEndsTheSharing() {
        val settings = settings()
        val partner = Partner()
        val (id, code) = partnersCode(partner)
        val input = settings.sharing(R.string.care_record_sharing_item_menu_title003, CareRecordSharingCodeInputActivity::class.java)
        input.findViewById<EditText>(R.id.name_input).setText(id)
        input.findViewById<EditText>(R.id.code_input).setText(code)
        input.click(R.id.action_button)
        // Joins as above, but the result path is not replayed here.
        waitFor { input.isFinishing.takeIf { it } }

        // A second settings screen, built from a copy of the first one's intent, lays out its rows
        // from the sharing state after the join.
        val again = Robolectric.buildActivity(CareRecordSettingsActivity::class.java, Intent(settings.intent)).setup().get()
        // The device-count row is found by polling for its title among the rows, then tapped.
        waitFor { rows(again.list).find { again.getString(R.string.care_record_sharing_item_menu_title002) in textsIn(it) } }!!
            .findViewById<View>(R.id.label_text).performClick()
        val count = waitFor { again.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().lastOrNull() }!!
        // The newest AlertDialogFragment holds the count; its message must mention 2, this device
        // and the partner.
        assertTrue(count.arguments?.getString("message").orEmpty().contains("2"))

        // Tapping the stop row and then confirming ends the sharing. The local row goes back to
        // mode 0, and the partner's id then reports one user.
        row(again.list, again.getString(R.string.care_record_sharing_item_new_content)).findViewById<View>(R.id.label_text).performClick()
        confirm()
        assertEquals(0, waitFor { shareMaster().share_mode?.takeIf { it == 0 } })
        assertEquals(1, partner.run { getShareUsers(id, partnersOwner(partner, id)) }.userCount)
    }

    /**
     * The partner's ownerId for id, taken from a records call that sends nothing.
     */
    private fun partnersOwner(partner: Partner, id: String) = partner.run { setShareCareRecords(id, 0, null, null) }.ownerId

    @Test
    fun theCalendarMarksARecordedDayAndATapOpensThatDay() {
        // One pee saved today gives the calendar a day to mark.
        hub().tap(R.id.pee_button, CareRecordPeeActivity::class.java).click(R.id.save_button)
        backToHub()
        val calendar = hub.get().tap(R.id.image_view, CareRecordCalendarActivity::class.java)
        val adapter = calendar.calendarAdapter!!
        // markedDates fills in asynchronously, so it is awaited before any cell is drawn.
        waitFor { adapter.markedDates }
        val today = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(Date())
        // Finds the cell whose date formats to today's yyyyMMdd; first() fails if the grid shows
        // no such cell.
        val position = (0 until adapter.count).first { SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(adapter.getDate(it)) == today }
        val grid = calendar.binding.gridView
        // getView is called directly with the grid as parent, so the marker can be read without a
        // layout pass.
        assertEquals(View.VISIBLE, adapter.getView(position, null, grid).findViewById<View>(R.id.event_marker).visibility)

        grid.performItemClick(grid, position, 0)
        val day = started(calendar, CareRecordActivity::class.java)
        // The tapped cell starts a day screen. Its targetYear, targetMonth and targetDay extras,
        // joined together, must spell today's yyyyMMdd.
        assertEquals(today, day.getStringExtra("targetYear") + day.getStringExtra("targetMonth") + day.getStringExtra("targetDay"))
    }

    @Test
    fun theTimerCountsAndSavesAFeeding() {
        val timer = hub().tap(R.id.breast_milk_timer_button, CareRecordTimerActivity::class.java)
        val service = Robolectric.buildService(TimerService::class.java).create()
        // The timer binds to TimerService, so the binder of a service built here is registered for
        // that component before start is tapped.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), service.get().onBind(Intent()))
        timer.click(R.id.start_icon)
        val started = shadowOf(app).nextStartedService
        assertEquals(TimerService::class.java.name, started.component?.className)
        // Tapping start must also start the service. The started intent is delivered to the built
        // service as its start command.
        service.withIntent(started).startCommand(0, 1)
        // Moving the main looper on by 95 seconds runs the service's updates, and the screen must
        // then show formatDuration(95).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95))
        assertEquals(TimeUtils.formatDuration(95), timer.binding.timeText.text.toString())

        timer.click(R.id.reset_button)
        // Reset stores the count as a breast-feeding, type 1. After 95 seconds its two contents
        // fields hold 2 and 0, as asserted.
        val feeding = waitFor { runBlocking { database().careRecordMasterDao().getContents() }.find { it.record_type == 1 } }!!
        assertEquals(2f, feeding.contents1)
        assertEquals(0f, feeding.contents2)
    }

    @Test
    fun aCountPastTwoHoursStopsTheTimerService() {
        hub().tap(R.id.breast_milk_timer_button, CareRecordTimerActivity::class.java)
        // Feeds the timer screen's UPDATE_ACTION receiver 7201 seconds on the left side, one
        // second past two hours, which must stop the service.
        app.sendBroadcast(Intent("UPDATE_ACTION").putExtra("key", "left").putExtra("message", 7201))
        // idle delivers the broadcast before the stopped service is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TimerService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }

    @Test
    fun theFirstDayPagesThroughTheTutorialAndShowsTheMask() {
        // Without the tutorial flags, the hub starts the tutorial first.
        hub(tutorialDone = false)
        val tutorial = next(hub.get(), CareRecordTutorialActivity::class.java)
        // the pages hold image views of the same id: the button is the binding's
        repeat(tutorial.raisePages.size - 1) { tutorial.binding.imageView.performClick() }
        // After all taps but one, the pager shows its last page and the flag is still 0, so only
        // the last tap completes the tutorial.
        assertEquals(tutorial.raisePages.size - 1, tutorial.binding.pager.currentItem)
        assertEquals(0, preferences.careRaiseTutorial)
        tutorial.binding.imageView.performClick()
        assertTrue(waitFor { tutorial.isFinishing.takeIf { it } } == true)
        // Finishing sets careRaiseTutorial to 1, and the tutorial then starts the mask screen.
        assertEquals(1, preferences.careRaiseTutorial)
        next(tutorial, CareRecordTutorialMaskActivity::class.java)
    }
}
