/*
 * Runs the JsonUpdater from Koin, started by the real App, against a BackendServer that is given
 * the app's unique_id. It then checks the articles in Room and the JSON-derived values in
 * preferences. update finishes its work on other threads and through the main looper. The test
 * therefore loops until the listener has fired and both the ranking and tamapass JSON are stored,
 * or 10 s pass. After each test the server and Koin are stopped.
 */
package jp.co.norvivel.maitama.data.other.json

import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import android.os.Looper
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** JsonUpdater from the app's Koin module (App.onCreate starts it), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class JsonUpdaterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer(uniqueId = context.getString(R.string.unique_id)).start()
    private val db = AppDatabase.getDatabase(context)
    private val preferences = Preferences.of(context)

    @After
    fun stop() {
        server.stop(); stopKoin()
    }

    @Test
    fun updateFillsTheArticlesAndStoresTheContentFiles() {
        val updater = GlobalContext.get().get<JsonUpdater>()
        var articlesUpdated = 0
        updater.addListener(object : JsonUpdater.JsonUpdaterListener {
            override fun onUpdatedArticles() { articlesUpdated++ }
        })
        updater.update()
        val deadline = System.currentTimeMillis() + 10000
        // The loop just ends at the deadline; the assertions below then report whatever is still
        // missing.
        while ((articlesUpdated == 0 || preferences.rankingJson == null || preferences.tamapassUrlListJson == null)
            && System.currentTimeMillis() < deadline) {
            // Runs main-thread callbacks that update has posted, such as the listener's.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The article callback must fire exactly once for one update.
        assertEquals(1, articlesUpdated)
        assertEquals(listOf("妊娠8週目のからだ"), runBlocking { db.articleDao().getArticles(0, 8, 0).map { it.title } })
        // Both stored update dates must equal the ones in the fetched newJsonModel.
        assertEquals(preferences.newJsonModel?.articleUpdateDate, preferences.articleUpdateDate)
        assertEquals(preferences.newJsonModel?.growthUpdateDate, preferences.growthUpdateDate)
        // Both ranking and heart-visibility models must parse from the stored JSON.
        assertEquals(true, preferences.rankingJsonModel != null && preferences.heartVisibleJsonModel != null)
    }
}
