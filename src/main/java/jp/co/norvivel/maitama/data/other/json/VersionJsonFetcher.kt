/*
 * Downloads the version JSON as raw text from the API base URL using Basic authentication, and
 * returns it or null. A per-instance flag makes a call that overlaps a running one return null at
 * once. The flag is cleared in finally, so later calls can fetch again.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import java.net.URL
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import timber.log.Timber

/**
 * バージョン情報JSONファイルのフェッチ処理を担うフェッチャークラス
 */
class VersionJsonFetcher(private val context: Context) {

    /** フェッチ中かどうか */
    private var isFetching: Boolean = false

    /**
     * バージョン情報JSONファイルをフェッチする
     */
    suspend fun fetch(): String? {
        if (isFetching) {
            Timber.d("Already fetching")
            return null
        }
        isFetching = true
        try {
            val baseUrl: String = context.getString(R.string.api_base_url)
            // The path is appended with no separator of its own, so the base URL resource needs
            // its trailing slash.
            val url = URL("${baseUrl}json/v1/version.json")
            val basicAuthCredential = FetchUtils.BasicAuthCredential(
                "<basic-auth-username>", "<basic-auth-password>"
            )
            return FetchUtils.fetchString(url, basicAuthCredential)
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            isFetching = false
        }
        // This is reached only after a caught exception, so a failed fetch always ends in null.
        return null
    }
}
