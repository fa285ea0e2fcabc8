/*
 * Tests the app's web view screens. PageWebView replaces WebView's shadow, so the tests can read
 * what the app posts and which scripts it runs. WebActivity is opened either from a home row or
 * directly with createIntent after start(). The page events a real browser would raise are fired
 * by hand, through titled() and shouldOverrideUrlLoading. Results are checked in the database, in
 * the server's recorded posts, and in the activities that get started next.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.util.ShopNaviWebViewInterface
import jp.co.zendanex.util.CryptionUtils
import kotlinx.coroutines.runBlocking
import local.stub.backend.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/**
 * The web view runs no page here: this shadow keeps what the app posts to it, and runs a `javascript:` load in the
 * page as a browser does (the page's address stays).
 */
@Implements(WebView::class)
class PageWebView : ShadowWebView() {
    /**
     * The url and form body of the last postUrl call, with the body decoded as UTF-8.
     */
    var posted: Pair<String, String>? = null
    val scripts = mutableListOf<String>()

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        posted = url to postData.decodeToString()
    }

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
        // A javascript: load is only recorded and never passed on, so lastLoadedUrl keeps the
        // page's address.
        if (url.startsWith("javascript:")) scripts += url else super.loadUrl(url, additionalHttpHeaders)
    }
}

