/*
 * Downloads a JSON text from the configured host with Basic auth and stores it unparsed in
 * Preferences.checkNewPostIntervalJson, clearing that value when nothing comes back or the request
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

class CheckNewPostIntervalJsonFetcher(
        private val context: Context
) {

    /**
     * Read and written only inside fetch() on the Main dispatcher; it is reset in finally, so a
     * thrown error cannot leave later calls locked out.
     */
    private var isFetching = false

    suspend fun fetch() = withContext(Dispatchers.Main) { // 排他制御を確実に行うためMainディスパッチャで実行
        if (isFetching) {
            Timber.d("Already fetching")
            return@withContext
        }
        isFetching = true
        val preferences = Preferences.of(context)
        try {
            val url = URL(context.getString(R.string.host) + "json/v1/check_new_post_interval.json")
            val cred = FetchUtils.BasicAuthCredential("YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD")
            val data = FetchUtils.fetchString(url, cred)
            if (data != null) {
                preferences.checkNewPostIntervalJson = data
            } else {
                // JSONが取れなかったとき、キャッシュを消す
                preferences.checkNewPostIntervalJson = null
            }
        } catch (e: Exception) {
            Timber.e(e)
            // JSON取得に失敗したとき、キャッシュを消す
            preferences.checkNewPostIntervalJson = null
        } finally {
            isFetching = false
        }
    }
}
