/*
 * Handles SDK work intents for push notifications. The entry method filters an intent by its
 * action, checks messages whose action is "QG", and then routes the work to one of four places:
 * message processing, click and browse handling, drip display on deletion, or redisplay of a
 * stored carousel or slider frame. processMessage parses the JSON payload, stashes any drip push,
 * keeps bounded histories of stored notifications and of (notificationId, rno) tuples, and records
 * receipt. It then shows a basic, multi-frame or animated notification unless blackout, expiry,
 * channel or network rules stop it. Frame links use the notify scheme, so a click re-enters this
 * service through handleDeepLink. Animation runs on an AsyncTask that stops when the shared
 * animationRunning flag is cleared or when a newer task bumps animationGeneration.
 */
package com.minevel.aiqua.sdk

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.service.notification.StatusBarNotification
import android.widget.Toast
import androidx.core.app.AiquaJobIntentService
import androidx.core.app.JobIntentService
import com.minevel.aiqua.sdk.location.LocationProvider
import com.minevel.aiqua.sdk.notification.DeliveryDecision
import com.minevel.aiqua.sdk.notification.NotificationChannelManager
import com.minevel.common.MinevelLogger
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Follow-up work is enqueued back into this same class by displayDripPushIfAny and handleDeepLink,
 * so one class serves both incoming pushes and the later steps they trigger.
 */
open class NotificationJobIntentService : AiquaJobIntentService() {

    /**
     * Assigned at the start of c, from applicationContext with baseContext as the fallback. The
     * instance methods read it, so calling them before c has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    init {
        q = "AiquaJobIntentService"
    }

    /**
     * Work from every branch of the dispatch block is guarded. Exceptions are logged and reported
     * through logException. Errors are wrapped and stored with saveEvent.
     */
    final override fun c(intent: Intent?) {
        SdkUtils.log(LogLevel.DEBUG,TAG, "Inside onHandleWork")
        context = applicationContext ?: baseContext

        // Returns early for a null intent, a missing action, or an action that
        // SdkUtils.containsAny does not match against the listed names.
        if (intent == null || intent.action == null || !SdkUtils.containsAny(
                intent.action, "get_user_details", "displayCorrespondingFrame",
                "actionClicked", "notification_browsed", "notification_clicked",
                "notification_deleted", "QG")) {
            return
        }

        // A "QG" intent must carry "message", and that JSON must have source "QG", compared
        // without case. A missing key or unparseable JSON sets message to a diagnostic, which is
        // logged before returning. A wrong source returns at once.
        if ("QG" == intent.action) {
            val extras = intent.extras ?: return
            var message: String? = null
            if (!extras.containsKey("message")) {
                message = "Message processing halted: No field with key `message` in extras"
            } else {
                val payload = extras.getString("message")
                try {
                    if (!JSONObject(payload).optString("source").equals("QG", ignoreCase = true)) {
                        SdkUtils.log(LogLevel.DEBUG,TAG, "Message processing halted: expected key `source` is missing")
                        return
                    }
                } catch (e: JSONException) {
                    message = "Exception: $e"
                }
            }
            if (message != null) {
                SdkUtils.log(LogLevel.DEBUG,TAG, message)
                return
            }
        }
        val action = intent.action
        val extras = intent.extras

        try {
            when {
                "notification_deleted" == action -> {
                    displayDripPushIfAny(context, extras)
                    return
                }

                SdkUtils.containsAny(action, "actionClicked", "notification_clicked", "notification_browsed") -> {
                    if (intent.hasExtra("deepLink") && "notify" == Uri.parse(
                            intent.getStringExtra("deepLink") ?: ""
                        ).scheme
                    ) {
                        handleDeepLink(context, intent)
                    } else {
                        handleNotificationIntent(context, intent)
                    }
                    return
                }

                "get_user_details".equals(action, true)  -> {
                    // Collects user details and hands them straight to SdkCoordinator. Unlike the
                    // get_user_details push type in processMessage, it never adds location.
                    val userDetails = SdkUtils.userDetails(context)
                    SdkCoordinator.getInstance(context).setUserDetails(userDetails)
                }

                "displayCorrespondingFrame".equals(action, true) -> {
                    // Clearing animationRunning first stops any running AnimationTask loop before
                    // it overwrites the requested frame. With no extras, frame 0 is shown.
                    animationRunning = false
                    showNotificationAt(if (extras != null) extras.getInt("pos") else 0)
                }

                "QG".equals(action, true) -> processMessage(extras)
            }
        } catch (e: Exception) {
            SdkUtils.log(LogLevel.DEBUG,TAG, "Exception : %s", e)
            SdkCoordinator.getInstance(context).logException(SdkUtils.buildErrorDetails(context, e))
        } catch (e: Error) {
            // Errors are wrapped in an Exception so that buildErrorDetails can accept them. They
            // are stored with saveEvent rather than reported through logException.
            SdkCoordinator.getInstance(context).saveEvent(
                SdkUtils.buildErrorDetails(
                    context,
                    Exception(e)
                )
            )
        }
    }

    /**
     * Shows one frame of the stored multi-frame list, and positions wrap around: with 4 frames,
     * pos -1 gives (-1+4)%4 = 3 and pos 4 gives 0. The companion cache is lost when the process
     * restarts, so an empty cache is refilled from the notificationList preference. With no stored
     * list, the method logs and returns.
     */
    fun showNotificationAt(pos: Int) {
        if (notificationListCache == null) {
            val notificationListString = SdkUtils.getSharedPreferences(context)
                .getString("notificationList", null)
            if (notificationListString != null) {
                notificationListCache = JSONArray(notificationListString)
            }
        }
        if (notificationListCache == null) {
            SdkUtils.log(LogLevel.DEBUG,TAG, "notificationList is empty ")
            return
        }
        val cacheSize = notificationListCache!!.length()
        showBasicNotification(
            notificationListCache!!.getJSONObject((pos + cacheSize) % cacheSize)
        )
    }

