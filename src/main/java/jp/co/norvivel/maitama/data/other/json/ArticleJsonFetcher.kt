/*
 * Downloads two article JSON lists from the configured server with basic auth on the IO dispatcher
 * and, only when both arrive, replaces every stored article with them. Returns true on success and
 * false if either fetch yields null.
 */
package jp.co.norvivel.maitama.data.other.json

import android.content.Context
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.other.util.FetchUtils
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class ArticleJsonFetcher(
    private val context: Context,
    private val articleRepository: ArticleRepository,
) {

    suspend fun fetch(): Boolean {
        return withContext(Dispatchers.IO) {
            val path = context.getString(R.string.server_url)

            val urlNinshin = URL(path + "json/v1/article_ninshin.json")
            val urlIkuji = URL(path + "json/v1/article_ikuji.json")

            val basicAuthCredential = FetchUtils.BasicAuthCredential("BASIC_AUTH_USER", "BASIC_AUTH_PASSWORD")
            // The second request runs only after this one succeeds, and a null from either fetch
            // returns before the stored articles are touched.
            val articlesNinshin = FetchUtils.fetch<List<Article>>(urlNinshin, basicAuthCredential)
            if (articlesNinshin == null) {
                return@withContext false
            }
            val articlesIkuji = FetchUtils.fetch<List<Article>>(urlIkuji, basicAuthCredential)
            if (articlesIkuji == null) {
                return@withContext false
            }

            // Replace all stored articles with the freshly fetched ones
            articleRepository.deleteAll()
            // The joined list puts the first response's articles before the second's.
            articleRepository.insertArticles(articlesNinshin + articlesIkuji)

            true
        }
    }

}
