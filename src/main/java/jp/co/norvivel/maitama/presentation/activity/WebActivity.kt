/*
 * Hosts an in-app browser screen that works out the page to show, sets up its toolbar and WebView,
 * and routes the URL to one of several loading paths. onCreate first builds a Param, either from a
 * deep-link host code or from the intent extras. It then loads the enabled birth record, which
 * fills inquiryParams. Next it either hands the URL to an external browser or picks a special page
 * flow, or loads the URL with added inquiry and tracking query parameters. Work runs on a
 * main-thread scope and a single-thread dispatcher, and onDestroy tears down the WebView, the
 * scope and the dispatcher.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import com.syleza.sdk.QG
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.request.GetShopNaviRankingRequest
import jp.co.norvivel.maitama.databinding.ActivityMainBinding
import jp.co.norvivel.maitama.databinding.ActivityWebBinding
import jp.co.norvivel.maitama.domain.repository.ArticleRepository
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.FavoriteWebPagesRepository
import jp.co.norvivel.maitama.domain.repository.NewArrivalRepository
import jp.co.norvivel.maitama.domain.repository.ReadWebPagesRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.presentation.util.AdWebInterface
import jp.co.norvivel.maitama.presentation.util.AnalyticsWebInterface
import jp.co.norvivel.maitama.presentation.util.MovieArticleInterface
import jp.co.norvivel.maitama.presentation.util.ShopNaviInterface
import jp.co.norvivel.maitama.presentation.util.ShopNaviWebViewInterface
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Acts as the coroutine scope for its own launch calls. It supplies ShopNavi ranking data and the
 * inquiry values that the ad JavaScript bridge reads back.
 */
