/*
 * Downloads the set-param URL list JSON with Basic auth and saves it in preferences, following the
 * same steps as the other JSON fetchers. The body runs on the main dispatcher, and the
 * per-instance isFetching flag skips a call made while one is in progress.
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
 * パラメータ設定用URLリストのJSONを取得し、SharedPreferenceに保存するクラス
 */
class SetParamUrlListJsonFetcher(private val context: Context) {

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

                val url = URL(htmlRoot + "json/v1/set_param_url_list.json")

                val credential = FetchUtils.BasicAuthCredential(
                    username = "YOUR_BASIC_AUTH_USER",
                    password = "YOUR_BASIC_AUTH_PASSWORD")

                val json = FetchUtils.fetchString(url, credential)

                // Whatever fetchString returns, null included, replaces the stored list.
                pref.setParamUrlListJson = json

            } catch (e: Exception) {
                Timber.e(e)

                // Clearing on failure means readers see no list rather than an older copy.
                pref.setParamUrlListJson = null
            } finally {

                isFetching = false
            }
        }
    }
}
