/*
 * Starts the app's main screen through MainScreenHost. The host's start lambda first resets the
 * SDK's earlier singletons and then starts the stub server. Each test queues replies on that
 * server with reply, starts the app, and checks the result on screen, in the notification manager,
 * or in the events and profiles the SDK uploads, read through uploaded. The private constructor
 * takes the server so the lambda can start it, and the runner uses the no-argument constructor.
 * After each test the server stops and the SDK is reset again.
 */
package com.minevel.aiqua.sdk

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.minevel.aiqua.geofence.GeofenceFileStore
import com.minevel.aiqua.sdk.inapp.ui.InAppPopupView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.activity.MainScreenHost
import jp.co.norvivel.maitama.presentation.activity.MenuActivity
import jp.co.norvivel.maitama.presentation.activity.WebActivity
import jp.co.norvivel.maitama.presentation.service.PushTest
import local.stub.sdk.SdkStubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import com.minevel.common.ForegroundTracker
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The marketing SDK's in-app messages, push booster, geofences and recommendations, from the real start with the SDK's
 * stand-in up. The App starts after the SDK's singletons of earlier tests are forgotten and the stand-in runs.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [PushTest.RunningJobScheduler::class])
class SdkFeaturesTest private constructor(private val sdk: SdkStubServer) : MainScreenHost({ resetSdk(); sdk.start() }) {
    // the remote config, fetched as the App starts, turns the push booster on (every 30 minutes)
    constructor() : this(SdkStubServer().apply { pushBooster = true; pbFetchInterval = 30 })

    @After
    fun stopSdk() {
        // The SDK is reset after the server stops as well as before startup, so no SDK state
        // carries over into the next test in the same process.
        sdk.stop()
        resetSdk()
    }

    // Sets a field of the reply the stub server gives to the user fetch. Tests call it before
    // start() to affect the launch's fetch, or before running the booster job to affect that job's
    // fetch.
    private fun reply(key: String, value: Any) = sdk.userReply.put(key, value)

