/*
 * Handles incoming push messages and token updates. If the data payload has a "message" entry that
 * the SDK check accepts, the payload is queued to a job intent service and no local notification
 * is posted. Any other message becomes a local notification. Its tap sends a broadcast to
 * NotificationReceiver with the url and notification_type data values. A new token is saved to
 * preferences and then uploaded through the Api on a main-thread coroutine scope, which onDestroy
 * cancels.
 */
package jp.co.norvivel.maitama.presentation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.minevel.aiqua.sdk.NotificationJobIntentService
import com.google.firebase.messaging.RemoteMessage
import com.syleza.sdk.QG
import java.util.Random
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.exception.ApiException
import jp.co.norvivel.maitama.presentation.receiver.NotificationReceiver
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService(), CoroutineScope {

    /**
     * MainScope runs launched coroutines on the main thread, and the scope is cancelled in
     * onDestroy.
     */
    private val scope = MainScope()

    /**
     * inject is lazy, so Koin resolves the Api only when onNewToken first uses it.
     */
    private val apiLazy by inject<Api>()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val pref = Preferences.of(this)

        remoteMessage.data.let {
            if (it.containsKey("message")) {
                val syleZa = QG.Companion

                // A missing or non-string message value is checked as an empty string.
                if (com.minevel.aiqua.sdk.SdkCoordinator.isQgMessage((it["message"] as? String) ?: "")) {

                    val bundle = Bundle().apply {
                        putString("message", it["message"] as? String)
                    }

                    val applicationContext = this.applicationContext

                    // QuantumGraph通知の処理
                    if (remoteMessage.from != null && applicationContext != null) {
                        // The intent names the SDK's job service, and the enqueue call on the next
                        // lines hands it the copied message bundle.
                        val i = Intent(
                            applicationContext,
                            NotificationJobIntentService::class.java
                        )
                        i.action = "QG"
                        i.putExtras(bundle)
                        androidx.core.app.AiquaJobIntentService.enqueueWork(applicationContext, i)
                    }
                    // This return runs even when the job is not queued, so a message the SDK
                    // accepts never reaches the local notification path.
                    return
                }
            }
        }

        // For data-only messages the notification part is null, so the title and body stay null.
        var title: String? = null
        var body: String? = null
        remoteMessage.notification?.also {
            title = it.title
            body = it.body
        }

        val url = remoteMessage.data["url"] as? String
        val notificationType = remoteMessage.data["notification_type"] as? String
        Timber.d("push title : $title")
        Timber.d("push body : $body")
        Timber.d("push url : $url")
        Timber.d("push notification_type : $notificationType")

        val intent = Intent(this, NotificationReceiver::class.java)
        // The url and notification_type extras may be null, and NotificationReceiver receives them
        // as they are.
        intent.putExtra("url", url)
        intent.putExtra("notification_type", notificationType)

        val rand = Random()
        // The random value from 0 to 9999 is both the PendingIntent request code and the
        // notification id, so each notification usually gets its own tap action. Two messages that
        // draw the same number share an id, and the later one replaces the earlier one.
        val requestCode = rand.nextInt(10000)
        // FLAG_ONE_SHOT lets the tap broadcast be sent only once. FLAG_IMMUTABLE stops the sender
        // from changing the intent's extras.
        val contentIntent = PendingIntent.getBroadcast(
            this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or
                    PendingIntent.FLAG_ONE_SHOT
        )

        // BigTextStyle shows the whole body when the notification is expanded, rather than a
        // single line.
        val big = NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body)

        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.push)
            setContentTitle(title)
            setContentText(body)
            setStyle(big)
            setAutoCancel(true)
            setContentIntent(contentIntent)
            setShowWhen(true)
            setWhen(System.currentTimeMillis())
            setColor(Color.WHITE)
            // PRIORITY_MAX takes effect only before Android 8.0. On later versions the channel's
            // IMPORTANCE_HIGH sets how the notification is shown.
            setPriority(NotificationCompat.PRIORITY_MAX)
            setDefaults(Notification.DEFAULT_SOUND)
        }

        val context = applicationContext

        // 通知ID
        val id = requestCode

        // NotificationManagerCompatを取得
        val notificationManager =
            NotificationManagerCompat.from(context)

        // チャンネルを作成して登録
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists does not change its importance, so the
        // channel can be created again on every message.
        notificationManager.createNotificationChannel(channel)

        // 即時通知
        notificationManager.notify(id, builder.build())
    }

    override fun onNewToken(token: String) {
        Timber.d("onNewToken")
        // トークンが更新されたときの処理
        val pref = Preferences.of(this)
        pref.token = token
        val syleZa = QG.Companion

        // Only ApiException is caught and logged. The token stays saved in preferences even if the
        // upload fails.
        launch {
            try {
                apiLazy.setNotificationToken(token)
            } catch (e: ApiException) {
                Timber.e(e)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the scope stops any token upload that is still running when the service ends.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "tamahiyoapp_notification_channel_id"
    }
}
