/*
 * Routes WebView navigation for the activity and keeps its controls, premium state and ad banner
 * in step with page loads. handleUrl runs a fixed sequence of checks on each URL. Depending on the
 * match, it opens a native screen, hands the URL to an external app or browser, reloads the
 * WebView with extra query parameters, or lets the WebView load normally. Most branches clear
 * activity.finishOnRedirect, and the external-browser branch reads it to decide whether to close
 * the activity. onPageStarted copies cookies into premium state and preferences. The error
 * callbacks set the offline flag that onPageFinished turns into the error overlay.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.graphics.Bitmap
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.net.toUri
import androidx.core.os.bundleOf

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView

import timber.log.Timber

class WebActivityWebViewClient(
        private val activity: WebActivity,
        private val cookieManager: CookieManager
) : WebViewClient() {
    /**
     * オフラインか否か
     */
    private var offline = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUrl(request.url)
    }

    /**
     * String overload for older WebView versions; both overloads share handleUrl, and a true
     * result stops the WebView from loading the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return handleUrl(url.toUri())
    }

    // 会員状態のCookieを読み取る
    private fun readMemberCookies(urlString: String?): Pair<String?, String?>? {
        // Returns the TMHNET_MEMBER_STATE and TMHNET_TRAIAL_LIMIT cookie values for the URL,
        // leaving either one null when it is absent; a null URL gives a pair of nulls.
        var tmhnetMemberState: String? = null
        var tmhnetTrialLimit: String? = null

        urlString?.let {
            val cookie = cookieManager.getCookie(urlString)

            // Entries are split on '=' with no limit, so for 'A=x=y' the value is 'x'; leading
            // spaces after ';' are trimmed from the key only.
            for (entry in cookie.split(";")) {
                val keyValue = entry.split("=")
                if (keyValue.isEmpty()) {
                    return null
                }
                // keyを整形かつvalue を判定
                val value = keyValue[1]
                when (keyValue[0].trimStart(' ')) {
                    "TMHNET_MEMBER_STATE" -> tmhnetMemberState = value
                    "TMHNET_TRAIAL_LIMIT" -> tmhnetTrialLimit = value
                }
            }
        }

        return Pair(tmhnetMemberState, tmhnetTrialLimit)
    }

    /**
     * The checks run in this order and the first match wins; true means the navigation was handled
     * here, while false lets the WebView load the URL normally.
     */
    private fun handleUrl(uri: Uri): Boolean {
        val urlString = uri.toString()
        Timber.d("shouldOverrideUrlLoading: $urlString")

        // 質問完了ページ遷移時は専用のActivityを表示する
        if (activity.getString(R.string.page_scheme_inquiry_success) in urlString) {
            // The completion page is replaced by AnswerCompletedActivity and never loads in the
            // WebView.
            activity.startActivity(Intent(activity, AnswerCompletedActivity::class.java))
            activity.finishOnRedirect = false
            return true
        }
        // タマパス専用ビューの場合
        with(activity.getString(R.string.page_scheme_tamapass)) {
            if (urlString.startsWith(this)) {
                activity.openTamapassPage(uri)
                activity.finishOnRedirect = false
                return true
            }
        }
        // These three prefixes are handled exactly like the one above.
        if (urlString.startsWith(activity.getString(R.string.page_scheme_tamapass_s)) ||
                urlString.startsWith(activity.getString(R.string.page_scheme_tamapass_az)) ||
                urlString.startsWith(activity.getString(R.string.page_scheme_tamapass_site))) {
            activity.openTamapassPage(uri)
            activity.finishOnRedirect = false
            return true
        }
        // Under this prefix, a URL with neither page_host_present nor the url parameter falls
        // through to the generic checks below.
        if (urlString.startsWith(activity.getString(R.string.page_scheme_tamapass_akk))) {
            if (urlString.contains(activity.getString(R.string.page_host_present))) {
                activity.openTamapassPage(uri)
                activity.finishOnRedirect = false
                return true
            }

            //リンクから各種ページへ遷移時のリダイレクト対応
            uri.getQueryParameter(activity.getString(R.string.web_page_param_url))?.let { redirectUrl ->
                val newUri = Uri.parse(redirectUrl).let { newUri ->
                    if (activity.inquiryParams.isNotEmpty() && activity.isNinshinIkujiTarget(newUri)) {
                        newUri.buildUpon().apply {
                            if (activity.inquiryParams.keys.none { newUri.queryParameterNames.contains(it) }) {
                                activity.inquiryParams.forEach { appendQueryParameter(it.key, it.value) }
                            }
                        }.build()
                    } else {
                        newUri
                    }
                }

                // Stops the current load so the redirect page itself stays hidden; isWebviewTarget
                // then decides whether the target loads here or goes to openUrl.
                activity.binding.webView.stopLoading()
                if (activity.isWebviewTarget(newUri)) {
                    activity.binding.webView.loadUrl(newUri.toString())
                } else {
                    activity.openUrl(newUri.toString())
                }
                activity.finishOnRedirect = false
                return true
            }
        }
        //リダイレクト時にWebviewからブラウザ遷移する
        if (urlString.startsWith(activity.getString(R.string.page_scheme_redirect))) {
            // The url parameter goes straight to openUrl without inquiry parameters; if the
            // parameter is missing, the URL falls through to the checks below.
            uri.getQueryParameter(activity.getString(R.string.web_page_param_url))?.let { redirectUrl ->
                activity.binding.webView.stopLoading()
                activity.openUrl(redirectUrl)
                activity.finishOnRedirect = false
                return true
            }
        }
        // Any scheme other than file, http or https is handed to openUri; the custom prefixes
        // above have already been matched by this point.
        if (uri.scheme !in listOf("file", "http", "https")) {
            activity.openUri(uri)
            activity.finishOnRedirect = false
            return true
        }
        // 閉じる用URLの場合はこのActivityを閉じる
        if (urlString == activity.getString(R.string.page_scheme_close)) {
            // Closes the activity and leaves finishOnRedirect as it was.
            activity.finish()
            return true
        }
        //指定URLで始まる場合は外部で開く
        if (activity.docRequestUrls.any { urlString.startsWith(it) }) {
            activity.openUri(uri)
            activity.finishOnRedirect = false
            return true
        }
        //指定ホストを含む場合は外部で開く
        if (activity.affiliateHosts.any { uri.host.orEmpty().contains(it) }) {
            activity.openUri(uri)
            activity.finishOnRedirect = false
            return true
        }
        // External-browser fallback: the URL is logged, passed through rewriteUrl and opened, and
        // the activity closes only if finishOnRedirect is still true here.
        if (!activity.isWebviewTarget(uri)) {
            // 遷移先URLを外部ブラウザで表示
            logEventWithDefaults(activity, "Trigger_COMMON",
                    bundleOf(activity.getString(R.string.analytics_param_trigger) to "Trigger_Webview_標準ブラウザ遷移",
                            activity.getString(R.string.analytics_param_url) to uri.toString()))
            activity.openUrl(activity.rewriteUrl(uri.toString()))
            if (activity.finishOnRedirect) {
                activity.finish()
            }
            return true
        }
        // Applies the same parameter rule as the redirect branch above.
        val newUri = uri.let { newUri ->
            if (activity.inquiryParams.isNotEmpty() && activity.isNinshinIkujiTarget(newUri)) {
                newUri.buildUpon().apply {
                    if (activity.inquiryParams.keys.none { newUri.queryParameterNames.contains(it) }) {
                        activity.inquiryParams.forEach { appendQueryParameter(it.key, it.value) }
                    }
                }.build()
            } else {
                newUri
            }
        }

        // This is an identity check. Any rebuilt Uri is a new object, so a target that already
        // held an inquiry key is also reloaded through loadUrl, just without new parameters; only
        // untouched URIs reach the false return below.
        if (newUri !== uri) {
            //パラメータ付与対象の場合はWebView内で読み込む
            activity.binding.webView.loadUrl(newUri.toString())
            activity.finishOnRedirect = false
            return true
        }

        activity.finishOnRedirect = false
        // Lets the WebView load the URL itself.
        return false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // A failure flagged by onReceivedError or onReceivedSslError keeps offline true; otherwise
        // the network state decides, so no connected active network gives offline true.
        if (!offline) {
            val connectivityManager = activity.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            offline = connectivityManager.activeNetworkInfo?.isConnected != true
        }
        // Exactly one of the WebView and the error overlay is visible.
        activity.binding.webView.visibility = if (!offline) View.VISIBLE else View.GONE
        activity.binding.overlayView.visibility = if (offline) View.VISIBLE else View.GONE
        // Reset here so the next load starts online unless an error sets the flag again.
        offline = false

        activity.updateNavButtons()

        // Hides the bar shown in onPageStarted; the script below runs in the finished page and
        // calls MovieArticleInterface only when both the element and the interface exist.
        activity.binding.progressBar.visibility = View.GONE

        // movie_article要素がある場合、ネイティブ側で動画記事リンクを作成させるjsを注入
        activity.binding.webView.loadUrl("javascript:" +
                "if (document.getElementById(\"movie_article\") != null ) { " +
                "if (window.MovieArticleInterface) { " +
                "window.MovieArticleInterface.createMovieArticleLink(); " +
                "} else { " +
                "console.log(\"No native APIs found.\"); " +
                "}" +
                "}")
        // 状態を更新
        activity.binding.backIcon.isEnabled = true
        // Re-enables the icons that onPageStarted disabled.
        activity.binding.forwardIcon.isEnabled = true
        // ピン状態を更新
        activity.updateFavoriteButton()
    }

    // 新しいURLがロードされる前に必ず呼び出される
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Timber.d("onPageStarted: $url")
        // The bar stays visible until onPageFinished, while onProgressChanged fills it.
        activity.binding.progressBar.visibility = View.VISIBLE
        // 状態を更新
        activity.updateNavButtons()

        // Premium ステータスを反映
        activity.premiumUrls.forEach { u ->
            if (url.toString().startsWith(u)) {
                // Each matching prefix triggers its own cookie read, so a URL that matches two
                // prefixes applies the same state twice.
                val cookie = readMemberCookies(url)
                if (cookie != null) {
                    MinevelUtil.setPremiumState(activity, memberState = cookie.first, trialLimit = cookie.second)
                }
            }
        }

        activity.finishUrls.forEach { u ->
            if (url.toString().startsWith(u)) {
                val cookie = readMemberCookies(url)
                if (cookie != null) {
                    // For finishUrls only the member state is applied, and trialLimit is passed as
                    // null.
                    MinevelUtil.setPremiumState(activity, memberState = cookie.first, null)
                }
            }
        }

        // The icons stay disabled until onReceivedTitle or onPageFinished re-enables them.
        activity.binding.backIcon.isEnabled = false
        activity.binding.forwardIcon.isEnabled = false

        //GAM広告を表示
        val urlUri = Uri.parse(url)
        val urlPath = urlUri.path.orEmpty()
        // Without a loaded birth nothing happens here, so the banner is neither shown nor hidden;
        // otherwise it shows only for an exact url_site_e host with '/ikuji' or '/ninshin' in the
        // path.
        activity.birthWithChildren?.birth?.let { birth ->
            if (
                    urlUri.host == activity.getString(R.string.url_site_e) &&
                    (urlPath.contains("/ikuji") || urlPath.contains("/ninshin"))
            ) {
                // A URL without an id query parameter passes an empty article id.
                val articleId = urlUri.getQueryParameter("id").orEmpty()
                val key = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()
                val contentType = GamAdBannerView.ContentType.TOP
                activity.showAdBanner1(activity, activity, activity.dispatcher, birth, key, articleId, "")
            } else {
                activity.binding.adBannerView.hideAd()
            }
        }
        // 会員ステータスをPreferencesに保存
        if (urlUri.host?.endsWith(activity.getString(R.string.url_site_akk)) == true) {
            // Reads through CookieManager.getInstance() rather than the constructor's
            // cookieManager, for hosts ending with url_site_akk.
            CookieManager.getInstance().getCookie(urlUri.toString())?.let {
               val prefs = Preferences.of(activity.applicationContext)
               var conflictFlag = 0
               for (entry in it.split(";")) {
                   // limit = 2 keeps '=' inside values, so 'a=b=c' gives the value 'b=c'.
                   val keyValue = entry.split("=", limit = 2)
                   if (keyValue.size != 2 || keyValue[1].isBlank()) {
                       // Exits the block at the first entry with a blank or missing value;
                       // preferences from earlier entries stay written, but later entries and
                       // tamapassConflictFlag are skipped.
                       return@let
                   }
                   when (keyValue[0].trimStart(' ')) {
                       "full_member_registration_date" -> prefs.tamapassRegisterDate = keyValue[1]
                       "full_membership_update_date" -> prefs.tamapassUpdateDate = keyValue[1]
                       "membership_category" -> prefs.tamapassMemberType = keyValue[1]
                       "childrens_info_diffrence_flag" -> conflictFlag = keyValue[1].toIntOrNull() ?: 0
                       "mail_member_registration_date" -> prefs.tamapassMmRegisterDate = keyValue[1]
                   }
               }
               // Written only after a full pass; a missing or non-numeric flag is stored as 0.
               prefs.tamapassConflictFlag = conflictFlag
            }
        }
        // Every page start clears the redirect-close flag.
        activity.finishOnRedirect = false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only main-frame failures count, so a failing image or script leaves the page visible.
        if (request.isForMainFrame) {
            // ロード失敗時にErrorレイアウトを表示
            offline = true
            Timber.w("web error: ${error.description}")
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // The default handling cancels the load, and the flag makes the next onPageFinished show
        // the overlay.
        super.onReceivedSslError(view, handler, error)
        // SSLエラー発生時にErrorレイアウトを表示
        offline = true
    }
}
