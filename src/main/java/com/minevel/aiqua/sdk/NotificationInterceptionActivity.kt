/*
 * A short-lived activity that forwards notification actions to NotificationJobIntentService.
 * onCreate asks NotificationActionFilter whether the action is one to intercept and tags deep-link
 * intents with pn=true. It then enqueues a copy of the action and extras. finish runs in the
 * finally block, so the activity closes on every path, including the early return and exceptions.
 */
package com.minevel.aiqua.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.AiquaJobIntentService
import androidx.core.app.JobIntentService

class NotificationInterceptionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val logLevel = LogLevel.DEBUG
        super.onCreate(savedInstanceState)
        try {
            if (!NotificationActionFilter.shouldIntercept(intent.action, intent.extras)) {
                return
            }
            val deepLink = intent.getStringExtra("deepLink")
            SdkUtils.log(
                logLevel, "NotificationInterceptionActivity", "deepLink::: $deepLink"
            )
            // pn is set on this intent before its extras are copied, so the forwarded extras
            // include it.
            if (intent.hasExtra("deepLink")) {
                val uri = Uri.parse(deepLink ?: "")
                SdkUtils.log(
                    logLevel,
                    "NotificationInterceptionActivity",
                    uri.scheme + " ::scheme " + ("notify" == uri.scheme)
                )
                intent.putExtra("pn", true)
            }
            val action = intent.action
            val extras = intent.extras
            val tempIntent =
                Intent(this@NotificationInterceptionActivity, NotificationJobIntentService::class.java)
            if (action != null) tempIntent.action = action
            if (extras != null) tempIntent.putExtras(extras)
            AiquaJobIntentService.enqueueWork(this@NotificationInterceptionActivity, tempIntent)
        } catch (ex: Exception) {
            SdkUtils.log(
                logLevel, "NotificationInterceptionActivity", "Exception - %s", ex
            )
        } finally {
            finish()
        }
    }

    /**
     * Shared with NotificationInterceptionProcessor, which skips exactly the intents this returns
     * true for.
     */
    object NotificationActionFilter {
        @JvmStatic
        fun shouldIntercept(action: String?, extras: Bundle?): Boolean {
            var intercept = false
            SdkUtils.log(
                LogLevel.DEBUG, "NotificationInterceptionActivity", "Action - %s ", action
            )
            if (action == "actionClicked") {
                if (extras != null && extras.getBoolean("sharePhoneNumber")) return true
                if (extras != null && extras.getBoolean("shareEmail")) return true
                if (extras != null) {
                    val deepLinkStr = extras.getString("deepLink")
                    if (deepLinkStr != null) {
                        val uri = Uri.parse(deepLinkStr)
                        return (uri.host != "next" && uri.host != "prev" && uri.host != "dismiss")
                    }
                }
            } else if (action == "notification_clicked") {
                return true
            }
            return intercept
        }
    }
}
