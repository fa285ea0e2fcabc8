/*
 * Runs UpdateManager.checkUpdate against a local BackendServer that serves version.json, storing a
 * chosen last version code before each run. check builds a fresh manager for every run, records
 * which listener callbacks fire, and waits for the first one. An empty result therefore means
 * nothing was offered within five seconds.
 */
package jp.co.norvivel.maitama.domain.update

import android.os.Looper
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.json.VersionJsonFetcher
import jp.co.norvivel.maitama.data.preference.Preferences
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** checkUpdate compares the stand-in's version.json (version_code 121) with the stored version code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer(uniqueId = context.getString(R.string.unique_id)).start()

    @After
    fun stop() = server.stop()

    /** Runs one check and returns the notices it gave, after its fetch has come back. */
    private fun check(versionCode: Int): List<String> {
        // Stored before the manager is built, so the check compares the server's version code with
        // this value.
        Preferences.of(context).lastVersionCode = versionCode
        val notices = ArrayList<String>()
        val manager = UpdateManager(context, VersionJsonFetcher(context))
        manager.listeners.add(object : UpdateManager.UpdateManagerListener {
            override fun onRequiredUpdateAvailable() { notices.add("required") }
            override fun onOptionalUpdateAvailable() { notices.add("optional") }
            override fun onUpdatedArticles() {}
        })
        manager.checkUpdate()
        val deadline = System.currentTimeMillis() + 5000
        // The loop ends on the first notice or at the deadline, so every check that expects
        // nothing takes the full five seconds.
        while (notices.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return notices
    }

    @Test
    fun anOlderAppIsOfferedTheOptionalUpdateOnceADayAndTheCurrentOneNothing() {
        assertEquals(listOf("optional"), check(120))
        // A repeat with the same old code offers nothing. lastOptionalUpdateDate is cleared before
        // the next check, so that check's empty result can only come from the matching version
        // code, not from the once-a-day hold.
        assertEquals(emptyList<String>(), check(120))
        Preferences.of(context).lastOptionalUpdateDate = null
        assertEquals(emptyList<String>(), check(121))
    }
}
