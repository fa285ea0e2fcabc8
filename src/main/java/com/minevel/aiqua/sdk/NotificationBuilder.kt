package com.minevel.aiqua.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.minevel.aiqua.sdk.notification.NotificationChannelManager
import org.json.JSONObject

/**
 * Builds one push notification from a QG payload (title, message, images) and posts it; a tap
 * goes through NotificationInterceptionActivity to NotificationJobIntentService.
 */
class NotificationBuilder(private val context: Context, private val type: String) {
    internal val manager: NotificationChannelManager = NotificationChannelManager.getInstance(context)
    private var notificationId = 281739
    private lateinit var builder: NotificationCompat.Builder

    fun bind(payload: JSONObject) {
        notificationId = payload.optInt("androidNotificationId", 281739)
        val channelId = if (payload.optBoolean("headsUp", false)) "pho" else "po"
        val click = Intent(context, NotificationInterceptionActivity::class.java)
            .setAction("notification_clicked")
            .putExtra("notificationId", payload.optLong("notificationId"))
            .putExtra("androidNotificationId", notificationId)
            .putExtra("androidNotificationChannelId", channelId)
        if (payload.has("deepLink")) click.putExtra("deepLink", payload.optString("deepLink"))
        builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(payload.optString("title"))
            .setContentText(payload.optString("message"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, notificationId, click,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        val imageUrl = payload.optString("contentImageUrl", payload.optString("bigImageUrl", ""))
        if (imageUrl.isNotEmpty() && type != "basic") {
            MediaDownloadCache.getCachedBitmap(context, imageUrl)?.let {
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
            }
        }
    }

    fun show() {
        manager.notificationManager.notify(notificationId, builder.build())
    }

    companion object {
        /**
         * Frames of an animation or carousel share the id 281739; their old channels go first.
         */
        fun requiresGroupCleanup(payload: JSONObject): Boolean =
            payload.optString("type") in setOf("animation", "carousel", "slider")
    }
}
