/*
 * Creates, deletes and lists Android notification channels through one process-wide instance. A
 * channel id is derived from the importance flag and the sound URI, so asking again for the same
 * pair gives the same id and targets the same channel. Deletion only touches ids that carry the
 * SDK prefix. Listing returns nothing while the app's notifications are switched off.
 */
package com.minevel.aiqua.sdk.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.minevel.aiqua.sdk.SdkUtils

internal class NotificationChannelManager(context: Context) {
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val compatManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    fun createChannel(isHighImportance: Boolean, soundUri: Uri): String {
        // The id is "AIQUA_" followed by the SHA-1 hash of "1" or "0" joined to the sound URI
        // text. For example, high importance with sound URI U hashes the text "1U".
        val id = SdkUtils.hash(
            "SHA-1",
            ((if (isHighImportance) "1" else "0") + soundUri).toByteArray(),
        ).let { "AIQUA_$it" }

        notificationManager.createNotificationChannel(
            NotificationChannel(
                id,
                "Offers and Updates",
                if (isHighImportance) {
                    NotificationManager.IMPORTANCE_HIGH
                } else {
                    NotificationManager.IMPORTANCE_DEFAULT
                }
            ).apply {
                setSound(
                    soundUri,
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
            }
        )

        return id
    }

    fun deleteChannel(id: String) {
        // Channels whose id lacks the prefix are left untouched.
        if (!id.startsWith("AIQUA_")) return
        notificationManager.deleteNotificationChannel(id)
    }

    fun getActiveChannels(): Map<String, NotificationChannel> {
        // When notifications are disabled for the whole app, every channel counts as inactive.
        // Otherwise channels at IMPORTANCE_NONE are dropped and the rest are keyed by their id.
        return if (!compatManager.areNotificationsEnabled()) {
            emptyMap()
        } else {
            notificationManager.notificationChannels.filter { c ->
                c.importance != NotificationManager.IMPORTANCE_NONE
            }.associateBy(NotificationChannel::getId)
        }
    }

    internal companion object Holder {

        @Volatile
        private var instance = null as NotificationChannelManager?
        fun getInstance(context: Context) = instance ?: synchronized(this@Holder) {
            instance ?: NotificationChannelManager(context).also { instance = it }
        }
    }
}