    /**
     * Cancels the deleted notification, which also stops any animation. If a drip payload is
     * stashed under "dpm" and SdkCoordinator.notificationClickPending is set, the payload is
     * re-enqueued as "QG" work so that processMessage shows it. Finally the channel named in the
     * extras is deleted. A missing notification id defaults to 0.
     */
    fun displayDripPushIfAny(ctx: Context, extras: Bundle?) {
        if (extras == null) return
        val notificationId = extras.getInt("androidNotificationId", 0)
        animationRunning = false
        cancelNotification(ctx, notificationId)
        SdkUtils.log(LogLevel.DEBUG,TAG, "inside displayDripPushIfAny")
        // The stash is cleared before use, so the same drip is not delivered again by a second
        // deletion.
        var dpmString: String? = SdkUtils.getString(context, "dpm", "")
        SdkUtils.putString(context, "dpm", "")
        if (dpmString!!.isNotEmpty() && SdkCoordinator.notificationClickPending) {
            val bundle = Bundle()
            try {
                val payload = JSONObject(dpmString)
                // Setting sendReceipt to false keeps recordReceived from logging
                // notification_received again for the drip. The drip's id is saved under "dp". If
                // the stash cannot be parsed, the original string is forwarded unchanged.
                payload.put("sendReceipt", false)
                val drippedNotificationId = payload.getLong("notificationId")
                SdkUtils.putLong(context, drippedNotificationId, "dp")
                dpmString = payload.toString()
            } catch (e: JSONException) {
                SdkUtils.logException(e, TAG, "Display drip push exception")
            }
            bundle.putString("message", dpmString)
            val qgIntent = Intent(context, NotificationJobIntentService::class.java)
            qgIntent.action = "QG"
            qgIntent.putExtras(bundle)
            AiquaJobIntentService.enqueueWork(context, qgIntent)
            SdkCoordinator.getInstance(context).logEvent("drip_notification_shown", null, null)
        }
        val notificationChannelId = extras.getString("androidNotificationChannelId")
        NotificationChannelManager.Holder.getInstance(ctx).deleteChannel(notificationChannelId)
    }