    /** The first event of [name] that reached the stand-in, the waiting SDK events sent meanwhile. */
    private fun uploaded(name: String): JSONObject? = waitFor {
        // Each poll flushes the SDK's queued events first, so a logged but unsent event reaches
        // the server. The instance is null until the SDK starts, hence the safe call.
        SdkCoordinator.instance?.flushEvents()
        // The events arrays of all uploads are flattened in arrival order, and the first event
        // with a matching eventName is returned. A later event with the same name is never
        // returned.
        sdk.uploads.flatMap { upload -> upload.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it) } } }
            .find { it.getString("eventName") == name }
    }

    @Test
    fun anInAppBadgeOnAppLaunchedShowsOverTheMainScreenAndItsCloseIsUploaded() {
        val now = System.currentTimeMillis()
        // The campaign's window runs from one minute ago (60,000 ms) to one day ahead (86,400,000
        // ms) in epoch milliseconds, so the campaign is active at launch.
        val badge = JSONObject().put("notificationId", 501).put("type", 1).put("startTime", now - 60_000).put("endTime", now + 86_400_000)
            .put("icon", "http://127.0.0.1:8090/images/badge.png").put("text", "今週のおすすめ").put("badgeCloseButton", true)
            .put("whenCond", JSONObject().put("eventName", "app_launched"))
        // Each campaign entry carries its notificationId both outside and inside its inApp body.
        // The whenCond ties the display to the app_launched event.
        reply("inapp", JSONObject().put("campaigns", JSONArray().put(JSONObject().put("notificationId", 501).put("inApp", badge))))
        val main = start()

        // Waits for the container to be attached to the main screen. After the close click, the
        // container must be gone, and a qg_inapp_closed event must carry the campaign's id as a
        // long.
        val shown = waitFor { main.findViewById<View>(R.id.qg_inapp_container) }!!
        shown.findViewById<View>(R.id.aiqBadgeCloseButton).performClick()
        assertNull(main.findViewById(R.id.qg_inapp_container))
        assertEquals(501L, uploaded("qg_inapp_closed")?.getJSONObject("parameters")?.getLong("notificationId"))
    }

    @Test
    fun aShownShowOnceBadgeDoesNotMatchAgainAfterTheNextFetch() {
        val now = System.currentTimeMillis()
        val badge = JSONObject().put("notificationId", 503).put("type", 1).put("showOnce", true).put("startTime", now - 60_000)
            .put("endTime", now + 86_400_000).put("icon", "http://127.0.0.1:8090/images/badge.png").put("text", "今週のおすすめ")
            .put("whenCond", JSONObject().put("eventName", "app_launched"))
        reply("inapp", JSONObject().put("campaigns", JSONArray().put(JSONObject().put("notificationId", 503).put("inApp", badge))))
        val main = start()
        waitFor { main.findViewById<View>(R.id.qg_inapp_container) }!!

        // the booster's job fetches the same campaigns again
        val manager = SdkCoordinator.inAppManager!!
        // The current list is kept so the wait below can tell by identity that the refetch has
        // replaced it. A check by content would not work, because the refetched content is the
        // same.
        val before = manager.campaigns
        // Calls onStartJob directly with null parameters, so the booster's fetch runs without the
        // scheduler.
        Robolectric.setupService(JobSchedulerService::class.java).onStartJob(null)
        waitFor { manager.campaigns.takeIf { it !== before } }!!
        // The campaign has showOnce set and has already been shown once. Even after the refetch,
        // matching app_launched must not display it again.
        assertFalse(manager.matchAndDisplay("app_launched", null))
    }

    @Test
    fun aMotherIsReportedAsAWoman() {
        start()
        // Takes the latest upload whose profiles include self_sex, flushing events on each poll.
        // The test expects the Japanese word for woman.
        val profile = waitFor {
            SdkCoordinator.instance?.flushEvents()
            sdk.uploads.map { it.getJSONObject("profiles") }.lastOrNull { it.has("self_sex") }
        }
        assertEquals("女", profile?.getString("self_sex"))
    }

    @Test
    fun anInAppPopupOnScreenViewedShowsOverTheMenuItsBadgeOpensTheCardAndItsDisplayIsUploaded() {
        val now = System.currentTimeMillis()
        val popup = JSONObject().put("notificationId", 502).put("type", 3).put("startTime", now - 60_000).put("endTime", now + 86_400_000)
            .put("icon", "http://127.0.0.1:8090/images/popup.png").put("whenCond", JSONObject().put("eventName", "screen_viewed"))
            .put("fbCreative", JSONObject().put("fb_push_card", JSONObject().put("alert", JSONObject().put("title", "出産準備セール"))))
        reply("inapp", JSONObject().put("campaigns", JSONArray().put(JSONObject().put("notificationId", 502).put("inApp", popup))))
        val main = start()
        // Waits for the campaigns to load before opening the menu, so the campaign is present when
        // the menu's screen_viewed event is matched against it.
        waitFor { SdkCoordinator.inAppManager?.campaigns }
        // The fourth toolbar icon starts MenuActivity. The menu is then built from the intent that
        // the shadow recorded.
        main.binding.homeToolbar.fourthIcon.performClick()
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val shown = waitFor { menu.findViewById<InAppContainer>(R.id.qg_inapp_container)?.fullScreenView }!!
        // the card's page draws the campaign and calls the bridge (Robolectric's WebView runs no page)
        shadowOf(shown.webView).webViewClient.onPageFinished(shown.webView, shadowOf(shown.webView).lastLoadedUrl)
        // After onPageFinished, the last loaded URL is the javascript: call that sets up the
        // creative. It must therefore contain the card's title.
        val script = shadowOf(shown.webView).lastLoadedUrl
        assertTrue(script, script.startsWith("javascript:setUpCreative(") && "出産準備セール" in script)
        (shadowOf(shown.webView).getJavascriptInterface("Android") as InAppPopupView.PopupJsBridge).onPageLoaded()
        // Lets the work queued by onPageLoaded run before the badge's visibility is read.
        settle()
        assertEquals(View.VISIBLE, shown.badge.visibility)
        // a tap on the badge opens the card
        val badge = shown.findViewById<View>(R.id.badgeView)
        // A DOWN event followed by an UP event, both at time 0 and at the view's origin, forms a
        // tap through the badge's touch dispatch. After the tap, the card's WebView must be
        // visible and the display event must be uploaded with the campaign's id.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { badge.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 0f, 0f, 0)) }
        assertEquals(View.VISIBLE, shown.webView.visibility)
        assertEquals(502L, uploaded("qg_inapp_displayed")?.getJSONObject("parameters")?.getLong("notificationId"))
    }

    @Test
    fun theBoosterJobPostsTheUserServersPushAndUploadsItsReceipt() {
        start()
        // Waits for the booster job to be pending under its fixed id. It then checks that the
        // job's service component resolves through the package manager, because the system cannot
        // run a job whose service is not declared.
        val job = waitFor { app.getSystemService(JobScheduler::class.java).getPendingJob(73635609) }!!
        assertNotNull(app.packageManager.resolveService(Intent().setComponent(job.service), 0))
        // the launch's own fetch has had its reply; the booster's campaign comes with the job's fetch
        waitFor { sdk.requests.find { it == "GET /user" } }
        val message = JSONObject().put("source", "QG").put("type", "basic").put("notificationId", 77)
            .put("title", "今日のアドバイス").put("message", "妊娠8週のポイント")
        reply("push_notifications", JSONObject().put("campaigns", JSONArray().put(JSONObject().put("message", message))))

        Robolectric.setupService(JobSchedulerService::class.java).onStartJob(null)
        // The first posted notification must carry the pushed title. The aiq_pb_received receipt
        // must carry the pushed id as a long.
        val posted = waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }!!
        assertEquals("今日のアドバイス", posted.extras.getString("android.title"))
        assertEquals(77L, uploaded("aiq_pb_received")?.getJSONObject("parameters")?.getLong("notificationId"))
    }

    @Test
    fun theUserServersGeofenceIsStoredAndTheDeviceIsReportedUnableToGeofence() {
        reply("geofences", JSONArray().put(JSONObject().put("id", 7).put("name", "産院").put("latitude", 35.68).put("longitude", 139.76).put("radius", 200)))
        start()

        // loadGeofences may return null before the file is written. singleOrNull also keeps the
        // wait going until exactly one geofence is stored.
        val stored = waitFor { GeofenceFileStore(app).loadGeofences()?.singleOrNull() }
        // If nothing was stored, the failure message shows how far startup got. It lists the
        // requests the server saw, the foreground state, whether the coordinator and repository
        // hold this app, the saved user endpoint and the in-app manager.
        assertNotNull("the stand-in's calls: ${sdk.requests}; foreground: ${ForegroundTracker.getInstance().state.get()}; own coordinator: ${SdkCoordinator.instance?.contextRef?.get() === app}; own repo: ${SdkCoordinator.repo?.context === app}; user endpoint: ${SdkUtils.getString(app, "user_endpoint", null)}; in-app manager: ${SdkCoordinator.inAppManager}", stored)
        assertEquals("産院", stored!!.name)
        assertEquals(200, stored.radius)
        val profile = waitFor {
            SdkCoordinator.instance?.flushEvents()
            sdk.uploads.map { it.getJSONObject("profiles") }.find { it.has("aiq_geofencing_capable") }
        }
        // The profile upload that carries aiq_geofencing_capable must report false.
        assertEquals(false, profile?.getBoolean("aiq_geofencing_capable"))
    }

    @Test
    fun aRecommendationCallOnTheWebViewsBridgeResolvesWithTheServersScript() {
        // Scenario s1 has two products, and the call below asks for one (num 1). Only p1, with its
        // Japanese title, may appear in the resolving script, and p2 must be absent.
        sdk.recommendations["s1"] = JSONArray().put(JSONObject().put("id", "p1").put("title", "抱っこひも")).put(JSONObject().put("id", "p2"))
        start()
        waitFor { SdkCoordinator.instance?.recommendationRequest }
        val web = Robolectric.buildActivity(WebActivity::class.java,
            WebActivity.createIntent(app, null, "http://127.0.0.1:8080/pages/article_1.html")).setup().get()

        // WebActivity's WebView exposes the SDK's JsBridge under the name aiqMobileSdk. The test
        // calls the bridge directly with request id r1 and a JSON argument.
        val bridge = shadowOf(web.binding.webView).getJavascriptInterface("aiqMobileSdk") as JsBridge
        bridge.nativeGetRecommendationByScenario("r1", """{"scenarioId": "s1", "num": 1}""")
        // The answer comes back asynchronously through evaluateJavascript. It must resolve the
        // same request id with a JSON.parse of the result, and the impression event must carry
        // scenario_id s1.
        val script = waitFor { shadowOf(web.binding.webView).lastEvaluatedJavascript }!!
        assertTrue(script, script.startsWith("aiqMobileSdk.resolveGetRecommendationByScenario(\"r1\", \"JSON.parse("))
        assertTrue(script, "抱っこひも" in script && "p2" !in script)
        assertEquals("s1", uploaded("recommendation_impression")?.getJSONObject("parameters")?.getString("scenario_id"))
    }
}
