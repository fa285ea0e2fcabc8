/*
 * Downloads the ranking JSON at most once per daily window and caches the body and its fetch time
 * in Preferences. fetch runs on the main dispatcher and reads the stored timestamp. It compares
 * that timestamp with a 02:00 boundary and requests the file through FetchUtils only when the
 * cached copy is older.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import android.text.format.DateFormat
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.util.ext.toCalendar
import jp.co.norvivel.maitama.util.today
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RankingJsonFetcher(
    private val context: Context
) {
    /**
     * Guards against overlapping calls. It is read and written only inside the main-dispatcher
     * block, so callers see each other's flag, and the finally block clears it even after a
     * failure.
     */
    private var isFetching = false
    suspend fun fetch(): Unit = withContext(Dispatchers.Main) {
        if (isFetching) {
            Timber.d("Already fetching")
            return@withContext
        }
        isFetching = true
        try {
            val preferences = Preferences.of(context)
            // An absent or unparseable timestamp becomes null, which skips the freshness check and
            // forces a download.
            val rankingJsonDate = preferences.rankingJsonDate?.let {
                try {
                    SimpleDateFormat("yyyy/MM/dd H:mm:ss", Locale.US).parse(it)
                } catch (e: ParseException) {
                    null
                }
            }
            if (rankingJsonDate != null) {
                val toDay = Date() // 現在の日時
                val now = toDay.toCalendar()

                // Before 02:00 the threshold is the today() date moved back one day and forward
                // two hours; from 02:00 on it is today() plus two hours. If today() is midnight, a
                // copy fetched yesterday at 03:00 is kept at 01:30 but refetched at 09:00.
                if (now[Calendar.HOUR_OF_DAY] < 2) {  //0~02:00　　前日02:00以降に取得済みなら不要
                    // 前日の02:00
                    val preDay = today().toCalendar()
                    preDay.add(Calendar.YEAR, 0)
                    preDay.add(Calendar.MONTH, 0)
                    preDay.add(Calendar.DATE, -1)
                    preDay.add(Calendar.HOUR_OF_DAY, 2)
                    preDay.add(Calendar.MINUTE, 0)
                    if (rankingJsonDate >= preDay.time) {
                        return@withContext
                    }
                } else {  //02:00以降　　当日02:00以降に取得済みなら不要
                    // 当日の02:00
                    val nowDay = today().toCalendar()
                    nowDay.add(Calendar.YEAR, 0)
                    nowDay.add(Calendar.MONTH, 0)
                    nowDay.add(Calendar.DATE, 0)
                    nowDay.add(Calendar.HOUR_OF_DAY, 2)
                    nowDay.add(Calendar.MINUTE, 0)

                    if (rankingJsonDate >= nowDay.time) {
                        return@withContext
                    }
                }
            }
            val host = context.getString(R.string.data_server_host)
            val url = "${host}json/v1/ranking.json".let { URL(it) }
            val credential = FetchUtils.BasicAuthCredential("<username>", "<password>")
            // A null body leaves both preferences untouched, so the old timestamp stays and the
            // next call retries.
            FetchUtils.fetchString(url, credential)?.let {
                preferences.rankingJson = it
                preferences.rankingJsonDate = DateFormat.format("yyyy/MM/dd H:mm:ss", Date()).toString()
            }
        } catch (e: Exception) {
            Timber.w(e)
        } finally {
            isFetching = false
        }
    }
}
