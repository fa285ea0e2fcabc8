/*
 * Builds footer links and a related-movie list for an article page shown in a WebView, using the
 * enabled child record in the local database. Page JavaScript calls createMovieArticleLink, which
 * launches a main-thread coroutine, reads the record and, if one exists, runs createFooterLink and
 * then createMovieLink. Each of these builds a javascript: URL and passes it to webView.loadUrl.
 * That script empties a container element by swapping it for a shallow clone, then fills it from a
 * data array. Pregnancy records (mode 1) and other records use different label and tag tables and
 * different repository queries.
 */
package jp.co.norvivel.maitama.presentation.util

import android.webkit.JavascriptInterface
import android.webkit.WebView

import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.database.entity.Article
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import jp.co.norvivel.maitama.presentation.activity.WebActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MovieArticleInterface internal constructor(
    activity: WebActivity,
    private val webView: WebView,
    private val articleRepository: ArticleRepository
) {
    /**
     * Used only to look up the enabled birth record in createMovieArticleLink.
     */
    private val database: AppDatabase = AppDatabase.getDatabase(activity)

    private val tagUrlPrefix: String = "https://st.example/tags/?id="
    private val utmSuffix: String = "&utm_source=thapp&utm_medium=owned&utm_campaign=thapp"
    /**
     * Contains a <br>, which renders as a line break because the footer script assigns link text
     * through innerHTML.
     */
    private val footerTitleSuffix: String = "のかたに<br>オススメの動画一覧へ ＞"

    private val pregnantLabel: String = "妊娠"

    /**
     * Eleven entries for monthId 0..10, paired by index with monthTagIds; indices 9 and 10 hold
     * equal values, so both give the same link.
     */
    private val monthLabels: List<String> = listOf(
        "１カ月", "２カ月", "３カ月", "４カ月", "５カ月", "６カ月", "７カ月", "８カ月", "９カ月", "１０カ月", "１０カ月"
    )
    private val monthTagIds: List<String> = listOf(
        "1128,3196", "1128,3197", "1128,3198", "1128,3199", "1128,3200", "1128,3201", "1128,3202", "1128,3203", "1128,3204", "1128,3205", "1128,3205"
    )
    /**
     * Twenty-five entries, paired by index with weekTagIds, ageLabels and ageTagIds; the
     * non-pregnancy branch caps its index at 24 so lookups stay in range.
     */
    private val weekLabels: List<String> = listOf(
        "０カ月", "１カ月", "２カ月", "３カ月", "４カ月", "５カ月", "６カ月", "７カ月", "８カ月", "９カ月", "１０カ月",
        "１１カ月", "１歳０カ月", "１歳１カ月", "１歳２カ月", "１歳３カ月", "１歳４カ月", "１歳５カ月", "１歳６カ月", "１歳７カ月", "１歳８カ月", "１歳９カ月",
        "１歳１０カ月", "１歳１１カ月", "２歳０カ月"
    )
    private val weekTagIds: List<String> = listOf(
        "1128,3206", "1128,3207", "1128,3208", "1128,3209", "1128,3210", "1128,3211", "1128,3212", "1128,3213", "1128,3214", "1128,3215",
        "1128,3216", "1128,3217", "1128,3218", "1128,3219", "1128,3220", "1128,3221", "1128,3222", "1128,3223", "1128,3224", "1128,3225",
        "1128,3226", "1128,3227", "1128,3228", "1128,3229", "1128,3230"
    )

    /**
     * Indexed like monthLabels and paired with trimesterTagIds; each run of three months shares
     * one label, and indices 9 and 10 map to age zero.
     */
    private val trimesterLabels: List<String> = listOf(
        "妊娠初期", "妊娠初期", "妊娠初期", "妊娠中期", "妊娠中期", "妊娠中期", "妊娠後期", "妊娠後期", "妊娠後期", "０歳", "０歳"
    )
    private val trimesterTagIds: List<String> = listOf(
        "1128,17", "1128,17", "1128,17", "1128,18", "1128,18", "1128,18", "1128,19", "1128,19", "1128,19", "1128,31", "1128,31"
    )

    /**
     * Coarser companion of weekLabels: indices 0–10 give age 0, 11–22 age 1 and 23–24 age 2,
     * matching ageTagIds entry for entry.
     */
    private val ageLabels: List<String> = listOf(
        "０歳", "０歳", "０歳", "０歳", "０歳", "０歳", "０歳", "０歳", "０歳", "０歳", "０歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "１歳", "２歳", "２歳"
    )
    private val ageTagIds: List<String> = listOf(
        "1128,31", "1128,31", "1128,31", "1128,31", "1128,31", "1128,31", "1128,31", "1128,31", "1128,31", "1128,31",
        "1128,31", "1128,32", "1128,32", "1128,32", "1128,32", "1128,32", "1128,32", "1128,32", "1128,32", "1128,32",
        "1128,32", "1128,32", "1128,32", "1128,33", "1128,33"
    )

    private suspend fun createFooterLink(birth: Birth) {
        val footerLinks = if (birth.mode == 1) {
            // Weeks are grouped in fours, so weekOrMonth 13 gives id 3, and the links use
            // monthLabels[3] and trimesterLabels[3].
            val id = birth.weekOrMonth() / 4
            // Larger values are clamped, e.g. 44 gives 11, which becomes 10, the last entry of the
            // eleven-element tables.
            val monthId = if (id <= 10) birth.weekOrMonth() / 4 else 10

            listOf(
                mapOf(
                    "title" to pregnantLabel + monthLabels[monthId] + footerTitleSuffix,
                    "url" to tagUrlPrefix + monthTagIds[monthId] + utmSuffix
                ),
                mapOf(
                    "title" to trimesterLabels[monthId] + footerTitleSuffix,
                    "url" to tagUrlPrefix + trimesterTagIds[monthId] + utmSuffix
                )
            )
        } else {
            // Values above 24 fall back to index 24, the last entry of the 25-element tables; for
            // example, 30 uses weekLabels[24].
            val id = if (birth.weekOrMonth() <= 24) birth.weekOrMonth() else 24

            listOf(
                mapOf(
                    "title" to weekLabels[id] + footerTitleSuffix,
                    "url" to tagUrlPrefix + weekTagIds[id] + utmSuffix
                ),
                mapOf(
                    "title" to ageLabels[id] + footerTitleSuffix,
                    "url" to tagUrlPrefix + ageTagIds[id] + utmSuffix
                )
            )

        }

        // Swapping the container for a shallow clone drops links from any earlier call before the
        // new anchors are added, so repeated calls don't pile up entries. The third entry is a
        // fixed list link that does not depend on the record.
        val script = "javascript:var createFooterLinkDom = function(childList) {" +
                "var parent = document.getElementById('article_movie_footer_link_area'); " +
                "var clone = parent.cloneNode( false ); " +
                "parent.parentNode.replaceChild( clone , parent ); " +
                "childList.forEach( child => {" +
                "var div = document.createElement('div');" +
                "var a = document.createElement('a'); " +
                "a.innerHTML = child['text']; " +
                "a.href = child['url']; " +
                "a.classList.add('txt_btn'); " +
                "a.classList.add('no_load'); " +
                "a.classList.add('btn_more'); " +
                "div.appendChild(a); " +
                "clone.appendChild(div); " +
                "}); " +
                "};" +
                "var data = [" +
                "{url: \"${footerLinks[0]["url"]}\", text: \"${footerLinks[0]["title"]}\"}," +
                "{url: \"${footerLinks[1]["url"]}\", text: \"${footerLinks[1]["title"]}\"}," +
                "{url: \"https://st.example/ikuji/content/?id=71653$utmSuffix\", text: \"たまひよの動画　一覧へ ＞\"}" +
                "]; " +
                "createFooterLinkDom(data);"

        // This runs inside the MainScope coroutine, so loadUrl is called on the main thread, where
        // WebView expects its methods to be called.
        webView.loadUrl(script)
    }

    /**
     * Renders the related movie articles as list items with thumbnail and title, replacing
     * whatever the target container held before.
     */
    private suspend fun createMovieLink(birth: Birth) {
        val links = getLinkData(birth)
        val max = links.size
        var script = "javascript:var createOtherMoviesDom = function(childList) {" +
                "var parent = document.getElementById('new_article_alltop other_article_recommended_movies_alltop'); " +
                "var clone = parent.cloneNode( false ); " +
                "parent.parentNode.replaceChild( clone , parent ); " +
                "childList.forEach( child => { " +
                "var li = document.createElement('li'); " +
                "var a = document.createElement('a'); " +
                "a.href = child['url']; " +
                "var figure = document.createElement('figure'); " +
                "figure.classList.add('article_img'); " +
                "var img = document.createElement('img'); " +
                "img.src = child['thumbnail']; " +
                "var div = document.createElement('div'); " +
                "div.classList.add('article_txt'); " +
                "var h3 = document.createElement('h3'); " +
                "h3.classList.add('ttl_thirdary_ver2'); " +
                "h3.textContent = child['text']; " +
                "figure.appendChild(img); " +
                "div.appendChild(h3); " +
                "a.appendChild(figure); " +
                "a.appendChild(div); " +
                "li.appendChild(a); " +
                "clone.appendChild(li); " +
                "}); " +
                "}; " +
                "var data = ["
        for (i in 0 until max) {
            // Only the first element lacks a leading comma, so the result is a valid array
            // literal; with no links, data is [] and the container is simply emptied. ASCII double
            // quotes in titles become full-width ones so they cannot end the JS string early.
            script += if (i == 0)
                "{url: \"${links[i].url}\", text: \"${links[i].title.replace("\"", "”")}\", thumbnail: \"${links[i].imageUrl}\"}"
            else
                ", {url: \"${links[i].url}\", text: \"${links[i].title.replace("\"", "”")}\", thumbnail: \"${links[i].imageUrl}\"}"
        }
        script += "]; createOtherMoviesDom(data);"

        webView.loadUrl(script)
    }


    /**
     * Chooses the repository query by mode, keeps only content type 5 articles whose url differs
     * from the page currently loaded, and orders them by id, since contentType is equal after the
     * filter. It returns at most six, possibly none.
     */
    private suspend fun getLinkData(birth: Birth): List<Article> {
        val isPreData = (birth.mode == 1)
        val (weekOrMonth: Int, day: Int) = birth.weekOrMonthWithDay()

        val articles: List<Article> = if (!isPreData) {
            ArticleRepository.fetchPastArticlesMode0(articleRepository, weekOrMonth, day)
        } else {
            ArticleRepository.fetchPastArticlesMode1(articleRepository, weekOrMonth, day)
        }

        return articles.filter {
            (it.contentType == 5) && (it.url != webView.url)
        }.sortedWith(
            compareBy(
                { it.contentType },
                { it.id }
            )
        ).take(6)
    }

    /**
     * WebView calls JavascriptInterface methods off the UI thread, so the work is moved into a
     * MainScope coroutine. There, the suspending database read and the loadUrl calls both run on
     * the main dispatcher.
     */
    @JavascriptInterface
    fun createMovieArticleLink() {
        // MEMO: 非同期処理なのでコルーチンを使う
        MainScope().launch {
            // 登録されている子ども情報があるか確認
            val birth = database.birthDao().getEnabledBirth()?.birth ?: return@launch
            // Footer links are rendered before the movie list; the two scripts write to separate
            // containers.
            createFooterLink(birth)
            createMovieLink(birth)

        }.start()
    }
}
