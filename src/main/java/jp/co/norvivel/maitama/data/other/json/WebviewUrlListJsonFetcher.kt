/*
 * Fetches the WebView URL list JSON and saves the raw text in Preferences, and returns nothing to
 * the caller. The guard flag is read and written inside Dispatchers.Main, so checks from
 * concurrent callers run on one thread. fetchString suspends while it reads on IO. A second call
 * made during that wait sees the flag set and returns without fetching.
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
 * WebView用URLリストJSONファイルのフェッチ処理を担うフェッチャークラス
 */
class WebviewUrlListJsonFetcher(private val context: Context) {

    /** フェッチ中かどうか */
    private var isFetching: Boolean = false

    /**
     * WebView用URLリストJSONファイルのフェッチ処理を行い、取得結果をPreferencesに保存する
     */
    suspend fun fetch() {
        withContext(Dispatchers.Main) {
            if (isFetching) {
                Timber.d("Already fetching")
                return@withContext
            }
            isFetching = true
            val prefs: Preferences = Preferences.of(context)
            try {
                val baseUrl: String = context.getString(R.string.api_base_url)
                val url = URL("${baseUrl}json/v1/webview_url_list.json")
                val basicAuthCredential = FetchUtils.BasicAuthCredential(
                    "<basic-auth-username>", "<basic-auth-password>"
                )
                val json: String? = FetchUtils.fetchString(url, basicAuthCredential)  // http get
                // A null result or a thrown exception leaves the previously saved JSON in place,
                // so readers keep the last stored copy.
                if (json != null) {
                    prefs.webviewUrlListJson = json
                }
            } catch (e: Exception) {
                Timber.w(e)
            } finally {
                // Clearing the flag in finally means a failed fetch does not block later calls.
                isFetching = false
            }
        }
    }
}
