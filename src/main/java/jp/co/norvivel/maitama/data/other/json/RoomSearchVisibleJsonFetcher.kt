/*
 * Downloads the room-search-visible JSON from the API server with Basic auth and writes it into
 * preferences, storing null instead on any failure. The whole fetch runs on the main dispatcher,
 * and the per-instance isFetching flag turns away a call made while an earlier one on the same
 * instance is still running.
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
 * お部屋前面に表示する記事のJSONを取得し、SharedPreferenceに保存するクラス
 */
class RoomSearchVisibleJsonFetcher(private val context: Context) {

    private var isFetching = false

    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            if (isFetching) {
                Timber.d("Already fetching")
                return@withContext
            }
            isFetching = true
            val pref = Preferences.of(context)
            try {
                val htmlRoot = context.getString(R.string.api_server)

                val url = URL(htmlRoot + "json/v1/room_search_visible.json")

                val credential = FetchUtils.BasicAuthCredential(
                    username = "YOUR_BASIC_AUTH_USER",
                    password = "YOUR_BASIC_AUTH_PASSWORD")

                val json = FetchUtils.fetchString(url, credential)

                pref.roomSearchVisibleJson = json

            } catch (e: Exception) {
                Timber.e(e)

                pref.roomSearchVisibleJson = null
            } finally {

                // Cleared even after a failure, so one bad request never blocks later fetches.
                isFetching = false
            }
        }
    }
}
