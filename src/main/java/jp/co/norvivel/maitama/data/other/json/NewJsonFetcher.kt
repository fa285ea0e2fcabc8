/*
 * Downloads a JSON document from the API and, when a body arrives, saves it in Preferences along
 * with a local timestamp of the save. A main-thread flag lets only one download run per instance
 * at a time. A null result or an exception leaves the previously stored JSON and timestamp
 * untouched.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import android.text.format.DateFormat
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.net.URL
import java.util.Date

class NewJsonFetcher(
    private val context: Context
) {
    private var isFetching = false

    suspend fun fetch(): Unit = withContext(Dispatchers.Main) {
        if (isFetching) {
            Timber.d("Already fetching")
            return@withContext
        }
        isFetching = true
        try {
            val url = URL("${context.getString(R.string.api_url)}json/v1/new.json")
            val credential = FetchUtils.BasicAuthCredential("YOUR_USER_ID", "YOUR_PASSWORD")
            val json = FetchUtils.fetchString(url, credential)
            if (json != null) {
                val pref = Preferences.of(context)
                pref.newJson = json
                // The timestamp is written only after a successful fetch, so it always matches the
                // stored JSON. The "H" pattern gives an unpadded 24-hour hour.
                pref.newJsonDate = DateFormat.format("yyyy/MM/dd H:mm:ss", Date()).toString()
            }
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            // The flag is reset in finally so that an exception cannot leave this instance
            // refusing every later fetch.
            isFetching = false
        }
    }
}