    /**
     * Handles one push message in a fixed order. It stashes a basic drip push, records receipt and
     * stops for ad types, appends eligible messages to the stored history, and then dispatches on
     * type to user details, settings or display. Exceptions from the display step are rethrown to
     * c, which logs them.
     */
    fun processMessage(extras: Bundle?) {
        if (extras == null) return
        val message = extras.getString("message")
        // pushSource defaults to aiq_source_fcm when the key is absent. recordReceived uses it to
        // decide whether to also log aiq_pb_received.
        val pushSource = extras.getString("aiq_push_source_key", "aiq_source_fcm")
        SdkUtils.log(LogLevel.DEBUG,TAG, "Message processing started")
        val payload = JSONObject(message!!)
        // Only a drip of type "basic" is stashed. Drips of any other type are ignored.
        val dripPush = payload.optJSONObject("qgDripPush")
        if (dripPush != null && "basic".equals(
                dripPush.optString("type", ""),
                ignoreCase = true
            )
        ) {
            val imageUrl = dripPush.optString("imageUrl", "")
            if (imageUrl.isNotEmpty()) {
                // Return values are ignored here, so these calls serve only to fetch the drip's
                // images ahead of its display. Big images are scaled to the default aspect ratio
                // unless resize_image is false.
                MediaDownloadCache.getCachedBitmap(context, imageUrl)
            }
            val bigImageUrl = dripPush.optString("bigImageUrl", "")
            if (bigImageUrl.isNotEmpty()) {
                if (dripPush.optBoolean("resize_image", true)) {
                    MediaDownloadCache.getScaledBitmap(
                        context, bigImageUrl, SdkUtils.getDefaultAspectRatio(context)
                    )
                } else {
                    MediaDownloadCache.getCachedBitmap(context, bigImageUrl)
                }
            }
            // displayDripPushIfAny reads this stash and flag when the current notification is
            // deleted. A newer drip overwrites an earlier one that has not yet been delivered.
            SdkUtils.putString(context, "dpm", dripPush.toString())
            SdkCoordinator.notificationClickPending = true
        }

        val notificationType = payload.optString("type")
        // Ad types are never displayed. Receipt is still recorded, with blackout and expiry
        // decisions computed for the same instant.
        if (SdkUtils.containsAny(notificationType, *SdkConstants.AD_TYPES)) {
            MinevelLogger.debug("This push type ($notificationType) is not supported.")
            val currentTime = System.currentTimeMillis()
            recordReceived(
                payload,
                pushSource,
                currentTime,
                SdkUtils.blackoutDecision(payload, currentTime),
                SdkUtils.expiryDecision(payload, currentTime)
            )
            return
        }

        // A message is stored only when three things hold: it is a listed display type, firstRun
        // is true (an absent key counts as true), and either an expiry value is present or the
        // pushNotificationStorageEnabled preference is set.
        val rtppFlag = SdkUtils.getBoolean(context, "pushNotificationStorageEnabled", false)
        if (SdkUtils.containsAny(
                notificationType, "basic", "banner",
                "carousel", "slider", "animation", "copyText", "fetchEmail", "fetchPhone"
            ) &&
            payload.optBoolean("firstRun", true) && (!payload.isNull("expiry") || rtppFlag)
        ) {
            try {
                val date = Date()
                // The shared dateFormat is used under a lock on NotificationStorageFilter's class,
                // so concurrent callers format one at a time. The result is kept on the payload as
                // qgTimestamp.
                val timestamp = synchronized(NotificationStorageFilter::class.java) {
                    NotificationStorageFilter.dateFormat.format(date)
                }
                payload.put("qgTimestamp", timestamp)
            } catch (e: JSONException) {
                SdkUtils.log(LogLevel.DEBUG, "NotificationStorage", "Exception is: %s", e)
            }
            val storedString = SdkUtils.getString(context, "notificationStringArray", "[]")
            // maxStored defaults to 20 when maxNumStoredNotifications is unset.
            val maxStored = SdkUtils.getLong(context, 20L, "maxNumStoredNotifications")
            var addEpochTimeToJsonResult: JSONArray? = null
            try {
                addEpochTimeToJsonResult = JSONArray(storedString)
                // Below the cap, expired entries are dropped through filterUnexpired before the
                // payload is appended. At or above the cap, no expiry filtering is done.
                if (addEpochTimeToJsonResult.length() < maxStored) {
                    addEpochTimeToJsonResult = NotificationStorageFilter.filterUnexpired(
                        context, addEpochTimeToJsonResult, SdkUtils.currentTimeSeconds()
                    )
                    addEpochTimeToJsonResult.put(payload)
                } else {
                    // Keep only the newest maxStored notifications
                    val trimmed = JSONArray()
                    addEpochTimeToJsonResult.put(payload)
                    // With maxStored 20 and 20 entries stored, the payload makes 21 and start is
                    // 1. Entries 1 to 20 are copied to 0 to 19, which drops the oldest.
                    val start = addEpochTimeToJsonResult.length() - maxStored.toInt()
                    for (index in start until addEpochTimeToJsonResult.length()) {
                        trimmed.put(index - start, addEpochTimeToJsonResult.opt(index))
                    }
                    addEpochTimeToJsonResult = JSONArray(trimmed.toString())
                }
            } catch (e: JSONException) {
                SdkUtils.log(
                    LogLevel.DEBUG,
                    "NotificationStorage",
                    "Error in loading notificationStorageJson in to array: %s",
                    e
                )
            }
            if (addEpochTimeToJsonResult != null) {
                SdkUtils.putString(
                    context, "notificationStringArray",
                    addEpochTimeToJsonResult.toString()
                )
            }
            SdkUtils.log(LogLevel.DEBUG,"NotificationStorage", "Stored Notifications")
            if (addEpochTimeToJsonResult != null) {
                SdkUtils.log(
                    LogLevel.DEBUG,
                    "NotificationStorage",
                    "Number of stored notifications: %s",
                    addEpochTimeToJsonResult.length()
                )
                SdkUtils.log(
                    LogLevel.DEBUG,
                    "NotificationStorage",
                    "Notifications: $addEpochTimeToJsonResult"
                )
            }
            SdkUtils.log(LogLevel.DEBUG,"NotificationStorage", "Current time: %s" + SdkUtils.currentTimeSeconds())

        }
        // The labelled run lets the duplicate check return@processing, which skips receipt and
        // display but still reaches the final log line. The plain return statements inside leave
        // processMessage at once.
        run<Unit> processing@{
            when {
                notificationType.equals("get_user_details", ignoreCase = true) -> {
                    val userDetails = SdkUtils.userDetails(context)
                    // Location is added under "locn" only when the payload asks for it and a
                    // status was obtained. A JSON failure only drops the location; the user
                    // details are still sent.
                    if (payload.optBoolean("location", false)) {
                        try {
                            val locationStatus = NetworkUtils.getLocationDetails(
                                LocationProvider(context)
                            )
                            if (locationStatus != null) {
                                userDetails.put("locn", locationStatus)
                            }
                        } catch (e: JSONException) {
                            SdkUtils.log(LogLevel.DEBUG,"Exception", "exception in fetching location details", e)
                        }
                    }
                    SdkCoordinator.getInstance(context).setUserDetails(userDetails)
                }

                notificationType.equals("settings", ignoreCase = true) && payload.optBoolean("eld", false) -> {
                    // A settings message with eld true queues DEBUG in SdkUtils.pendingLevels.
                    SdkUtils.pendingLevels.add(LogLevel.DEBUG)
                }

                else -> {
                    // Any other type is handled as a display message. Clearing animationRunning
                    // stops a previous AnimationTask before this message is shown.
                    animationRunning = false
                    val firstRun = payload.optBoolean("firstRun", true)
                    // Duplicate suppression and tuple recording apply only to first-run messages.
                    // A message with firstRun false goes straight to the blackout and expiry
                    // checks.
                    if (firstRun) {
                        val notificationId = payload.getLong("notificationId")
                        val tupleNumber = payload.optLong("rno", 0)
                        // A stored (notificationId, rno) tuple means this message was already handled
                        try {
                            // Read errors are only logged, so a corrupt tuple list does not block
                            // display. rno defaults to 0, so messages without it are matched on
                            // notificationId alone.
                            val knownTuples = JSONArray(SdkUtils.getString(context, "notificationTupleArray", "[]"))
                            for (index in 0 until knownTuples.length()) {
                                val tuple = knownTuples.getJSONObject(index)
                                if (notificationId == tuple.getLong("notificationId") &&
                                    tupleNumber == tuple.getLong("rno")
                                ) {
                                    return@processing
                                }
                            }
                        } catch (e: Exception) {
                            SdkUtils.log(
                                LogLevel.DEBUG,
                                "NotificationStorage",
                                "Error in loading notificationTuple in to array: %s",
                                e
                            )
                        }
                        val tupleArrayString = SdkUtils.getString(context, "notificationTupleArray", "[]")
                        var rcna: JSONArray? = null
                        try {
                            val tuple = JSONObject()
                            tuple.put("notificationId", notificationId)
                            tuple.put("rno", tupleNumber)
                            rcna = JSONArray(tupleArrayString)
                            if (rcna.length() < 10) {
                                rcna.put(tuple)
                            } else {
                                // Keep only the newest 10 tuples
                                val trimmed = JSONArray()
                                rcna.put(tuple)
                                // With 10 tuples stored, the new one makes 11 and start is 1.
                                // Entries 1 to 10 are copied to 0 to 9.
                                val start = rcna.length() - 10
                                for (index in start until rcna.length()) {
                                    trimmed.put(index - start, rcna.opt(index))
                                }
                                rcna = JSONArray(trimmed.toString())
                            }
                        } catch (e: JSONException) {
                            SdkUtils.log(
                                LogLevel.DEBUG,
                                "NotificationStorage",
                                "Error in loading notification tuple string in to array: %s",
                                e
                            )
                        }
                        if (rcna != null) {
                            SdkUtils.putString(context, "notificationTupleArray", rcna.toString())
                        }
                        if (rcna != null) {
                            SdkUtils.log(
                                LogLevel.DEBUG,
                                "NotificationStorage",
                                "Number of stored notification tuples: %s",
                                rcna.length()
                            )
                        }
                    }
                    // Receipt is recorded before the block decision, so blocked messages still
                    // report notification_received with their blackout and expiry labels.
                    val currentTime = System.currentTimeMillis()
                    val blackoutDecision = SdkUtils.blackoutDecision(payload, currentTime)
                    val expiryDecision = SdkUtils.expiryDecision(payload, currentTime)
                    recordReceived(payload, pushSource, currentTime, blackoutDecision, expiryDecision)
                    // A BLOCK from either check logs aiq_notification_blocked and skips display
                    // and recordDisplayed.
                    if (blackoutDecision == DeliveryDecision.BLOCK || expiryDecision == DeliveryDecision.BLOCK) {
                        val notificationId = payload.getLong("notificationId")
                        val eventData = JSONObject()
                        eventData.put("notificationId", notificationId)
                        SdkCoordinator.getInstance(context).logEvent(
                            "aiq_notification_blocked", eventData, null
                        )
                    } else {
                        var channelId: String? = null
                        val headsUp = payload.optBoolean("headsUp", false)
                        val rawChannelId = payload.optString("channelId", "")
                        // "tm" and "oau" are kept as they are, and "po" becomes "pho" when headsUp
                        // is true. Any other value leaves channelId null, which skips the
                        // active-channel check.
                        when (rawChannelId) {
                        "tm", "oau" -> {
                                channelId = rawChannelId
                            }
                            "po" -> {
                                channelId =
                                    if (headsUp) "pho"
                                else "po"
                            }
                        }
                        if (channelId != null) {
                            val channels = NotificationChannelManager.Holder.getInstance(context)
                                .getActiveChannels()
                            // A mapped channel that is not among the active channels ends
                            // processMessage with no display and no displayed event.
                            if (!channels.containsKey(channelId)) {
                                SdkUtils.log(
                                    LogLevel.DEBUG,TAG,"Message processing completed"
                                )
                                return
                            }
                        }
                        var compatibleWithNetworkType = true
                        val notificationNetworkType = payload.optString("networkType")
                        val currentNetworkType = NetworkUtils.networkType(context)
                        val validTypes = listOf(
                            null, "2g", "3g", "4g", "wifi", "unknown"
                        )
                        // A lower index in validTypes means a weaker network. With current "3g"
                        // (index 2) and required "wifi" (index 4), 2 < 4, so the message is
                        // incompatible. optString gives "" for a missing networkType, and
                        // indexOf("") is -1, so no requirement ever fails. A current type outside
                        // the list also maps to -1, so it fails any listed requirement.
                        if (currentNetworkType != null && notificationNetworkType != null &&
                            validTypes.indexOf(currentNetworkType.lowercase(Locale.getDefault())) <
                            validTypes.indexOf(notificationNetworkType.lowercase(Locale.getDefault()))
                        ) {
                            compatibleWithNetworkType = false
                        }
                        // The flag is written into the payload before display, so the builders
                        // bound to it receive the flag. An incompatible message is still shown,
                        // but only when showTextOnly is true.
                        payload.put("isCompatibleNetworkType", compatibleWithNetworkType)
                        if (!compatibleWithNetworkType) {
                            SdkCoordinator.getInstance(context).logException(
                                SdkUtils.buildErrorDetails(
                                    context, Exception("Incompatible network type")
                                ))
                            SdkUtils.log(
                                LogLevel.DEBUG,
                                TAG,
                                "Incompatible network type"
                            )
                            if (!payload.optBoolean("showTextOnly", false)) {
                                SdkUtils.log(
                                    LogLevel.DEBUG,
                                    TAG,
                                    "Message processing completed"
                                )
                                return
                            }
                        }
                        try {
                            if (notificationType.equals("animation", ignoreCase = true)) {
                                // Only one animation runs at a time. While animationRunning is
                                // set, a new animation message is logged and dropped.
                                if (!animationRunning) {
                                    val task = AnimationTask(context, notificationType)
                                    animationRunning = true
                                    task.execute(payload)
                                } else {
                                    SdkUtils.log(LogLevel.DEBUG,TAG, "thread is already running")
                                }
                            } else if (notificationType.equals("slider", ignoreCase = true) ||
                                notificationType.equals("carousel", ignoreCase = true)
                            ) {
                                showMultiNotification(payload)
                            } else if ("basic".equals(notificationType, ignoreCase = true)) {
                                showBasicNotification(payload)
                            } else {
                                // Fall back to basic notification
                                showBasicNotification(payload)
                            }
                            // recordDisplayed runs once the display call returns. For animation,
                            // that is when the task starts, not when its frames finish.
                            recordDisplayed(payload)
                        } catch (e: Exception) {
                            // Builds a plain basic notification from title, message, id, qgPayload
                            // and channelId. If title or message is missing, getString throws, and
                            // that exception is only logged.
                            try {
                                val notificationTitle = payload.getString("title")
                                val notificationMessage = payload.getString("message")
                                val notificationId = payload.getLong("notificationId")
                                val qgPayload = payload.optJSONObject("qgPayload")
                                val fallbackPayload = JSONObject()
                                fallbackPayload.put("source", "QG")
                                fallbackPayload.put("notificationId", notificationId)
                                fallbackPayload.put("title", notificationTitle)
                                fallbackPayload.put("message", notificationMessage)
                                fallbackPayload.put("qgPayload", qgPayload)
                                fallbackPayload.put("type", "basic")
                                if (payload.has("channelId")) fallbackPayload.put(
                                    "channelId", payload.getString(
                                        "channelId"
                                    )
                                )
                                showBasicNotification(fallbackPayload)
                                recordDisplayed(payload)
                            } catch (ex: Exception) {
                                SdkUtils.log(LogLevel.DEBUG,
                                    TAG,
                                    "Exception is displaying basic notification on qg_exception : %s",
                                    ex
                                )
                            }
                            // The original exception is rethrown even after a successful fallback,
                            // so c still reports it through logException.
                            throw Exception(e)
                        }
                    }
                }
            }
        }
        SdkUtils.log(LogLevel.DEBUG,TAG, "Message processing completed")
    }

