/*
 * Checks Preferences.of under a plain Application. Values written through one instance must be
 * read back through a second instance obtained the same way. newJsonModel must parse the stored
 * newJson string, and it must return null for malformed JSON or for JSON without the expected
 * lists.
 */
package jp.co.norvivel.maitama.data.preference

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesWrittenThroughOneInstanceAreReadThroughAnother() {
        val writer = Preferences.of(context)
        // On a fresh Robolectric application, terminalId reads as null and mamapapa as 0.
        assertNull(writer.terminalId)
        assertEquals(0, writer.mamapapa)

        writer.terminalId = "T-1"
        writer.mamapapa = Preferences.MAMAPAPA_PAPA
        writer.notificationRequestedTimestamp = 1_700_000_000_000L
        // A string set must round-trip with the same members.
        writer.giftNotices = setOf("3", "5")

        val reader = Preferences.of(context)
        assertEquals("T-1", reader.terminalId)
        assertEquals(Preferences.MAMAPAPA_PAPA, reader.mamapapa)
        assertEquals(1_700_000_000_000L, reader.notificationRequestedTimestamp)
        assertEquals(setOf("3", "5"), reader.giftNotices)
    }

    @Test
    fun newJsonModelParsesTheStoredJson() {
        val preferences = Preferences.of(context)
        assertNull(preferences.newJsonModel)

        // All three lists are present, and unknown_key is not a field of the model, yet parsing
        // still succeeds.
        preferences.newJson = """{"article_update_date":"2026/12/01","coupon_list":[1],"present_list":[],
            "news_list":[{"news_id":7,"title":"お知らせ","date":"2026/12/01","url":"https://example.test/7"}],
            "growth_update_date":"2026/12/01","unknown_key":0}"""
        val news = preferences.newJsonModel!!.newsList.single()
        assertEquals(7, news.newsId)
        assertEquals("お知らせ", news.title)

        // Malformed JSON reads as null rather than throwing.
        preferences.newJson = "{not json"
        assertNull(preferences.newJsonModel)
    }

    @Test
    fun aStoredNewJsonWithoutItsListsReadsAsNoModel() {
        val preferences = Preferences.of(context)
        preferences.newJson = """{"article_update_date":"2026/12/01","growth_update_date":"2026/12/01"}"""
        // Without coupon_list, present_list and news_list, the stored JSON also reads as null.
        assertNull(preferences.newJsonModel)
    }
}