/** Pages in the app's web view, the present and membership pages, the survey's end, and the coupons. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageWebView::class])
class WebScreensTest : MainScreenHost() {
    /**
     * This cast works because the class's Config registers PageWebView as WebView's shadow.
     */
    private val WebActivity.page: PageWebView get() = Shadow.extract(binding.webView)

    private fun web(url: String): WebActivity {
        // start() comes before WebActivity so the app's state and server are ready.
        start()
        return Robolectric.buildActivity(WebActivity::class.java, WebActivity.createIntent(app, null, url)).setup().get()
    }

    /** The page has loaded and tells its title, as the web view does. */
    private fun WebActivity.titled() = page.webChromeClient.onReceivedTitle(binding.webView, binding.webView.title)

    @Test
    fun aHomeArticleOpensInTheWebViewWhichStaysOpen() {
        val main = start()
        val article = waitFor { rows(main.binding.recyclerList).find { "妊娠8週目のからだ" in textsIn(it) } }!!
        article.findViewById<View>(R.id.divider).performClick()
        val web = next(main, WebActivity::class.java)
        assertEquals("http://127.0.0.1:8080/pages/article_1.html", web.page.lastLoadedUrl)
        assertFalse(web.isFinishing)
    }

    @Test
    fun aPageIsPinnedOpenedAgainFromTheFavoritesAndUnpinned() {
        val web = web("http://127.0.0.1:8080/pages/article_1.html")
        web.titled()
        assertEquals(View.VISIBLE, web.binding.forwardIcon.visibility)
        // forwardIcon pins the page; once it is pinned, backIcon shows and the favorite row holds
        // the url.
        web.binding.forwardIcon.performClick()
        assertEquals(View.VISIBLE, web.binding.backIcon.visibility)
        val pinned = runBlocking { database().favoriteWebPagesDao().getContents() }.single()
        assertEquals("http://127.0.0.1:8080/pages/article_1.html", pinned.pageUrl)

        // After moving to another page, reloadIcon asks the favorites screen for a result; passing
        // that result back makes the pinned page load again.
        web.binding.webView.loadUrl("http://127.0.0.1:8080/pages/article_2.html")
        web.binding.reloadIcon.performClick()
        val request = shadowOf(web).nextStartedActivityForResult
        assertNotNull(app.packageManager.resolveActivity(request.intent, 0))
        val favorites = Robolectric.buildActivity(FavoriteListActivity::class.java, request.intent).setup().get()
        val row = waitFor { rows(favorites.findViewById(R.id.favorite_list)).firstOrNull() }!!
        row.performClick()
        val picked = shadowOf(favorites)
        shadowOf(web).receiveResult(request.intent, picked.resultCode, picked.resultIntent)
        assertEquals("http://127.0.0.1:8080/pages/article_1.html", web.page.lastLoadedUrl)

        web.titled()
        // With the pinned page titled again, backIcon unpins it: the table empties and forwardIcon
        // shows again.
        web.binding.backIcon.performClick()
        assertTrue(runBlocking { database().favoriteWebPagesDao().getContents() }.isEmpty())
        assertEquals(View.VISIBLE, web.binding.forwardIcon.visibility)
    }

    @Test
    fun aPagesTitleIsKeptInTheReadHistoryAndThePagesShopRankingComesFromTheServer() {
        val web = web("http://127.0.0.1:8080/pages/article_1.html")
        web.titled()
        assertEquals("http://127.0.0.1:8080/pages/article_1.html", runBlocking { database().readArticlePagesDao().getContents() }.single().pageUrl)

        val shop = web.page.getJavascriptInterface("ShopNaviWebViewInterface") as ShopNaviWebViewInterface
        // With c_pregnancy "1" and c_childcare "0", the ranking script holds the two items checked
        // below and not ベビーカー. It arrives asynchronously, hence the poll.
        shop.getRanking("""{"tmpl": "1", "c_pregnancy": "1", "c_childcare": "0", "category": "A1"}""")
        val script = waitFor { web.page.scripts.find { "showShopNaviRanking" in it } }!!
        assertTrue(script.contains("マタニティ抱き枕") && script.contains("妊娠線クリーム") && !script.contains("ベビーカー"))
    }

    @Test
    fun thePresentPageGetsTheDueDateEncryptedAndOpensTheMembersPageOfTheTransaction() {
        val web = web("http://127.0.0.1:8080/tamapass/present/?transactionId=t")
        val due = runBlocking { database().birthDao().getEnabledBirth() }!!.birth.dateOfBirthString()
        // The present page leads to the members page with the same transactionId.
        assertEquals("http://127.0.0.1:8080/tamapass/?transactionId=t",
            waitFor { web.page.lastLoadedUrl?.takeIf { it.contains("transactionId") } })
        val post = server.lastPresentPost!!
        // The due date has its slashes removed before it is encrypted.
        assertEquals(CryptionUtils.encrypt(app, due.replace("/", "")), post["birthSchedule"])
        assertEquals(preferences.terminalId, post["appUserId"])
    }

    @Test
    fun aMembershipLinkPostsTheDueDateWithTheTerminalId() {
        val web = web("http://127.0.0.1:8080/pages/article_1.html")
        // Returns true, so the app handles the link itself and posts a form instead of loading it.
        assertTrue(web.page.webViewClient.shouldOverrideUrlLoading(web.binding.webView, "maitama://tamapass/family/birth/"))
        val (url, data) = waitFor { web.page.posted }!!
        assertEquals("http://127.0.0.1:8080/tamapass/post/?tag=member_birth_schedule", url)
        // Prefixing "?" lets Uri parse the form body as a query string.
        val form = Uri.parse("?$data")
        assertEquals(preferences.terminalId, form.getQueryParameter("appUserId"))
        val due = runBlocking { database().birthDao().getEnabledBirth() }!!.birth.dateOfBirthString()
        assertEquals(CryptionUtils.encrypt(app, due.replace("/", "")), form.getQueryParameter("birthScheduleAppHome"))
    }

    @Test
    fun theSurveysEndShowsTheThankYouWhoseButtonAndBackLeadToTheMainScreen() {
        val web = web("http://127.0.0.1:8080/questionnaire/")
        assertTrue(web.page.webViewClient.shouldOverrideUrlLoading(web.binding.webView, "maitama://inquiry/success"))
        val thanks = next(web, AnswerCompletedActivity::class.java)
        thanks.findViewById<View>(R.id.button).performClick()
        @Suppress("DEPRECATION") thanks.onBackPressed()
        // The thank-you button and back each start MainActivity, so two started intents are
        // checked.
        repeat(2) {
            val link = shadowOf(thanks).nextStartedActivity
            assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        }
    }

    /** The coupons, from the read-more after the home's coupons (a row of their own list). */
    private fun coupons(): CouponActivity {
        val main = start()
        val readMore = waitFor {
            // The home coupons sit in a nested list, so the rows of each row's list_view are
            // searched for the read-more.
            rows(main.binding.recyclerList).flatMap { row -> row.findViewById<RecyclerView>(R.id.list_view)?.let { rows(it) }.orEmpty() }
                .firstNotNullOfOrNull { it.findViewById<View>(R.id.coupon_read_more_layout) }
        }!!
        readMore.performClick()
        return next(main, CouponActivity::class.java)
    }

    private fun Activity.list(): RecyclerView = findViewById(R.id.recycler_view)

    @Test
    fun theCouponsListTheCurrentCouponsAndGiftsAndACouponsCodeIsCopied() {
        val coupons = coupons()
        val texts = waitFor { texts(coupons.list().adapter, coupons.list()).takeIf { "ベビー用品10%オフ" in it } }!!
        assertTrue("「たまひよの内祝」人気特集" in texts)
        // The coupon that is no longer current must not be listed.
        assertFalse("秋のおむつセール" in texts)
        // the gift footer tells where the gifts are
        row(coupons.list(), "たまひよの内祝へ").findViewById<View>(R.id.label_text).performClick()
        // The gift footer's dialog shows the coupon_gift_message string.
        assertEquals(app.getString(R.string.coupon_gift_message), waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }!!
            .findViewById<android.widget.TextView>(android.R.id.message)?.text.toString())

        row(coupons.list(), "ベビー用品10%オフ").findViewById<View>(R.id.divider).performClick()
        val detail = next(coupons, CouponDetailActivity::class.java)
        val list = detail.findViewById<RecyclerView>(R.id.coupon_list)
        val code = waitFor { rows(list).find { "BABY10" in textsIn(it) } }!!
        // Tapping the code image copies the code to the clipboard.
        code.findViewById<View>(R.id.coupon_code_image).performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("BABY10", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    @Test
    fun anEndedCouponSaysSoAndClosesOnOk() {
        start()
        // The coupon with id 3 has ended, and confirming its notice finishes the detail screen.
        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, CouponDetailActivity.createIntent(app, 3, null)).setup().get()
        confirm()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun withTheServerDownTheCouponsOfferARetryThatListsThemOnceItIsUp() {
        start()
        // With the server stopped, the coupon list shows a retry row.
        server.stop()
        val coupons = Robolectric.buildActivity(CouponActivity::class.java).setup().get()
        val retry = waitFor { rows(coupons.list()).firstNotNullOfOrNull { it.findViewById<View>(R.id.button) } }!!
        val terminals = server.terminals
        // The new server takes over the old terminals so the app's registration still holds, and
        // it is stored in `server` so later checks see it.
        server = BackendServer(uniqueId = app.getString(R.string.unique_id)).apply { this.terminals.putAll(terminals) }.start()
        retry.performClick()
        assertTrue(waitFor { texts(coupons.list().adapter, coupons.list()).takeIf { "ベビー用品10%オフ" in it } } != null)
    }
}