    /**
     * Builds the notification with the payload's own type, so processMessage's catch-all branch
     * and showNotificationAt pass non-basic types through here as well.
     */
    fun showBasicNotification(payload: JSONObject) {
        val type = payload.optString("type")
        val notificationBuilder = NotificationBuilder(context, type)
        notificationBuilder.bind(payload)
        notificationBuilder.show()
    }

    /**
     * Logs notification_received only when sendReceipt and firstRun are both true; each defaults
     * to true when absent. device_time is in seconds: 1700000000123 ms becomes 1700000000.
     * Push-booster messages also log aiq_pb_received with the same data.
     */
    internal fun recordReceived(
        payload: JSONObject, pushSource: String?, currentTime: Long,
        inBlackoutWindow: DeliveryDecision, expired: DeliveryDecision
    ) {
        val sendReceipt = payload.optBoolean("sendReceipt", true)
        val firstRun = payload.optBoolean("firstRun", true)
        val notificationId = payload.getLong("notificationId")
        if (sendReceipt && firstRun) {
            val eventData = JSONObject()
            eventData.put("notificationId", notificationId)
            eventData.put("device_time", currentTime / 1000)
            eventData.put("in_blackout_window", inBlackoutWindow.label)
            eventData.put("expired", expired.label)
            SdkCoordinator.getInstance(context).logEvent(
                "notification_received", eventData, null
            )
            if (pushSource.equals("aiq_source_push_booster", ignoreCase = true)) {
                SdkCoordinator.getInstance(context).logEvent(
                    "aiq_pb_received", eventData, null
                )
            }
        }
    }

