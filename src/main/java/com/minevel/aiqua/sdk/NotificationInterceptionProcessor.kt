/*
 * Broadcast counterpart of NotificationInterceptionActivity, acting on the intents the shared
 * filter does not accept. Deleted notifications are forwarded with only three extras. Other
 * actions are forwarded with their full extras, after adding pn=true when a deepLink is present.
 * Exceptions are logged and not rethrown.
 */
package com.minevel.aiqua.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.AiquaJobIntentService
import androidx.core.app.JobIntentService

class NotificationInterceptionProcessor : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val logLevel = LogLevel.DEBUG
        try {
            // Intents the filter accepts are not handled here.
            if (NotificationInterceptionActivity.NotificationActionFilter.shouldIntercept(
                    intent.action,
                    intent.extras
                )
            ) {
                return
            } else if ("notification_deleted" == intent.action) {
                // Only notificationId, androidNotificationId and androidNotificationChannelId are
                // forwarded. Missing values fall back to 281739, 0 and null.
                val extras = Bundle()
                extras.putLong("notificationId", intent.getLongExtra("notificationId", 281739))
                extras.putInt("androidNotificationId", intent.getIntExtra("androidNotificationId", 0))
                extras.putString(
                    "androidNotificationChannelId",
                    intent.getStringExtra("androidNotificationChannelId")
                )
                val tempIntent = Intent(context, NotificationJobIntentService::class.java)
                tempIntent.action = "notification_deleted"
                tempIntent.putExtras(extras)
                AiquaJobIntentService.enqueueWork(context, tempIntent)
                return
            }
            val deepLink = intent.getStringExtra("deepLink")
            SdkUtils.log(logLevel, "NotificationInterceptionProcessor", "deepLink::: $deepLink")
            // pn is added before the extras are read below, so it reaches the enqueued intent.
            if (intent.hasExtra("deepLink")) {
                val uri = Uri.parse(deepLink ?: "")
                SdkUtils.log(logLevel, "NotificationInterceptionProcessor", uri.scheme + " ::scheme " + ("notify" == uri.scheme))
                intent.putExtra("pn", true)
            }
            val action = intent.action
            val extras = intent.extras
            // Action and extras are copied only when non-null, so an intent without an action
            // reaches the service with none.
            val tempIntent = Intent(context, NotificationJobIntentService::class.java)
            if (action != null) tempIntent.action = action
            if (extras != null) tempIntent.putExtras(extras)
            AiquaJobIntentService.enqueueWork(context, tempIntent)
        } catch (ex: Exception) {
            SdkUtils.log(logLevel, "NotificationInterceptionProcessor", "Exception - %s", ex)
        }
    }
}