class WebActivity : BaseActivity(), CoroutineScope, ShopNaviInterface,
    AdWebInterface.InquiryLocalParamInterface {

    /**
     * The extra keys below are shared by createIntent, which writes them, and the onCreate
     * fallback Param, which reads them back.
     */
    companion object {
        private const val PARAM_TITLE = "title"
        private const val PARAM_URL = "url"
        private const val PARAM_SHARE_ENABLED = "share_enabled"
        private const val PARAM_ANIMATION = "animation"
        private const val PARAM_POST_DATA = "post_data"

        /**
         * Always stores POPUP as the animation, so screens opened through this factory show the
         * close button rather than the bookmark icon. postData travels as a Serializable extra and
         * is read back as a HashMap.
         */
        fun createIntent(
            context: Context,
            title: String?,
            url: String,
            shareEnabled: Boolean = true,
            postData: HashMap<*, *>? = null
        ): Intent =
            Intent(context, WebActivity::class.java).apply {
                putExtra(PARAM_TITLE, title)
                putExtra(PARAM_URL, url)
                putExtra(PARAM_SHARE_ENABLED, shareEnabled)
                putExtra(PARAM_ANIMATION, BaseActivity.Animation.POPUP)
                putExtra(PARAM_POST_DATA, postData)
            }
    }

    /**
     * Holds the values onCreate resolves before any view setup. A null url makes onCreate finish
     * at once.
     */
    data class Param(
        val title: String?,
        val url: String?,
        val isShareEnabled: Boolean = true,
        val animation: Serializable? = null,
        val postData: Map<*, *>? = null
    )

    /**
     * Falls back to POPUP when the intent has no animation extra, which covers deep-link launches
     * as well.
     */
    override fun getAnimation(): BaseActivity.Animation {
        return intent.getSerializableExtra(PARAM_ANIMATION) as BaseActivity.Animation? ?: BaseActivity.Animation.POPUP
    }

    /**
     * Assigned in onCreate; it must be set before any other member that touches the views runs.
     */
    internal lateinit var binding: ActivityWebBinding
    internal var pageTitle: String? = null
    /**
     * Set only by openTamapassPage, from a freshly inflated main layout; it is not attached to
     * this screen.
     */
    internal lateinit var mainBinding: ActivityMainBinding

    /** Coroutine scope to execute coroutines in this activity. */
    private val scope = MainScope()
    /**
     * Backed by a single worker thread, so coroutines dispatched here run one at a time, in order.
     * onDestroy closes it.
     */
    internal val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // prod & pre_prod premium top page.
    internal val premiumUrls = arrayOf(
        "https://st.portal.example/r/premium/top/",
        "https://st.portal.example/r/premium/qa/",
        "https://st.portal.example/r/premium/magazine/",
        "https://t-st.portal.example/r/premium/top/",
        "https://t-st.portal.example/r/premium/qa/",
        "https://t-st.portal.example/r/premium/magazine/"
    )
    // prod & pre_prod account deactivation complete page.
    internal val finishUrls = arrayOf(
        // 退会完了
        "https://st.portal.example/kth/c/ktca1020action.do",
        "https://life.portal.example/entry/member/withdrawal/finish/",
        // 退会完了【テスト環境】
        "https://t-st.portal.example/kth/c/ktca1020action.do",
        "https://t-life.portal.example/entry/member/withdrawal/finish/"
    )
    // prod & pre_prod doc input request top page.
    internal val docRequestUrls = arrayOf(
        "https://life.portal.example/docreq/"
    )
    /**
     * A plain list of host names; matching against a URL's host happens wherever the array is
     * used.
     */
    internal val affiliateHosts =
        arrayOf("amazon.co.jp", "amazon.com", "amzn.to", "hb.afl.rakuten.co.jp", "a.r10.to")
    private val forumUrl = "https://women-sp.portal.example/forum/zboca040"

    // The hosts whose pages can be pinned and are kept in the read history; the last is the content
    // server's (server_url), which serves the articles' pages.
    private val favoriteHosts by lazy { arrayOf(
        "st.portal.example",
        "app.cms.example",
        "women.portal.example",
        "women-sp.portal.example",
        "life.portal.example",
        "enquete.portal.example",
        "shop.portal.example",
        "t-st.portal.example",
        "t-app.cms.example",
        "t-women.portal.example",
        "t-women-sp.portal.example",
        "t-life.portal.example",
        "t-enquete.portal.example",
        "t-shop.portal.example",
        Uri.parse(getString(R.string.server_url)).host
    ) }
    /**
     * Refers to the very same array as favoriteHosts, so both lists always agree.
     */
    internal val readHistoryHosts by lazy { favoriteHosts }

    /**
     * Lazy injection keeps the Api from being resolved until fetchRanking first runs.
     */
    private val apiLazy: Lazy<Api> = inject()
    internal val favoriteWebPagesRepository: FavoriteWebPagesRepository by inject()
    internal val readWebPagesRepository: ReadWebPagesRepository by inject()
    private val articleRepositoryLazy: Lazy<ArticleRepository> = inject()
    internal val birthRepository: BirthRepository by inject()
    internal val newArrivalRepository: NewArrivalRepository by inject()

    /**
     * Holds URL prefixes without scheme, compared by isNinshinIkujiTarget. It stays empty unless
     * the stored setting model exists, which makes that check false.
     */
    private var ninshinIkujiMonthTargets: List<String> = listOf()

    /**
     * Shown child data.
     */
    internal var birthWithChildren: BirthWithChildren? = null
    /**
     * The insertion order is kept, so the query parameters appended in onCreate come out in the
     * order they were added: month first, then week or child age.
     */
    internal val inquiryParams: LinkedHashMap<String, String> = linkedMapOf()

    /**
     * The order matters here. The views and WebView bridges come first, then the blocking birth
     * load, since inquiryParams needs birthWithChildren. Only after that is the URL classified and
     * loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A deep-link host is upper-cased and matched against fixed codes. A null host, or any
        // code not listed, yields null, and the elvis then builds Param from the intent extras.
        val param: Param = intent.data?.host?.run {
            when (uppercase(Locale.US)) {
                "0401" -> {
                    Param(
                        title = "たまひよSHOP",
                        url = getString(R.string.global_navi_shopnavi_url)
                    )
                }
                "0106" -> {
                    // The id query value must parse as an Int, otherwise url is null and the
                    // screen finishes. The path has every slash removed before it is placed
                    // between the base URL and "/content/".
                    Param(
                        title = "",
                        url = intent.data
                            ?.getQueryParameter("id")
                            ?.toIntOrNull()
                            ?.let { targetId ->
                                "${getString(R.string.tamapass_url)}${intent.data?.path?.replace("/", "")}/content/?id=$targetId"
                            }
                    )
                }
                "0602" -> {
                    // Looks up a stored news entry by its id. If there is no stored model, no
                    // matching id, or a non-numeric id, url becomes null and the screen closes.
                    Param(
                        title = "お知らせ",
                        url = intent.data
                            ?.getQueryParameter("id")
                            ?.toIntOrNull()
                            ?.let { targetId ->
                                Preferences.of(this@WebActivity).newJsonModel?.newsList?.find { it.newsId == targetId }?.url
                            },
                        isShareEnabled = false
                    )
                }
                "0113" -> {
                    Param(title = "", url = intent.data.toString())
                }
                "0114" -> {
                    Param(title = "", url = intent.data.toString())
                }
                "0115" -> {
                    Param(title = "", url = intent.data.toString())
                }
                "0102" -> {
                    Param(title = "プレゼント", url = intent.data.toString())
                }
                "9999" -> {
                    // When the link already contains the present-search-result marker, the whole
                    // deep link is used as the URL. Otherwise the target comes from its "url"
                    // query parameter.
                    val param = when {
                        intent.data.toString().contains(getString(R.string.global_navi_present_search_result)) -> {
                            Param(title = "", url = intent.data.toString())
                        }
                        else -> {
                            Param(title = "", url = intent.data?.getQueryParameter("url"))
                        }
                    }
                    param
                }
                else -> {
                    null
                }
            }
        } ?: Param(
            intent.getStringExtra(PARAM_TITLE),
            intent.getStringExtra(PARAM_URL),
            intent.getBooleanExtra(PARAM_SHARE_ENABLED, true),
            intent.getSerializableExtra(PARAM_ANIMATION),
            intent.getSerializableExtra(PARAM_POST_DATA) as? HashMap<*, *>
        )

        // Base URL of the page that receives the child info, without query.
        val autosyncUrl = Uri.parse(getString(R.string.create_member_touch_tamahiyo))
            .buildUpon().clearQuery().build().toString()
        val url = param.url
        Timber.d("open url : $url")
        // This is the only exit for unresolved links. It must return before any WebView setup.
        if (url == null) {
            finish()
            return
        }
        val tmpTitle = param.title
        pageTitle = tmpTitle
        binding.titleView.text = tmpTitle

        // NORMAL animation shows the bookmark and hides the close button; every other value does
        // the reverse.
        binding.bookmarkIcon.visibility =
            if (param.animation == BaseActivity.Animation.NORMAL) View.VISIBLE else View.GONE
        // One handler class serves every toolbar button, told apart by the integer passed with it.
        binding.bookmarkIcon.setOnClickListener(WebActivityClickHandler(this, 2))

        binding.closeButton.visibility =
            if (param.animation != BaseActivity.Animation.NORMAL) View.VISIBLE else View.GONE
        binding.closeButton.setOnClickListener(WebActivityClickHandler(this, 3))

        binding.forwardIcon.isEnabled = false
        binding.forwardIcon.setOnClickListener(WebActivityClickHandler(this, 0))

        binding.backIcon.isEnabled = false
        binding.backIcon.setOnClickListener(WebActivityClickHandler(this, 1))

        binding.reloadIcon.setOnClickListener(WebActivityClickHandler(this, 4))

        // For NORMAL screens, the title's left and right paddings are swapped.
        if (param.animation == BaseActivity.Animation.NORMAL) {
            binding.titleView.setPadding(
                binding.titleView.paddingRight,
                binding.titleView.paddingTop,
                binding.titleView.paddingLeft,
                binding.titleView.paddingBottom
            )
        }

        // Runs while the WebView has no history, so iconView and menuIcon start disabled.
        updateNavButtons()

        binding.iconView.setOnClickListener(WebActivityClickHandler(this, 5))
        binding.menuIcon.setOnClickListener(WebActivityClickHandler(this, 6))
        binding.refreshIcon.setOnClickListener(WebActivityClickHandler(this, 7))

        // share button.
        binding.actionMenu.visibility = if (param.isShareEnabled) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        binding.actionMenu.overflowIcon = getDrawable(R.drawable.ic_baseline_share_orange_24dp)
        val menu = binding.actionMenu.menu
        // The item ids 1 and 2 are what WebShareMenuListener gets from the tapped item.
        menu.add(0, 1, 0, "共有")
        menu.add(0, 2, 0, "ブラウザで開く")

        binding.actionMenu.setOnMenuItemClickListener(WebShareMenuListener(this))

        binding.retryButton.setOnClickListener(WebActivityClickHandler(this, 8))

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are accepted only for this WebView instance.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        // Appends an app marker to the default agent string, so pages can tell requests from this
        // app apart from plain browser ones.
        binding.webView.settings.userAgentString = // エージェント
            "${binding.webView.settings.userAgentString} TamahiyoApp/5.5.5"
        binding.webView.settings.javaScriptEnabled = true // Enable JavaScript
        binding.webView.settings.domStorageEnabled = true // Enable DOM
        // The JavaScript bridges must be added before the first loadUrl call, so the page's
        // scripts can see them.
        QG.getInstance(this).sdkCoordinator.addJavascriptBridge(binding.webView)

        binding.webView.addJavascriptInterface(
            AnalyticsWebInterface(this),
            "AnalyticsWebInterface"
        )
        binding.webView.addJavascriptInterface(
            MovieArticleInterface(this, binding.webView, articleRepositoryLazy.value),
            "MovieArticleInterface"
        )

        binding.webView.addJavascriptInterface(
            AdWebInterface(this, binding.webView, this),
            "AdWebInterface"
        )

        binding.webView.addJavascriptInterface(
            ShopNaviWebViewInterface(this, binding.webView),
            "ShopNaviWebViewInterface"
        )

        binding.webView.webViewClient = WebActivityWebViewClient(this, cookieManager)
        binding.webView.webChromeClient = WebActivityWebChromeClient(this)

        // Blocks the main thread until loadEnabledBirth returns, because birthWithChildren is read
        // straight after.
        runBlocking { loadEnabledBirth() }

        Preferences.of(applicationContext).setParamUrlListJsonModel?.let {
            ninshinIkujiMonthTargets = it.ninshinIkujiMonthTargets
        }

        // With no enabled birth record, inquiryParams stays empty and no inquiry parameters are
        // ever appended.
        birthWithChildren?.birth?.let { birth ->
            when (birth.mode) {
                1 -> {
                    // Pregnancy mode. The month is capped at 10, and both values are zero-padded
                    // to three digits; for example, week 7 becomes prefix + "007".
                    birth.expectedDateOfBirth()?.let { edb ->
                        val pw = CalcLogicManager.pregnancyWeekAndDay(edb)
                        val pregnantMonth = minOf(
                            CalcLogicManager.pregnancyMonth(pw.first),
                            10
                        )
                        getString(R.string.preg_param_placeholder).let { prefix ->
                            inquiryParams[getString(R.string.inquiry_param_name_month)] =
                                prefix + pregnantMonth.toString().padStart(3, '0')
                            inquiryParams[getString(R.string.inquiry_param_name_pregnantWeek)] =
                                prefix + pw.first.toString().padStart(3, '0')
                        }
                    }
                }
                else -> {
                    // Other modes parse the birthday as yyyy/MM/dd. A malformed date is caught and
                    // skipped, leaving inquiryParams empty.
                    birth.birthday?.let { birthday ->
                        val bd: Date? = try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                        } catch (e: ParseException) {
                            null
                        }
                        bd?.let {
                            // The month value is years*12+months, so 1 year 3 months gives prefix
                            // + "015". Age in days is capped at 999 so it never exceeds three
                            // digits.
                            val age = CalcLogicManager.calculateAgeToday(bd)
                            getString(R.string.infants_param_placeholder).let { prefix ->
                                inquiryParams[getString(R.string.inquiry_param_name_month)] =
                                    prefix + (age.first * 12 + age.second).toString().padStart(3, '0')
                                val ageInDays = minOf(CalcLogicManager.daysSince(bd), 999)
                                inquiryParams[getString(R.string.inquiry_param_name_childAge)] =
                                    prefix + ageInDays.toString().padStart(3, '0')
                            }
                        }
                    }
                }
            }
        }

        val validUrl = Uri.parse(url)

        // URLs outside the stored webview target list are sent to an external app after
        // rewriteUrl. The screen closes unless finishOnRedirect has been cleared.
        if (!isWebviewTarget(validUrl)) {
            logEventWithDefaults(
                this, "Trigger_COMMON",
                bundleOf(
                    getString(R.string.param_from) to "Trigger_Webview_標準ブラウザ遷移",
                    getString(R.string.param_url) to url.toString()
                )
            )
            openUrl(rewriteUrl(url.toString()))
            if (finishOnRedirect) {
                finish()
            }
            return
        }

        // Every branch below compares prefixes of the raw url string, not of the parsed Uri.
        val startsWith = { target: String -> url.startsWith(target) }

        when {
            // && binds tighter than ||. So the first prefix alone is enough, or else the ranking
            // prefix together with the search-result marker.
            startsWith(getString(R.string.tamapass_filter_23)) ||
                    startsWith(getString(R.string.pregnancy_infants_ranking_url)) &&
                    url.contains(getString(R.string.global_navi_present_search_result)) -> {
                openPresentPage(validUrl)
            }
            startsWith(getString(R.string.tamapass_filter_4)) ||
                    startsWith(getString(R.string.tamapass_filter_22)) ||
                    startsWith(getString(R.string.tamapass_filter_24)) -> {
                openTamapassPage(validUrl)
            }
            // postData is cast to String keys and values without any check. When there are no
            // extras, an empty map is posted.
            startsWith(autosyncUrl) -> {
                val dataMap = param.postData ?: HashMap<Any?, Any?>()
                val progressDialogFragment = ProgressDialogFragment()
                showFragment(progressDialogFragment, null)
                postAutosyncChildInfoPage(dataMap as Map<String, String>, validUrl, progressDialogFragment)
            }
            else -> {
                var finalUrl = validUrl
                // Inquiry parameters are only added for target pages, and only when none of their
                // names is already in the URL. This stops the same parameter from appearing twice.
                if (inquiryParams.isNotEmpty() && isNinshinIkujiTarget(validUrl)) {
                    val queryParameterNames = validUrl.queryParameterNames
                    // Append the inquiry parameters only when none of them is already present
                    if (inquiryParams.keys.toList().none { queryParameterNames.contains(it) }) {
                        val builder = validUrl.buildUpon()
                        inquiryParams.forEach { entry ->
                            builder.appendQueryParameter(entry.key, entry.value)
                        }
                        finalUrl = builder.build()
                    }
                }

                // An exact match with the shop navi URL gets the open-shop fragment added.
                val uri = if (finalUrl.toString() == getString(R.string.global_navi_shopnavi_url)) {
                    finalUrl.buildUpon().fragment(getString(R.string.open_shop_fragment)).build()
                } else {
                    finalUrl
                }

                // parameters
                val queryParameters = uri.queryParameterNames
                // If any one of the three utm parameters is missing, the URL is loaded unchanged
                // and no tracker token is added.
                if (listOf("utm_source", "utm_medium", "utm_campaign").any { !queryParameters.contains(it) }) {
                    binding.webView.loadUrl(uri.toString())
                    return
                }

                // Append the Adjust tracker token as utm_content.
                var adjUtmUri = uri
                // An existing utm_content is never overwritten. If there is no attribution, the
                // URI stays as it is, and a RuntimeException from the SDK is logged without
                // stopping the load.
                if (!queryParameters.contains("utm_content")) {
                    try {
                        Adjust.getAttribution()?.trackerToken?.let { trackerToken ->
                            adjUtmUri = adjUtmUri.buildUpon()
                                .appendQueryParameter("utm_content", trackerToken)
                                .build()
                        }
                    } catch (e: RuntimeException) {
                        Timber.w(e)
                    }
                }
                binding.webView.loadUrl(adjUtmUri.toString())
            }
        }
    }

    internal fun isNinshinIkujiTarget(uri: Uri): Boolean {
        var targetFlag = false
        val url = uri.encodedSchemeSpecificPart
            .substring(2)
        ninshinIkujiMonthTargets.forEach { target ->
            if (url.startsWith(target)) {
                targetFlag = true
                return@forEach
            }
        }
        return targetFlag
    }

    /**
     * Non-http(s) schemes, a missing settings model, a null target list, or an empty target list
     * all count as in-app targets. Only a non-empty list with no matching prefix returns false.
     */
    internal fun isWebviewTarget(uri: Uri): Boolean {
        if (uri.scheme != "http" && uri.scheme != "https") {
            return true
        }
        val url = uri.encodedSchemeSpecificPart
            .substring(2)
        Preferences.of(this).webviewUrlListJsonModel?.let {
            it.webviewTargets?.let { targets ->
                if (targets.isEmpty()) {
                    return true
                } else if (targets.any { target -> url.startsWith(target) }) {
                    return true
                }
                return false
            }
        }
        return true
    }

    /**
     * リダイレクトの判定
     */
    internal var finishOnRedirect = true

    /**
     * 出産予定日を取得
     */
    override fun inquiryDay(): String {
        return loadInquiryDay()
    }

    /**
     * 予定月を取得
     */
    override fun inquiryMonth(): String {
        return loadInquiryMonth()
    }

    /**
     * 産後月を取得
     */
    override fun inquirySangoMonth(): String {
        return loadInquirySangoMonth()
    }

    /**
     * 予定週を取得
     */
    override fun inquiryWeek(): String {
        return loadInquiryWeek()
    }

    /**
     * The progress dialog is shown before presentPage runs, and the main thread is blocked until
     * that call returns.
     */
    private fun openPresentPage(url: Uri) {
        val progressDialogFragment = ProgressDialogFragment()
        showFragment(progressDialogFragment, null)
        runBlocking { presentPage(this@WebActivity, url, progressDialogFragment) }
    }

    /**
     * postTamapassPage1 runs to completion on the main thread. Page2 and page3 are then launched
     * on this activity's scope without waiting, so they are cancelled by onDestroy.
     */
    internal fun openTamapassPage(url: Uri) {
        val progressDialogFragment = ProgressDialogFragment()
        showFragment(progressDialogFragment, null)
        runBlocking { postTamapassPage1(this@WebActivity, url, progressDialogFragment) }

        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        // Checks actionIconThree's visibility as it comes from the inflated layout, since this
        // binding is never shown.
        if (mainBinding.actionIconThree.visibility == View.VISIBLE) {
            launch { postTamapassPage2(this@WebActivity) }
        }
        launch { postTamapassPage3(this@WebActivity) }
    }

    /** お知らせの吹き出し（タブ ID と ID）の一覧 */
    internal fun getTabItems(): List<HashMap<String, Any>> =
        Preferences.of(this).newJsonModel?.balloonNoticeList.orEmpty()
            .map { hashMapOf<String, Any>("tabId" to it.tabId, "id" to it.balloonNoticeId) }

    /**
     * The favourite state is only refreshed when the current page's host is exactly one of
     * favoriteHosts. On any other page, or before a URL exists, the forward and back icons are
     * hidden.
     */
    internal fun updateFavoriteButton() {
        val urlStr = binding.webView.url
        if (urlStr != null) {
            favoriteHosts.forEach { host ->
                if (Uri.parse(urlStr).host == host) {
                    runBlocking { updateFavoriteButtonVisibility(urlStr) }
                    return
                }
            }
        }
        binding.forwardIcon.visibility = View.GONE
        binding.backIcon.visibility = View.GONE
    }

    /**
     * Only forum links are changed. A first segment of "mama" builds a fresh forum URL carrying
     * CONTENTS_ID, MESSAGE_ID, an optional PAGE_NO and SEARCH=no. "ikuji" or "ninshin" keep the
     * path and query but swap the authority; any other URL comes back unchanged.
     */
    internal fun rewriteUrl(url: String): String {
        val uri = Uri.parse(url)
        if (uri.host == getString(R.string.forum)) {
            val pathSegments = uri.pathSegments
            if (pathSegments.size != 0) {
                if (pathSegments[0] == "mama") {
                    val newUri = Uri.parse(forumUrl)
                    val newUriBuilder = newUri.buildUpon()
                    // When the source link lacks these IDs, null values are passed on to
                    // appendQueryParameter.
                    newUriBuilder.appendQueryParameter(
                        "CONTENTS_ID",
                        uri.getQueryParameter("CONTENTS_ID")
                    )
                    newUriBuilder.appendQueryParameter(
                        "MESSAGE_ID",
                        uri.getQueryParameter("MESSAGE_ID")
                    )
                    uri.getQueryParameter("PAGE_NO")?.run {
                        newUriBuilder.appendQueryParameter("PAGE_NO", this)
                    }
                    newUriBuilder.appendQueryParameter("SEARCH", "no")
                    return newUriBuilder.build().toString()
                } else if (pathSegments[0] == "ikuji" || pathSegments[0] == "ninshin") {
                    val newUriBuilder = uri.buildUpon()
                    newUriBuilder.authority(getString(R.string.forum_women))
                    return newUriBuilder.build().toString()
                }
            }
        }
        return url
    }

    /**
     * iconView follows back-history and menuIcon follows forward-history. Call this after
     * navigation so they match the WebView.
     */
    internal fun updateNavButtons() {
        binding.iconView.isEnabled = binding.webView.canGoBack()
        binding.menuIcon.isEnabled = binding.webView.canGoForward();
    }

    /**
     * Loads the URL returned by a launched activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Parse URL from intent
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only request code 1 with RESULT_OK is handled. Clearing pageTitle lets the newly
            // loaded page supply its own title.
            data?.extras?.let { bundle ->
                val urlStr = bundle.getString("url")
                if (urlStr != null) {
                    pageTitle = null
                    binding.webView.loadUrl(urlStr);
                }
            }
        }
    }

    /**
     * The WebView is stopped, its clients are swapped out, and it is detached from its parent
     * before destroy. Then the scope is cancelled and the dispatcher's thread is closed, before
     * super.onDestroy.
     */
    override fun onDestroy() {
        val webView: WebView? = binding.webView
        if (webView != null) {
            webView.stopLoading()
            binding.webView.clearCache(true)
            binding.webView.clearFormData()
            webView.webChromeClient = null
            webView.webViewClient = WebViewClient()
            (webView.parent as ViewGroup).removeView(binding.webView)
            webView.destroy()
        }
        scope.cancel()
        dispatcher.close()
        super.onDestroy()
    }

    /**
     * Pausing the WebView with the activity stops its page activity while the screen is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.webView?.onPause()
    }

    /**
     * The favourite button is refreshed on every resume, so it matches whatever page is current
     * after returning.
     */
    override fun onResume() {
        super.onResume()
        binding.webView?.onResume()
        updateFavoriteButton()
    }


    /** Fetches the shop navi ranking for [GetShopNaviRankingRequest]. */
    override suspend fun fetchRanking(request: GetShopNaviRankingRequest) = run {
        // Passes the four ranking fields straight through to the API; the result is whatever
        // getShopNaviRanking returns.
        Timber.d("getRanking: $request")
        apiLazy.value.getShopNaviRanking(
            request.ranking.tmpl,
            request.ranking.c_pregnancy,
            request.ranking.c_childcare,
            request.ranking.category
        )
    }
}
