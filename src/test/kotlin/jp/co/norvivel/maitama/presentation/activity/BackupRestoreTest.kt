/*
 * Drives the takeover screen against a local DriveStubServer and the backend server. backUp
 * creates a born child with a photo and a nickname, backs it up, and returns the single uploaded
 * file. The tests then check the zip's entries, a restore on a wiped install, a restore retried
 * after a failed call, a missing backup, a backup of another data version, and an unreachable
 * Drive.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.util.zip.ZipInputStream
import jp.co.norvivel.maitama.R
import kotlinx.coroutines.runBlocking
import local.stub.drive.DriveStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Backup and restore of the user's data through the account's Drive, from the menu's takeover icon. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest : MainScreenHost() {
    /**
     * Started with each test instance and stopped after each test; the last test also stops it
     * early to make the Drive unreachable.
     */
    private val drive = DriveStubServer().start()

    @After
    fun stopDrive() = drive.stop()

    /** The takeover screen, as a user with a room profile reaches it: the main screen's menu icon, then the menu's icon */
    private fun takeOver(): TakeOverActivity {
        preferences.userId = userId
        val main = mainScreen.get()
        // the main screen's loading done, as a user sees it before opening the menu: a restore closes the database under it
        waitForLoading(main)
        main.binding.homeToolbar.fourthIcon.performClick()
        val menu = next(main, MenuActivity::class.java)
        rows(menu.findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.menu_item8).performClick()
        return next(menu, TakeOverActivity::class.java)
    }

    /** The message of the alert dialog that the screen shows */
    private fun message(): String = waitFor {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }!!

    /** A born child's backup, with its photo and the nickname "はなママ": the backup's file on the Drive */
    private fun backUp(): DriveStubServer.DriveFile {
        start(daysFromToday = -100)
        preferences.userNickname = "はなママ"
        // Three bytes written to the enabled birth's image file give the backup a photo to carry;
        // the zip check expects it as baby_image_<birthId>.png.
        runBlocking { database().birthDao().getEnabledBirth() }!!.birth.getBabyImageFile(app).writeBytes(byteArrayOf(1, 2, 3))
        val screen = takeOver()
        screen.findViewById<View>(R.id.backup_button).performClick()
        // the done dialog, once the progress has gone
        // the done dialog (another screen's dialog may show after it)
        val done = waitFor { (screen.supportFragmentManager.findFragmentByTag("data_backup_succeed") as? DialogFragment)?.dialog as? AlertDialog }
        // On failure the message quotes the latest dialog, showing what appeared instead of the
        // done dialog.
        assertNotNull("no done dialog; last dialog: ${(ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text}", done)
        // The done message must name the backup's file, and the Drive must then hold that one file
        // under the same name.
        assertTrue(done!!.findViewById<TextView>(android.R.id.message)!!.text.contains(screen.backupFileName()))
        return drive.files.single().also { assertEquals(screen.backupFileName(), it.name) }
    }

    @Test
    fun aBackupPutsTheDatabaseThePreferencesAndTheBabysImageOnTheDrive() {
        val backup = backUp()
        // Collects only entry names, reading until nextEntry returns null at the end of the zip.
        val entries = ZipInputStream(backup.content.inputStream()).use { zip -> generateSequence { zip.nextEntry?.name }.toSet() }
        // Expected entries: the Room database file, the package's default shared preferences file,
        // and the image for birthId.
        assertEquals(setOf("app_database", "${app.packageName}_preferences.xml", "baby_image_$birthId.png"), entries)
    }

    @Test
    fun aRestoreOnANewInstallBringsBackTheBirthAndNicknameAndRegistersTheBackedUpTerminalAgain() {
        backUp()
        // Captured before the wipe, for comparison after the restore.
        val birthday = runBlocking { database().birthDao().getEnabledBirth() }!!.birth.birthday
        val terminal = server.terminals.getValue(preferences.terminalId!!)
        // a new install: no screens, no data, and a new first run
        mainScreen.pause().stop().destroy()
        // Run on its own thread and joined, because Room rejects clearAllTables on the main
        // thread.
        Thread { database().clearAllTables() }.apply { start(); join() }
        preferences.edit().clear().commit()
        app.filesDir.listFiles()!!.forEach { it.delete() }
        start()
        // The backend's stored settings and profile for the backed-up terminal are cleared too, so
        // only the restore can fill them again.
        terminal.settings.clear()
        terminal.profile = null

        val screen = takeOver()
        screen.findViewById<View>(R.id.restore_button).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() }
        val splashIntent = started(screen, SplashActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TASK means the restore relaunches the app through the splash in a
        // fresh task.
        assertTrue(splashIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Robolectric does not launch the started activity, so the splash is built from that
        // intent and the test waits until it starts MainActivity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        next(waitFor { splash.takeIf { shadowOf(it).peekNextStartedActivity() != null } }!!, MainActivity::class.java)

        assertEquals(birthday, runBlocking { database().birthDao().getEnabledBirth() }!!.birth.birthday)
        assertEquals("はなママ", preferences.userNickname)
        // The backed-up terminal id is kept, and the restore uploaded the birth list and the
        // nickname profile to it again.
        assertEquals(terminal.id, preferences.terminalId)
        assertTrue(terminal.settings["birth_list"] != null)
        assertEquals("はなママ", terminal.profile?.get("name"))
    }

    @Test
    fun aRestoreRetriedAfterAFailedCallKeepsTheBackedUpTerminal() {
        backUp()
        val terminal = server.terminals.getValue(preferences.terminalId!!)
        val screen = takeOver()
        screen.findViewById<View>(R.id.restore_button).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() }
        // the restore's first call fails, as with the backend out of reach
        server.terminals.remove(terminal.id)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started(screen, SplashActivity::class.java)).setup().get()
        // The splash offers a retry through its connection_error dialog; the terminal is put back
        // before the retry is tapped so the second call succeeds.
        val retry = waitFor { (splash.supportFragmentManager.findFragmentByTag("connection_error") as? DialogFragment)?.dialog as? AlertDialog }!!
        server.terminals[terminal.id] = terminal
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        next(waitFor { splash.takeIf { shadowOf(it).peekNextStartedActivity() != null } }!!, MainActivity::class.java)
        // The retry keeps the backed-up terminal id and uploads the birth list to it.
        assertEquals(terminal.id, preferences.terminalId)
        assertTrue(terminal.settings["birth_list"] != null)
    }

    @Test
    fun aRestoreWithNoBackupOnTheDriveSaysSoAndLeavesTheData() {
        start()
        val terminal = preferences.terminalId
        val screen = takeOver()
        screen.findViewById<View>(R.id.restore_button).performClick()
        // With no file on the Drive, the screen shows restore_data_not_found and starts no
        // activity.
        assertEquals(app.getString(R.string.restore_data_not_found), message())
        assertNull(shadowOf(screen).nextStartedActivity)
        // The first run's enabled birth and terminal id are unchanged.
        assertEquals(birthId, runBlocking { database().birthDao().getEnabledBirth() }!!.birth.id.toInt())
        assertEquals(terminal, preferences.terminalId)
    }

    @Test
    fun aBackupOfAnotherDataVersionIsNotRestored() {
        start()
        // A backup file whose name carries a different data version must be refused with
        // restore_data_version_mismatch, and no activity may be started.
        drive.files.add(DriveStubServer.DriveFile("old", "maitama_backup_17.zip", "application/x-zip-compressed", byteArrayOf(1)))
        val screen = takeOver()
        screen.findViewById<View>(R.id.restore_button).performClick()
        assertEquals(app.getString(R.string.restore_data_version_mismatch), message())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun withTheDriveDownABackupShowsTheGoogleConnectionError() {
        start()
        // Stopping the Drive before the backup makes it fail with google_connection_error.
        drive.stop()
        takeOver().findViewById<View>(R.id.backup_button).performClick()
        assertEquals(app.getString(R.string.google_connection_error), message())
    }
}
