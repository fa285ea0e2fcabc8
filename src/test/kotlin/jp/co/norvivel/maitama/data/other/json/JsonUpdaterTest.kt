package jp.co.norvivel.maitama.data.other.json

import android.os.Looper
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import jp.co.norvivel.maitama.domain.repository.GrowthContentRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** JsonUpdater with its fetchers built as ServiceDefinitionFactory builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsonUpdaterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackendServer(uniqueId = context.getString(R.string.unique_id)).start()
    private val db = AppDatabase.getDatabase(context)
    private val preferences = Preferences.of(context)

    @After
    fun stop() = server.stop()

    @Test
    fun updateFillsTheArticlesAndStoresTheContentFiles() {
        val updater = JsonUpdater(
            MainScope(), context, NewJsonFetcher(context), RankingJsonFetcher(context), RssArticleJsonFetcher(context),
            ArticleJsonFetcher(context, ArticleRepository(db.articleDao())),
            GrowthContentJsonFetcher(context, GrowthContentRepository(db.growthContentDao())),
            HeartVisibleJsonFetcher(context), RoomSearchVisibleJsonFetcher(context), CheckNewPostIntervalJsonFetcher(context),
            SetParamUrlListJsonFetcher(context), WebviewUrlListJsonFetcher(context), TamapassJsonFetcher(context),
            PostExplanatoryNotesJsonFetcher(context), NotificationOptInRequestDisplayJsonFetcher(context),
        )
        var articlesUpdated = 0
        updater.addListener(object : JsonUpdater.JsonUpdaterListener {
            override fun onUpdatedArticles() { articlesUpdated++ }
        })
        updater.update()
        val deadline = System.currentTimeMillis() + 10000
        while ((articlesUpdated == 0 || preferences.rankingJson == null || preferences.tamapassUrlListJson == null)
            && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(1, articlesUpdated)
        assertEquals(listOf("妊娠8週目のからだ"), runBlocking { db.articleDao().getArticles(0, 8, 0).map { it.title } })
        assertEquals(preferences.newJsonModel?.articleUpdateDate, preferences.articleUpdateDate)
        assertEquals(preferences.newJsonModel?.growthUpdateDate, preferences.growthUpdateDate)
        assertEquals(true, preferences.rankingJsonModel != null && preferences.heartVisibleJsonModel != null)
    }
}
