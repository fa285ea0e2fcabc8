/*
 * Fetches the RSS article JSON for the type held in preferences and stores the response there,
 * storing null on any failure. Unlike the other fetchers here it sends no credential, and it uses
 * the same main-dispatcher isFetching guard to drop overlapping calls on one instance.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import java.net.URL
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * RSS記事のJSONを取得し、SharedPreferenceに保存するクラス
 */
class RssArticleJsonFetcher(private val context: Context) {

    private var isFetching = false

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            if (isFetching) {
                Timber.d("Already fetching")
                return@withContext
            }
            isFetching = true
            val pref = Preferences.of(context)
            val type = pref.rssJsonType
            try {
                val htmlRoot = context.getString(R.string.api_server)

                // The stored type becomes the last path segment as it is, so changing rssJsonType
                // changes which feed is requested.
                val url = URL(htmlRoot + "api/v1/cms/rss/$type")

                val json = FetchUtils.fetchString(url)

                pref.rssJson = json

            } catch (e: Exception) {
                Timber.e(e)

                pref.rssJson = null
            } finally {

                isFetching = false
            }
        }
    }
}
