/*
 * Drives push messages through the app's FirebaseMessagingService from a started main screen, then
 * checks the notifications it posts, the screens their taps open and what reaches the local
 * servers. Each test calls start() first. push builds a RemoteMessage from string pairs, and
 * qgPush wraps the SDK's fields in a JSON "message" entry of such a push. posted finds a
 * notification by title, tap sends its PendingIntent and returns the next started activity, and
 * uploads flushes the SDK and reads what its server received. The RunningJobScheduler shadow runs
 * the SDK's enqueued work, so that work reaches its service within the test.
 */
package jp.co.norvivel.maitama.presentation.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.app.AiquaJobIntentService
import com.google.firebase.messaging.RemoteMessage
import com.minevel.aiqua.sdk.NotificationInterceptionActivity
import com.minevel.aiqua.sdk.QuickReplyActivity
import com.minevel.aiqua.sdk.resetSdk
import com.syleza.sdk.QG
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.activity.MainScreenHost
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import jp.co.norvivel.maitama.presentation.activity.SplashActivity
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import local.stub.sdk.SdkStubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowToast

/** Pushes from the real start, with both stand-ins up: the app's own (FirebaseMessagingService) and the marketing SDK's ("source":"QG"). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PushTest.RunningJobScheduler::class])
class PushTest : MainScreenHost() {
    /**
     * Kotlin runs this initializer before the init block below, so the SDK is set up after its
     * server is listening. JUnit builds a new instance for each test, so each test gets a server
     * of its own.
     */
    private val sdkServer = SdkStubServer().start()

    init {
        // The SDK's singletons outlive a test's application; start it again as App does, now that its server is up.
        resetSdk()
        QG.initializeSdk(app, app.getString(R.string.QG_ADID_KEY), app.getString(R.string.FCM_KEY))
    }

    /**
     * Runs after every test and stops this instance's server before the next instance starts one.
     */
    @After
    fun stopSdkServer() = sdkServer.stop()

    /**
     * Robolectric's JobScheduler keeps enqueued work; Android would hand it to the service, as this does (on the main
     * thread, where work enqueued on another thread, such as the SDK's REST callbacks, waits for the looper).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class RunningJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // Builds and creates the service class named in the JobInfo, then hands it the work
            // item's intent. asSubclass throws ClassCastException if that class is not an
            // AiquaJobIntentService.
            val run = { Robolectric.setupService(Class.forName(job.service.className).asSubclass(AiquaJobIntentService::class.java)).c(work.intent) }
            // On the main thread the work runs at once. From any other thread it is posted to the
            // main looper and runs only when that looper next processes its queue.
            if (Looper.myLooper() == Looper.getMainLooper()) run() else Handler(Looper.getMainLooper()).post(run)
            // Reports success whatever the service does, so the caller never sees a failure.
            return JobScheduler.RESULT_SUCCESS
        }
    }

    /**
     * Each pair becomes a string extra in the Bundle, next to a fixed "from" sender, and a newly
     * created service handles the message.
     */
    private fun push(vararg data: Pair<String, String>) = Robolectric.setupService(FirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "sender-1"); data.forEach { putString(it.first, it.second) } }))

    /**
     * Extra fields go in through JSONObject.put, so a JSONArray value stays an array, and a field
     * named like a fixed one replaces it.
     */
    private fun qgPush(type: String, id: Long, title: String, vararg fields: Pair<String, Any>) = push("message" to JSONObject()
        .put("source", "QG").put("type", type).put("notificationId", id).put("title", title).put("message", "まいたまから")
        .apply { fields.forEach { put(it.first, it.second) } }.toString())

    /**
     * Takes the last match, so a notification posted again (such as a carousel frame) is seen in
     * its newest form. last throws NoSuchElementException if no title matches.
     */
    private fun posted(title: String): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last { it.extras.getString(Notification.EXTRA_TITLE) == title }

    /** Sends [tap] as the system does and gives the screen that it (or what it reached) started, checked against the manifest. */
    private fun tap(tap: PendingIntent): Intent {
        // Drains the activities started earlier, so the one read after send is the tap's.
        while (shadowOf(app).nextStartedActivity != null) continue
        tap.send()
        // The !! throws if waitFor yields null, i.e. if the tap started nothing.
        val intent = waitFor { shadowOf(app).nextStartedActivity }!!
        // resolveActivity returns null for a component with no manifest entry.
        assertNotNull("${intent.component} has no manifest entry", app.packageManager.resolveActivity(intent, 0))
        return intent
    }

    /** The SDK events uploaded so far, after a flush. */
    private fun uploads(): List<JSONObject> {
        MinevelUtil.flush(MinevelUtil.getQgInstance(app))
        // The flush uploads in the background; the pause gives it time to reach the server before
        // its list is copied.
        Thread.sleep(200)
        return sdkServer.uploads.toList()
    }

    /**
     * Looks through the events array of every upload for the first event with this name whose
     * parameters carry this notificationId. It gives null if none has arrived yet.
     */
    private fun uploadedEvent(name: String, id: Long) = uploads().flatMap { upload ->
        upload.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it) } }
    }.firstOrNull { it.getString("eventName") == name && it.optJSONObject("parameters")?.optLong("notificationId") == id }

    @Test
    fun anAppPushWithARoomUrlOpensItsPostAndOneWithoutAUrlOpensTheApp() {
        start()
        // The URL carries postId=12 and themeId=3, which the asserts below expect as the
        // KEY_POST_ID and KEY_ROOM_THEME_ID extras.
        push("gcm.n.e" to "1", "gcm.n.title" to "新しいコメント", "url" to "http://127.0.0.1:8080/room/?postId=12&themeId=3",
            "notification_type" to "room_detail")
        val post = tap(posted("新しいコメント").contentIntent)
        assertEquals(PostDetailActivity::class.java.name, post.component?.className)
        assertEquals(12, post.getIntExtra("KEY_POST_ID", 0))
        assertEquals(3, post.getIntExtra("KEY_ROOM_THEME_ID", 0))

        // With no url, the tap opens SplashActivity.
        push("gcm.n.e" to "1", "gcm.n.title" to "今日のまいたま")
        assertEquals(SplashActivity::class.java.name, tap(posted("今日のまいたま").contentIntent).component?.className)
    }

    @Test
    fun aNewTokenIsStoredAndSentToTheServer() {
        start()
        // Calls onNewToken directly, as FCM does when the token changes.
        Robolectric.setupService(FirebaseMessagingService::class.java).onNewToken("token-2")
        assertEquals("token-2", preferences.token)
        // The token reaches the backend asynchronously, so waitFor polls the terminal's
        // device_token setting.
        assertEquals("token-2", waitFor { server.terminals.getValue(preferences.terminalId!!).settings["device_token"] })
    }

    @Test
    fun anSdkImagePushShowsItsPictureAndATapOpensTheAppAndUploadsTheClick() {
        start()
        qgPush("basic", 7001L, "今週のおすすめ", "bigImageUrl" to "http://127.0.0.1:8090/images/week.png")
        val notification = posted("今週のおすすめ")
        // Only the picture's presence is checked, under either extra key.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE) ?: notification.extras.get(Notification.EXTRA_PICTURE_ICON))
        val interception = tap(notification.contentIntent)
        // Robolectric only records started activities, so the interception screen is built here to
        // carry the tap on.
        Robolectric.buildActivity(NotificationInterceptionActivity::class.java, interception).setup()
        val launcher = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(SplashActivity::class.java.name, launcher.component?.className)
        assertNotNull(waitFor { uploadedEvent("notification_clicked", 7001L) })
    }

    @Test
    fun anSdkCarouselsNextButtonShowsTheNextFrame() {
        start()
        val items = JSONArray((1..4).map { JSONObject().put("image", "http://127.0.0.1:8090/images/item$it.png").put("title", "商品$it") })
        qgPush("carousel", 7002L, "人気の商品", "carousel" to items)
        // single fails the test if there is no action titled ">" or there are several.
        val next = posted("人気の商品").actions.single { it.title == ">" }
        next.actionIntent.send()
        // After the tap on the next button the notification is posted again; pos=1 in its deepLink
        // extra shows the frame has moved on.
        val frame = waitFor { shadowOf(posted("人気の商品").contentIntent).savedIntent.getStringExtra("deepLink")?.takeIf { "pos=1" in it } }
        assertTrue(frame.orEmpty().startsWith("notify://click"))
    }

    @Test
    fun anSdkEmailPushTakesAValidAddressOnly() {
        start()
        qgPush("fetchEmail", 7003L, "メールアドレスを教えてください")
        Robolectric.buildActivity(NotificationInterceptionActivity::class.java, tap(posted("メールアドレスを教えてください").contentIntent)).setup()
        // Past the interception screen, the email push asks for the address on QuickReplyActivity.
        val reply = waitFor { shadowOf(app).nextStartedActivity }!!
        assertEquals(QuickReplyActivity::class.java.name, reply.component?.className)
        val screen = Robolectric.buildActivity(QuickReplyActivity::class.java, reply).setup().get()
        // Looks up the views by resource name through the screen's getResourceId.
        fun <T : View> view(name: String): T = screen.findViewById(screen.getResourceId(name, "id"))
        // The text has no dot after the @ sign, so the send is refused with a toast.
        view<EditText>("edit_text").setText("mama@example")
        view<View>("send_btn_white").performClick()
        assertEquals("E-Mail format is incorrect.", ShadowToast.getTextOfLatestToast())
        // the tap's own event comes up, with no address beside it
        assertNotNull(waitFor { uploadedEvent("notification_clicked", 7003L) })
        // No upload may carry a qgEmail profile field once the address has been refused.
        assertTrue(uploads().none { it.optJSONObject("profiles")?.has("qgEmail") == true })

        view<EditText>("edit_text").setText("mama@example.com")
        // The address is valid and is sent with the other button, so it must be uploaded as the
        // qgEmail profile field.
        view<View>("send_btn_black").performClick()
        assertNotNull(waitFor { uploads().firstOrNull { it.optJSONObject("profiles")?.optString("qgEmail") == "mama@example.com" } })
    }
}