    /**
     * Posted to the main looper by handleNotificationIntent, because a Toast has to be shown from
     * a thread with a Looper. It shows the bundle's qgToast string.
     */
    class ToastTask(val context: Context, val extras: Bundle) : Runnable {
        override fun run() {
            val toast = extras.getString("qgToast")
            Toast.makeText(context, toast, Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Dispatches on the host of a notify link. "click" logs the click and opens the target. "next"
     * and "prev" enqueue a frame change. "change" is ignored. "dismiss" clears the notification
     * and deletes its channel. Only JSONException is caught here; anything else propagates to c.
     */
    fun handleDeepLink(ctx: Context, intent: Intent) {
        val deepLink = Uri.parse(intent.getStringExtra("deepLink"))
        val action = deepLink.host
        val eventData = JSONObject()
        try {
            val notificationId = intent.getLongExtra("notificationId", 0)
            eventData.put("notificationId", notificationId)
            SdkUtils.log(LogLevel.DEBUG,TAG, "deepLink::$deepLink")
            if ("click" == action) {
                SdkUtils.saveNotificationTime(
                    ctx, notificationId,
                    "lastClickNotification"
                )
                // A missing pos counts as 0. head=true overrides the action id with 100, and
                // showMultiNotification's frame links always set head, so their clicks log
                // actionId 100.
                val head = deepLink.getBooleanQueryParameter("head", false)
                var intPosition = deepLink.getQueryParameter("pos")
                if (intPosition == null) intPosition = "0"
                val actionId = intPosition.toInt()
                eventData.put("actionId", actionId)
                if (head) eventData.put("actionId", 100)
                val qgtag = deepLink.getQueryParameter("qgTag")
                eventData.put("qgTag", qgtag)
                var ddeepLink = deepLink.getQueryParameter("deepLink")
                // "home" means no specific target, so displayDeepLink opens the app's launch
                // activity instead. showMultiNotification uses "home" as its default link.
                if ("home" == ddeepLink) ddeepLink = null

                SdkCoordinator.getInstance(ctx).logEvent("notification_clicked", eventData, null)

                var qgPayload: Bundle? = null
                if (intent.hasExtra("qgPayload"))  {
                    qgPayload = intent.getBundleExtra("qgPayload")
                }

                // Carousel clicks also log qg_carousel_clicked with the image, title and message
                // from the link's query parameters.
                val carousel = "carousel" == deepLink.getQueryParameter("type")
                if (carousel) {
                    logCarouselClicked(
                        ctx, notificationId,
                        deepLink.getQueryParameter("image"),
                        ddeepLink,
                        deepLink.getQueryParameter("title"),
                        deepLink.getQueryParameter("message"), qgPayload
                    )
                }
                displayDeepLink(ctx, ddeepLink, qgPayload)
                SdkUtils.log(LogLevel.DEBUG,TAG, "%s - %s", "deepLink", ddeepLink)

                // When closeNotificationOnItemClick is "true", the notification named by
                // androidNotificationId is cancelled, defaulting to 281739. Cancelling also stops
                // any animation.
                val qgBooster = "true" == deepLink.getQueryParameter("closeNotificationOnItemClick")
                if (qgBooster) {
                    val androidNotificationId = intent.getIntExtra("androidNotificationId", 281739)
                    cancelNotification(ctx, androidNotificationId)
                }
            } else if ("next" == action || "prev" == action) {
                // The pos is passed on as given, because showNotificationAt wraps it into range,
                // so stepping past the last frame returns to frame 0.
                SdkCoordinator.getInstance(ctx).logEvent("notification_browsed", eventData, null)
                var intPosition = deepLink.getQueryParameter("pos")
                if (intPosition == null) intPosition = "0"
                val position = intPosition.toInt()
                val qgIntent = Intent(context, NotificationJobIntentService::class.java)
                qgIntent.action = "displayCorrespondingFrame"
                qgIntent.putExtra("pos", position)
                AiquaJobIntentService.enqueueWork(context, qgIntent)
                SdkUtils.log(LogLevel.DEBUG,TAG, "%s - %s", "deepLink", deepLink)
            } else if ("change".equals(action, ignoreCase = true)) {
                MinevelLogger.debug("Landing option \"change\" is not supported")
                return
            } else if ("dismiss".equals(action, ignoreCase = true)) {
                // Cancels the fixed id 281739 rather than the intent's androidNotificationId. That
                // is the same id showMultiNotification searches active notifications for, and the
                // default used elsewhere. The action id defaults to 100.
                val dismissActionId = intent.getIntExtra("actionId", 100)
                eventData.put("actionId", dismissActionId)
                SdkCoordinator.getInstance(ctx).logEvent(
                    "qg_notification_dismissed", eventData, null
                )
                cancelNotification(ctx, 281739)
                val channelId = intent.getStringExtra("androidNotificationChannelId")
                NotificationChannelManager.Holder.getInstance(ctx).deleteChannel(channelId)
                SdkUtils.log(
                    LogLevel.DEBUG,
                    TAG,
                    "Dismiss button pressed - Notification has been cleared"
                )
            }
        } catch (e: JSONException) {
            SdkUtils.log(LogLevel.DEBUG,
                TAG, "JSONException - %s ", e
            )
        }
    }

    /**
     * The display time is saved for every call. notification_displayed is logged only when
     * firstRun is true or absent.
     */
    fun recordDisplayed(payload: JSONObject) {
        val firstRun = payload.optBoolean("firstRun", true)
        val notificationId = payload.getLong("notificationId")
        SdkUtils.saveNotificationTime(context, notificationId, "lastNotification")
        if (firstRun) {
            val eventData = JSONObject()
            eventData.put("notificationId", notificationId)
            SdkCoordinator.getInstance(context).logEvent("notification_displayed", eventData, null)
        }
    }

    fun showMultiNotification(payload: JSONObject) {
        val notificationListArray = JSONArray()
        val notificationType = payload.optString("type")
        val notificationArrayList = payload.optJSONArray(notificationType)
        // A slider frame holds one item and a carousel frame holds three consecutive items.
        val increment = if (notificationType.equals(
                "slider",
                ignoreCase = true
            )
        ) 1 else 3
        val closeNotificationOnItemClick = payload.optBoolean("closeNotificationOnItemClick")
        for (i in 0 until notificationArrayList.length()) {
            // Serialising and reparsing gives each frame its own copy of the top-level payload, so
            // the pos and deepLink of one frame do not leak into another.
            val objTemp = JSONObject(payload.toString())
            objTemp.put("pos", i)
            var ddeepLink = objTemp.optString("deepLink", "home")
            // The original link, or "home", is nested as the deepLink query parameter.
            // handleDeepLink unwraps it when the frame is clicked.
            ddeepLink = Uri.Builder().scheme("notify")
                .authority("click").appendQueryParameter("deepLink", ddeepLink)
                .appendQueryParameter("pos", i.toString())
                .appendQueryParameter("head", true.toString())
                .appendQueryParameter("closeNotificationOnItemClick", closeNotificationOnItemClick.toString()).build()
                .toString()
            objTemp.put("deepLink", ddeepLink)
            val multiPayload = JSONArray()
            for (j in 0 until increment) {
                // Item indices wrap around. With a carousel of 5 items, frame 4 holds items 4, 0
                // and 1. Each item records its own index under "pos".
                val imagePos = (i + j) % notificationArrayList.length()
                val imageJson = notificationArrayList.getJSONObject(imagePos)
                val imageUrl = imageJson.optString("image")
                MediaDownloadCache.getCachedBitmap(context, imageUrl)
                imageJson.put("pos", imagePos)
                multiPayload.put(j, imageJson)
            }
            objTemp.put(notificationType, multiPayload)
            // True only for a carousel in which every item has a title or a message. A slider, or
            // a carousel with any bare item, gives false.
            objTemp.put("isCarouselV2", run {
                if (payload.optString("type").equals("carousel", ignoreCase = true)) {
                    val carouselArray = payload.optJSONArray("carousel")
                    for (k in 0 until carouselArray.length()) {
                        val item = carouselArray.getJSONObject(k)
                        if (!item.has("title") && !item.has("message")) {
                            return@run false
                        }
                    }
                    return@run true
                }
                return@run false
            })
            if (payload.has("iconImage")) objTemp.put(
                "iconImage",
                payload.getString("iconImage")
            )
            notificationListArray.put(objTemp)
        }
        SdkUtils.log(
            LogLevel.DEBUG,
            TAG,
            "JSONArray :%s ",
            notificationListArray.toString()
        )
        SdkUtils.putString(
            context, "notificationList",
            notificationListArray.toString()
        )
        notificationListCache = notificationListArray
        SdkUtils.log(LogLevel.DEBUG,TAG, notificationListArray.toString())

        val notificationBuilder = NotificationBuilder(
            context, payload.optString("type")
        )
        // Frames share the fixed notification id 281739. When cleanup is required, every active
        // notification with that id has its channel deleted before the new frame is shown.
        if (NotificationBuilder.requiresGroupCleanup(payload)) {
            val manager = notificationBuilder.manager
            val activeNotifications = manager.notificationManager.activeNotifications
            val existing: MutableList<StatusBarNotification> = ArrayList()
            for (statusBarNotification in activeNotifications) {
                if (statusBarNotification.id == 281739) {
                    existing.add(statusBarNotification)
                }
            }
            for (statusBarNotification in existing) {
                val notificationChannelId = statusBarNotification.notification.channelId
                manager.deleteChannel(notificationChannelId)
            }
        }
        if (notificationListCache == null) {
            val notificationListString = SdkUtils.getSharedPreferences(context)
                .getString("notificationList", null)
            if (notificationListString != null) {
                notificationListCache = JSONArray(notificationListString)
            }
        }
        // The first frame is shown. Later frames are reached through next and prev links that
        // enqueue displayCorrespondingFrame.
        notificationBuilder.bind(notificationListCache!!.getJSONObject(0))
        notificationBuilder.show()
    }

    /**
     * Plays an animation by reposting one builder per image in turn. Stops early when
     * animationRunning is cleared or when a newer task starts.
     */
    open class AnimationTask (context: Context, val type: String) : AsyncTask<JSONObject, Void, Void>() {

        /**
         * A WeakReference, so the pending task does not keep the context alive. If the context is
         * gone, the task ends without showing anything.
         */
        val contextRef = WeakReference(context)

        /**
         * Each new task takes the next generation number. An older task sees the mismatch and
         * stops, so only the newest task keeps drawing frames.
         */
        private val generation = ++animationGeneration

        final override fun doInBackground(vararg params: JSONObject): Void? {
            try {
                val payload = params[0]
                val animationPayloadArray = payload.optJSONObject(type)
                // The animation runs for 15 seconds by default, with 200 ms between frames.
                val timeOfAnimation = animationPayloadArray.optInt("secondsToRun", 15)
                val gifTimeSpeed = animationPayloadArray.optInt("millisecondsToRefresh", 200)

                val ctx = contextRef.get() ?: return null
                val notificationBuilders = buildImageNotifications(ctx, payload)

                // A basic notification from the same payload is shown first, before any frames are
                // drawn.
                if (animationRunning && type.equals("animation", ignoreCase = true)) {
                    val failSafeBuilder = NotificationBuilder(ctx, "basic")
                    failSafeBuilder.bind(payload)
                    failSafeBuilder.show()
                }

                SdkUtils.log(LogLevel.DEBUG,TAG, "running $type")
                // Gives the number of full passes over the frames. With 15 seconds, 200 ms and 3
                // images, 15000 / (3*200) = 25 passes, which is 75 frames of 200 ms, about 15
                // seconds.
                val loopLength = timeOfAnimation * 1000 / (notificationBuilders.size * gifTimeSpeed)
                for (i in 0 until loopLength) {
                    if (!animationRunning || generation != animationGeneration) break
                    for (builder in notificationBuilders) {
                        if (!animationRunning || generation != animationGeneration) break
                        builder.show()
                        try {
                            Thread.sleep(gifTimeSpeed.toLong())
                        } catch (e: InterruptedException) {
                            SdkUtils.log(LogLevel.DEBUG,TAG, "Thread interrupted")
                        }

                    }
                }
                // Only the newest task clears the flag. An outdated task must not stop the
                // animation that replaced it.
                if (generation == animationGeneration) animationRunning = false
            } catch (e: Exception) {
                SdkUtils.log(LogLevel.DEBUG,TAG, "exception $e")
            }
            return null
        }
    }

    companion object {

        /**
         * The class's simple name, used as the log tag everywhere in this class.
         */
        private val TAG = NotificationJobIntentService::class.java.simpleName

        /**
         * Shared by all instances and threads. It holds the frame list that showMultiNotification
         * wrote, and showNotificationAt reloads it from the notificationList preference when it is
         * null.
         */
        @JvmField
        var notificationListCache: JSONArray? = null

        /**
         * Besides cancelling the id, this clears animationRunning, so any running AnimationTask
         * stops at its next check and does not re-show the cancelled notification.
         */
        @JvmStatic
        fun cancelNotification(context: Context, id: Int) {
            animationRunning = false
            NotificationChannelManager.Holder.getInstance(context).notificationManager.cancel(id)
        }

        /**
         * Arguments that are null are omitted. qgPayload keys are copied afterwards, so a bundle
         * key such as title replaces the value set from the arguments.
         */
        @JvmStatic
        fun logCarouselClicked(
            context: Context, notificationId: Long, image: String?,
            deepLink: String?, title: String?, message: String?, qgPayload: Bundle?
        ) {
            try {
                val carouselClickEventPayload = JSONObject()
                carouselClickEventPayload.put("notificationId", notificationId)
                if (image != null) carouselClickEventPayload.put(
                    "image",
                    image
                )
                if (deepLink != null) carouselClickEventPayload.put(
                    "deepLink",
                    deepLink
                )
                if (title != null) carouselClickEventPayload.put(
                    "title",
                    title
                )
                if (message != null) carouselClickEventPayload.put(
                    "message",
                    message
                )
                if (qgPayload != null) {
                    val qgPayloadKeys = qgPayload.keySet()
                    for (key in qgPayloadKeys) {
                        carouselClickEventPayload.put(key, qgPayload[key])
                    }
                }
                SdkCoordinator.getInstance(context).logEvent(
                    "qg_carousel_clicked", carouselClickEventPayload,
                    null
                )
            } catch (e: JSONException) {
                SdkUtils.logException(e, TAG, "Log carousel clicked event exception")
            }
        }

        // called only on click or browsed
        @JvmStatic
        fun handleNotificationIntent(context: Context, intent: Intent) {
            // This Int id is used for cancelling. The notification is cancelled and its channel
            // deleted unless it is a share-phone, persistent share-email, copy-code or persistent
            // copy action; those leave it on screen.
            val notificationId = intent.getIntExtra("androidNotificationId", 281739)
            if (!intent.getBooleanExtra("sharePhoneNumber", false) &&
                !intent.getBooleanExtra("shareEmailPersistent", false) &&
                !intent.getBooleanExtra("copyCode", false) &&
                !intent.getBooleanExtra("copyPersistent", false)
            ) {
                cancelNotification(context, notificationId)
                val channelId = intent.getStringExtra("androidNotificationChannelId")
                NotificationChannelManager.Holder.getInstance(context).deleteChannel(channelId)
            }
            val action = intent.action
            val eventData = JSONObject()
            try {
                // This is the long SDK notificationId from the extras. It is separate from the Int
                // androidNotificationId above.
                val notificationId = intent.getLongExtra("notificationId", 0)
                eventData.put("notificationId", notificationId)
                SdkUtils.saveNotificationTime(context, notificationId, "lastClickNotification")
                if (intent.hasExtra("actionId")) {
                    val actionId = intent.getStringExtra("actionId")
                    eventData.put("actionId", actionId)
                }
                // Share email and share phone open QuickReplyActivity with all the intent's
                // extras. System dialogs are closed first, and NEW_TASK is added because the start
                // comes from a non-activity context.
                if (intent.getBooleanExtra("shareEmail", false)) {
                    val iQuickReply = Intent(context, QuickReplyActivity::class.java)
                    for (key in intent.extras!!.keySet()) {
                        SdkUtils.log(LogLevel.DEBUG,
                            TAG,
                            "inside nip- key: %s value: %s",
                            key,
                            intent.extras!![key]
                        )
                    }
                    iQuickReply.putExtras(intent.extras!!)
                    iQuickReply.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    iQuickReply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    closeSystemDialogs(context)
                    context.startActivity(iQuickReply)
                }
                if (intent.getBooleanExtra("sharePhoneNumber", false)) {
                    val iQuickReply = Intent(context, QuickReplyActivity::class.java)
                    if (intent.extras != null) {
                        for (key in intent.extras!!.keySet()) {
                            SdkUtils.log(LogLevel.DEBUG,
                                TAG,
                                "inside nip- key: %s value: %s",
                                key,
                                intent.extras!![key]
                            )
                        }
                        iQuickReply.putExtras(intent.extras!!)
                        iQuickReply.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        iQuickReply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        closeSystemDialogs(context)
                        context.startActivity(iQuickReply)
                    }
                }
                // Copy code puts qgPayload's qgTextToCopy on the clipboard and posts a toast from
                // the same bundle. It logs the action and returns without opening any deep link.
                if (intent.getBooleanExtra(
                        "copyCode",
                        false
                    ) && intent.hasExtra("qgPayload")
                ) {
                    val clipboard =
                        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(
                        "qgTextToCopy",
                        intent.getBundleExtra("qgPayload")!!
                            .getString("qgTextToCopy")
                    )
                    clipboard.setPrimaryClip(clipData)
                    val qgPayload = intent.getBundleExtra("qgPayload")
                    if (qgPayload != null) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post(ToastTask(context, qgPayload))
                    }
                    SdkCoordinator.getInstance(context).logEvent(action, eventData, null)
                    return
                } else {
                    SdkCoordinator.getInstance(context).logEvent(action, eventData, null)
                    // Because && binds tighter than ||, the poll case needs both poll true and an
                    // actionId. Share actions and poll answers log the event but open nothing.
                    if (intent.hasExtra("shareEmail") ||
                        intent.hasExtra("sharePhoneNumber") ||
                        intent.getBooleanExtra("poll", false) && intent.hasExtra("actionId")
                    ) {
                        return
                    }
                }
            } catch (e: JSONException) {
                SdkUtils.log(LogLevel.DEBUG,
                    TAG, "JSONException - %s ", e
                )
            }
            // Reached by ordinary clicks. A missing deepLink opens the app's launch activity.
            val deepLink = if (intent.hasExtra("deepLink")) intent.getStringExtra("deepLink") else null
            val qgPayload = if (intent.hasExtra("qgPayload")) intent.getBundleExtra("qgPayload") else null
            displayDeepLink(context, deepLink, qgPayload)
        }

        /**
         * Opens the link with ACTION_VIEW. With no link, it opens the launch intent of the app's
         * own package, and if there is none, nothing is started. qgPayload extras are attached to
         * whichever intent is used.
         */
        @JvmStatic
        fun displayDeepLink(
            context: Context,
            deepLink: String?,
            qgPayload: Bundle?
        ) {
            SdkUtils.log(LogLevel.DEBUG,TAG, "Inside display deepLink")
            var intent: Intent? = Intent(Intent.ACTION_VIEW)
            if (deepLink != null) {
                SdkUtils.log(LogLevel.DEBUG,
                    TAG, "%s - %s", "deepLink", deepLink
                )
                intent!!.data = Uri.parse(deepLink)
            } else {
                intent = context.packageManager.getLaunchIntentForPackage(
                    context.applicationContext.packageName
                )
            }
            if (intent != null) {
                if (qgPayload != null) intent.putExtras(qgPayload)
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.closeSystemDialogs(context)
                context.startActivity(intent)
                SdkUtils.log(LogLevel.DEBUG,TAG, "End of display deepLink")
            }
        }

        /**
         * Sends ACTION_CLOSE_SYSTEM_DIALOGS only when the app targets an SDK below S. Apps
         * targeting S or later are not allowed to send this broadcast.
         */
        @JvmStatic
        fun closeSystemDialogs(context: Context) {
            if (context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.S) {
                val closeDialog = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                context.sendBroadcast(closeDialog)
            }
        }

        /**
         * Creates one builder per URL in payload[type].images. Before each bind, the shared
         * payload's contentImageUrl is set to that image. The payload is changed in place, so
         * after the loop it holds the last image's URL.
         */
        @JvmStatic
        fun buildImageNotifications(
            context: Context,
            payload: JSONObject
        ): ArrayList<NotificationBuilder> {
            val notificationType = payload.optString("type")
            val imageUrls = payload.optJSONObject(notificationType).optJSONArray("images")
            val notifications = ArrayList<NotificationBuilder>(imageUrls.length())
            for (i in 0 until imageUrls.length()) {
                val builder = NotificationBuilder(context, notificationType)
                payload.put("contentImageUrl", imageUrls[i])
                builder.bind(payload)
                notifications.add(builder)
            }
            return notifications
        }

        /**
         * Volatile, because the AsyncTask background thread reads it while work threads and
         * cancelNotification write it.
         */
        @Volatile
        @JvmField
        var animationRunning = false

        /**
         * Incremented only when an AnimationTask is created. AnimationTask compares it with its
         * own generation to stop when it is no longer the newest task.
         */
        @Volatile
        private var animationGeneration = 0
    }
}
