/*
 * Starts the SDK's notification service under Robolectric and gives it a push payload built as
 * JSON. The test checks that exactly one notification is posted and that it carries the payload's
 * title and message.
 */
package com.minevel.aiqua.sdk

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationJobIntentServiceTest {
    /**
     * Resets the SDK before each test, so singletons left over from earlier tests in the same
     * process do not affect the service.
     */
    @Before
    fun forgetEarlierSdk() = resetSdk()

    @Test
    fun showsAQgPushAsANotification() {
        val app = RuntimeEnvironment.getApplication()
        val message = JSONObject().put("source", "QG").put("type", "basic").put("notificationId", 42L)
            .put("title", "今日のアドバイス").put("message", "妊娠20週のポイント")
        val service = Robolectric.setupService(NotificationJobIntentService::class.java)
        service.c(Intent("QG").putExtras(Bundle().apply { putString("message", message.toString()) }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // "android.title" and "android.text" are the values of Notification.EXTRA_TITLE and
        // EXTRA_TEXT, the extras where a notification builder stores the title and content text.
        assertEquals("今日のアドバイス", posted[0].extras.getString("android.title"))
        assertEquals("妊娠20週のポイント", posted[0].extras.getString("android.text"))
    }
}
