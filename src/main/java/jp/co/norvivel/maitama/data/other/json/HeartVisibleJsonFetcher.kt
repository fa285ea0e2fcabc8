/*
 * Downloads a JSON text from the host with Basic auth and stores it unparsed in
 * Preferences.heartVisibleJson, setting that value to null when nothing comes back or the request
 * throws. The isFetching flag guards fetch(), so a call made while another is still in progress
 * returns without starting a second download.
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

class HeartVisibleJsonFetcher(
        private val context: Context
) {

    private var isFetching = false

    suspend fun fetch() = withContext(Dispatchers.Main) { // 排他制御を確実に行うためMainディスパッチャで実行
        if (isFetching) {
            Timber.d("Already fetching")
            return@withContext
        }
        isFetching = true
        val preferences = Preferences.of(context)
        try {
            val url = URL(context.getString(R.string.host) + "json/v1/heart_visible.json")
            val cred = FetchUtils.BasicAuthCredential("YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD")
            // A null result and an exception end the same way, so readers of heartVisibleJson get
            // no value rather than stale data.
            val data = FetchUtils.fetchString(url, cred)
            if (data != null) {
                preferences.heartVisibleJson = data
            } else {
                // JSONが取れなかったとき、キャッシュを消す
                preferences.heartVisibleJson = null
            }
        } catch (e: Exception) {
            Timber.e(e)
            // JSON取得に失敗したとき、キャッシュを消す
            preferences.heartVisibleJson = null
        } finally {
            // Cleared in finally, so the flag returns to false after success, null data or an
            // exception alike.
            isFetching = false
        }
    }
}
