/*
 * Downloads the notification opt-in request display JSON and mirrors it into Preferences. It
 * stores null whenever the fetch returns nothing or throws. The isFetching flag is read and set on
 * the main thread, and it drops calls that arrive while an earlier fetch is still running.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.net.URL

class NotificationOptInRequestDisplayJsonFetcher(
    private val context: Context
) {
    private var isFetching = false

    suspend fun fetch(): Unit = withContext(Dispatchers.Main) {
        if (isFetching) {
            Timber.d("Already fetching")
            return@withContext
        }
        isFetching = true
        // Preferences is obtained before the try block so that the catch block can also clear the
        // stored value.
        val pref = Preferences.of(context)
        try {
            val url = URL("${context.getString(R.string.api_url)}json/v1/notification_opt-in_request_display.json")
            val credential = FetchUtils.BasicAuthCredential("YOUR_USER_ID", "YOUR_PASSWORD")
            val json = FetchUtils.fetchString(url, credential)
            if (json != null) {
                pref.notificationOptInRequestDisplayJson = json
            } else {
                // Clearing instead of keeping the old value means a missing response leaves no
                // earlier JSON in Preferences.
                pref.notificationOptInRequestDisplayJson = null
            }
        } catch (e: Exception) {
            Timber.w(e)
            pref.notificationOptInRequestDisplayJson = null
        } finally {
            isFetching = false
        }
    }
}
