/*
 * Runs the real App's screens in Robolectric, from SplashActivity onwards, and checks which screen
 * each one opens and what it stores in preferences, the Room database and the server's terminals.
 * open builds an activity through setup, so the activity is resumed. nextScreen then pumps the
 * main looper until that activity starts another one and returns the class name of the new
 * activity. The app, server and preferences fields are inherited from MainScreenHost. The retry
 * test assigns a new server to the inherited field.
 */
package jp.co.norvivel.maitama

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.time.Duration
import java.util.Calendar
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.presentation.activity.ConfigBabyPregnancyActivity
import jp.co.norvivel.maitama.presentation.activity.FirstMessageActivity
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.activity.MainScreenHost
import jp.co.norvivel.maitama.presentation.activity.SplashActivity
import jp.co.norvivel.maitama.presentation.activity.TermsActivity
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first run through the real App (its Koin module, Realm, SDKs) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest : MainScreenHost() {
    /**
     * By default the intent targets the type itself; a test that needs extras passes its own
     * intent.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper (the network on its own threads) until the screen starts another one, or 10 s pass. */
    private fun nextScreen(activity: Activity): String? {
        // Each of the 200 rounds advances the main looper's clock by 100 ms and then sleeps 20 ms
        // of real time, so network threads can post their results back; a null result means no
        // start happened in any round.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity takes the intent off the shadow's queue, so a later call sees
            // only activities started after it.
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aFirstLaunchStoresTheServersTerminalIdAndOpensTheTerms() {
        // On a first launch the splash registers a terminal with the server before it opens the
        // terms.
        assertEquals(TermsActivity::class.java.name, nextScreen(open(SplashActivity::class.java)))
        // single() also checks that the server registered exactly one terminal.
        assertEquals(server.terminals.keys.single(), preferences.terminalId)
        assertNotNull(preferences.installDate)
    }

    @Test
    fun agreeingToTheTermsLeadsOnToTheFirstMessage() {
        val terms = open(TermsActivity::class.java)
        terms.findViewById<View>(R.id.agree).performClick()
        assertEquals(FirstMessageActivity::class.java.name, nextScreen(terms))
        // Agreeing stores the terms version "8", the same value the main-screen test below
        // preloads.
        assertEquals("8", preferences.termsVersion)
    }

    @Test
    fun theParentSetupWithADueDateStoresOnePregnancyAndSendsIt() {
        // Runs the splash first, so a terminal id and key are stored before the setup screen sends
        // anything to the server.
        nextScreen(open(SplashActivity::class.java))
        val setup = open(ConfigBabyPregnancyActivity::class.java,
            Intent(app, ConfigBabyPregnancyActivity::class.java).putExtra("mamapapa", 1))
        // A date 100 days ahead of today is a future date, which the assertions below expect to be
        // stored as a pregnancy.
        setup.onDateChanged("date", Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 100) })
        setup.findViewById<View>(R.id.save_button).performClick()
        // Called for its waiting: it lets the save and the send finish before the checks.
        nextScreen(setup)
        val births = runBlocking { GlobalContext.get().get<BirthRepository>().getAllBirths() }
        assertEquals(1, births.size)
        assertEquals(Birth.MODE_PREGNANCY, births.single().birth.mode)
        assertEquals(1, births.single().children.single().enabled)
        // The terminal's settings on the server must hold a birth_list with one entry.
        assertEquals(1, (server.terminals.values.single().settings["birth_list"] as List<*>).size)
    }

    @Test
    fun withABirthStoredAndTheTutorialDoneTheFlowOpensTheMainScreen() {
        preferences.apply {
            // These are the flags that a finished terms, first message and tutorial would leave.
            termsVersion = "8"; firstMessageFinishFlag = 1; tutorialFinishFlag = 1
            terminalId = "terminal"; apiKey = "key"
        }
        // A single enabled pregnancy-mode birth, so the splash has a stored birth to go on.
        runBlocking { AppDatabase.getDatabase(app).birthDao().insertBirth(Birth.createPregnancyMode(enabled = true, expectedDateOfBirth = "2027/03/01")) }
        assertEquals(MainActivity::class.java.name, nextScreen(open(SplashActivity::class.java)))
    }

    @Test
    fun withTheServerDownTheSplashOffersARetryThatWorksOnceItIsUp() {
        // Stopped before the splash opens, so its first request fails.
        server.stop()
        val splash = open(SplashActivity::class.java)
        // With the server down the splash starts no screen in any round; it shows the retry dialog
        // instead.
        assertNull(nextScreen(splash))
        // Started with the app's unique_id resource and assigned to the inherited field, before
        // the retry is pressed.
        server = BackendServer(uniqueId = app.getString(R.string.unique_id)).start()
        // single() also checks that exactly one AlertDialogFragment is shown.
        val dialog = (splash as AppCompatActivity).supportFragmentManager.fragments
            .filterIsInstance<AlertDialogFragment>().single().dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(TermsActivity::class.java.name, nextScreen(splash))
    }
}
