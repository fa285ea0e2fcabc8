/*
 * Drives the SDK's QG entry point in Robolectric against a local SdkStubServer, and reads back the
 * requests, uploads and crash reports that the server records. Each test starts with resetSdk, so
 * it gets a fresh SDK rather than singletons left by an earlier test, and then initializes it for
 * app-1. Uploads run on the SDK's own threads, so the tests poll through waitFor instead of
 * asserting at once. After each test the server stops and the default uncaught-exception handler
 * captured at construction is put back, because the crash test and SDK initialization install
 * other handlers.
 */
package com.syleza.sdk

import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.resetSdk
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import local.stub.sdk.SdkStubServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QGTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own started server.
     */
    private val server = SdkStubServer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured before any test or SDK initialization replaces it, so stopServer can restore the
     * handler the process had.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun forgetEarlierSdk() = resetSdk()

    @After
    fun stopServer() {
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    /**
     * Re-evaluates the condition every 50 ms and fails with the given text once 20 s have passed
     * since the first check; conditions may have side effects, such as the flushes the tests run
     * on each poll.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    /**
     * Flattens the events arrays of every recorded upload, in upload order; the check after the
     * refused upload relies on a refused post not appearing in server.uploads.
     */
    private fun uploadedEvents(): List<JSONObject> = server.uploads.flatMap { upload ->
        val events = upload.getJSONArray("events")
        (0 until events.length()).map { events.getJSONObject(it) }
    }

    /** The screen view sent below, under a name no screen of the app sends: an earlier test's SDK threads may still upload their own events here. */
    private fun keptScreenView() = uploadedEvents().firstOrNull {
        it.getString("eventName") == "screen_viewed" && it.getJSONObject("parameters").getString("screen_name") == "QGTestの画面"
    }

    @Test
    fun initializeFetchesConfigAndUploadsEventsKeepingThemAfterAFailedSend() {
        // "app-1" shows up again below as the config file name and as a segment of the upload
        // path.
        QG.initializeSdk(app, "app-1", "sender-1")

        // The remote config comes from this machine and its endpoints are stored
        waitFor("the remote config request") { server.requests.contains("GET /mobile/app-1.json") }
        // the two endpoints are stored one after the other
        waitFor("the stored endpoints") { SdkUtils.getString(app, "user_endpoint", null) != null }
        // Both endpoints point back at the local server on port 8090, so the uploads below reach
        // it.
        assertEquals("http://127.0.0.1:8090/dback", SdkUtils.getString(app, "dback_endpoint", null))
        assertEquals("http://127.0.0.1:8090/user", SdkUtils.getString(app, "user_endpoint", null))

        // A refused upload keeps the event for the next try
        server.failUploads = true
        MinevelUtil.sendScreenViewed(app, "QGTestの画面")
        val qg = MinevelUtil.getQgInstance(app)
        MinevelUtil.flush(qg)
        // Waits only for the POST to arrive; the event must then still be missing from the
        // recorded uploads, because the server refused the post.
        waitFor("a refused upload") { server.requests.any { it == "POST /dback/app-1/data/" } }
        assertTrue(keptScreenView() == null)

        // The next upload carries the kept event and a user attribute set since
        server.failUploads = false
        // The value 1 is expected to reach the server as the profile attribute care_sharing
        // "admin", as the condition below checks.
        MinevelUtil.setCareSharing(app, 1)
        waitFor("the upload after the failure") {
            // Each poll flushes again and then gives the SDK thread 200 ms, so the kept event is
            // retried until an accepted upload carries it.
            MinevelUtil.flush(qg)
            Thread.sleep(200)
            keptScreenView() != null &&
                server.uploads.any { it.getJSONObject("profiles").optString("care_sharing") == "admin" }
        }
        // Alongside the screen view, an apps_user_info event is expected among the uploaded
        // events.
        assertTrue(uploadedEvents().any { it.getString("eventName") == "apps_user_info" })
        val upload = server.uploads.first { it.getJSONArray("events").toString().contains("QGTestの画面") }
        // The upload that holds the screen view must carry the user id that SdkUtils stored for
        // this app.
        assertEquals(SdkUtils.getUserId(app), upload.getLong("userId"))
        assertEquals("android", upload.getString("device"))
    }

    @Test
    fun aUserAttributeOfARefusedUploadIsSentWithTheNextUpload() {
        QG.initializeSdk(app, "app-1", "sender-1")
        waitFor("the stored endpoints") { SdkUtils.getString(app, "user_endpoint", null) != null }
        val qg = MinevelUtil.getQgInstance(app)
        // Counts every POST to the data path, whether the server refused it or accepted it.
        fun posts() = server.requests.count { it == "POST /dback/app-1/data/" }

        // two refused uploads after the attribute is set: at least the second was built after it
        server.failUploads = true
        MinevelUtil.setCareSharing(app, 1)
        val before = posts()
        waitFor("two refused uploads") { MinevelUtil.flush(qg); Thread.sleep(200); posts() >= before + 2 }

        server.failUploads = false
        waitFor("the attribute in a later upload") {
            MinevelUtil.flush(qg)
            Thread.sleep(200)
            server.uploads.any { it.getJSONObject("profiles").optString("care_sharing") == "admin" }
        }
    }

    @Test
    fun reportsAnSdkCrashToTheServerAndHandsItOn() {
        val handedOn = mutableListOf<Throwable>()
        // Installed before initializeSdk, so that the handler the SDK installs has this one to
        // hand crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        QG.initializeSdk(app, "app-1", "sender-1")

        val crash = IllegalStateException("SDK crash")
        // Calls whatever default handler is installed now, which is the SDK's, directly on the
        // test thread; no thread actually dies.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        // The same Throwable instance must be handed on exactly once.
        assertEquals(listOf<Throwable>(crash), handedOn)
        assertEquals(1, server.crashReports.size)
        // The report nests its text under data.body.message.body and the app id under
        // data.body.custom.app_id.
        val body = server.crashReports[0].getJSONObject("data").getJSONObject("body")
        assertTrue(body.getJSONObject("message").getString("body").contains("SDK crash"))
        assertEquals("app-1", body.getJSONObject("custom").getString("app_id"))
    }
}
