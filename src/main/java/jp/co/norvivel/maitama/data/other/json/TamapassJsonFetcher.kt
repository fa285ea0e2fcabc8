/*
 * Downloads the tamapass URL list JSON with Basic auth and, when a body comes back, saves it with
 * a timestamp of when it was stored. Unlike the sibling fetchers, neither a failure nor a null
 * response touches preferences, so the last good copy and its time stay in place. The isFetching
 * flag, read and set only on the main dispatcher, skips overlapping calls on one instance.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import android.text.format.DateFormat
import java.net.URL
import java.util.Date
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * tamapass_url_list.json を取得し、取得日時とともにSharedPreferenceに保存するFetcher
 */
class TamapassJsonFetcher(private val context: Context) {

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

                val url = URL(htmlRoot + "json/v1/tamapass_url_list.json")
                val credential = FetchUtils.BasicAuthCredential("YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD")
                val json = FetchUtils.fetchString(url, credential)
                if (json != null) {
                    pref.tamapassUrlListJson = json
                    // The date is written only beside a non-null body, so here it moves only with
                    // the JSON; the hour has no leading zero.
                    pref.tamapassUrlListJsonDate = DateFormat.format("yyyy/MM/dd H:mm:ss", Date()).toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.e(e)
            } finally {
                isFetching = false
            }
        }
    }
}
