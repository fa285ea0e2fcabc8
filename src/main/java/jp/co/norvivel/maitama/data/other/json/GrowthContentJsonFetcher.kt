/*
 * Downloads the growth-content list from the host with Basic auth on the IO dispatcher and
 * replaces every stored GrowthContent row with it. fetch() returns true once the rows are replaced
 * and false when the parsed list is null; exceptions are not caught here and reach the caller.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import java.net.URL
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthContent
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.domain.repository.GrowthContentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GrowthContentJsonFetcher(
        private val context: Context,
        private val repository: GrowthContentRepository
){

    suspend fun fetch(): Boolean = withContext(Dispatchers.IO) {
        val url = URL(context.getString(R.string.host) + "json/v1/contents_growth.json")
        val cred = FetchUtils.BasicAuthCredential("YOUR_BASIC_AUTH_USER", "YOUR_BASIC_AUTH_PASSWORD")
        val list = FetchUtils.fetch<List<GrowthContent>>(url, cred)
                ?: return@withContext false
        // The delete runs only after a non-null list arrives, so a failed fetch keeps the old
        // rows, while an empty list still clears them all.
        repository.deleteAll()
        repository.insertAll(list)
        return@withContext true
    }
}
