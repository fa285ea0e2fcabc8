package com.minevel.aiqua.sdk

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.minevel.aiqua.sdk.notification.NotificationChannelManager
import org.json.JSONObject

/**
 * Builds one push notification from a QG payload (title, message, picture) and posts it; a tap
 * goes through NotificationInterceptionActivity, a swipe away and the frame buttons through
 * NotificationInterceptionProcessor, to NotificationJobIntentService.
 */
class NotificationBuilder(private val context: Context, private val type: String) {
    internal val manager: NotificationChannelManager = NotificationChannelManager.getInstance(context)
    private var notificationId = 281739
    private lateinit var builder: NotificationCompat.Builder

    fun bind(payload: JSONObject) {
        notificationId = payload.optInt("androidNotificationId", 281739)
        val channelId = if (payload.optBoolean("headsUp", false)) "pho" else "po"
        val ids = Bundle().apply {
            putLong("notificationId", payload.optLong("notificationId"))
            putInt("androidNotificationId", notificationId)
            putString("androidNotificationChannelId", channelId)
        }
        val click = Intent(context, NotificationInterceptionActivity::class.java)
            .setAction("notification_clicked").putExtras(ids)
        if (payload.has("deepLink")) click.putExtra("deepLink", payload.optString("deepLink"))
        // The reply and copy pushes: the service opens QuickReplyActivity or copies qgTextToCopy from qgPayload.
        val share = mapOf("fetchEmail" to "shareEmail", "fetchPhone" to "sharePhoneNumber", "copyText" to "copyCode")[type]
        if (share != null) click.putExtra(share, true)
        val extra = payload.optJSONObject("qgPayload")
        if (extra != null || share != null) click.putExtra("qgPayload", Bundle().apply {
            putString("title", payload.optString("title"))
            putString("message", payload.optString("message"))
            extra?.keys()?.forEach { key ->
                when (val value = extra.get(key)) { is Int -> putInt(key, value) else -> putString(key, value.toString()) }
            }
        })
        // A swipe away goes to NotificationInterceptionProcessor, which lets the service show a waiting drip push.
        val deleted = Intent(context, NotificationInterceptionProcessor::class.java)
            .setAction("notification_deleted").putExtras(ids)
        builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(payload.optString("title"))
            .setContentText(payload.optString("message"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, notificationId, click, FLAGS))
            .setDeleteIntent(PendingIntent.getBroadcast(context, notificationId, deleted, FLAGS))
        // A slider or carousel frame: its first item's picture, and buttons that browse to the frames beside it.
        val items = payload.optJSONArray(type)
        if (items != null && payload.has("pos")) {
            val pos = payload.getInt("pos")
            listOf("prev" to pos - 1, "next" to pos + 1).forEachIndexed { index, (host, to) ->
                val browse = Intent(context, NotificationInterceptionProcessor::class.java)
                    .setAction("actionClicked").putExtras(ids).putExtra("deepLink", "notify://$host?pos=$to")
                builder.addAction(0, if (host == "prev") "<" else ">",
                    PendingIntent.getBroadcast(context, notificationId + 1 + index, browse, FLAGS))
            }
        }
        val imageUrl = items?.optJSONObject(0)?.optString("image")
            ?: payload.optString(if (type == "basic") "bigImageUrl" else "contentImageUrl", payload.optString("bigImageUrl"))
        if (imageUrl.isNotEmpty()) {
            MediaDownloadCache.getCachedBitmap(context, imageUrl)?.let {
                builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
            }
        }
    }

    fun show() {
        manager.notificationManager.notify(notificationId, builder.build())
    }

    companion object {
        private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /**
         * Frames of an animation or carousel share the id 281739; their old channels go first.
         */
        fun requiresGroupCleanup(payload: JSONObject): Boolean =
            payload.optString("type") in setOf("animation", "carousel", "slider")
    }
}
