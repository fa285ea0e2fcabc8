/*
 * Records user interactions with in-app campaigns as analytics events through SdkCoordinator.
 * logCampaignClick is the click path: it turns the campaign payload into a Bundle, saves the click
 * time, logs qg_inapp_clicked and hands the deep link to NotificationJobIntentService. The three
 * event methods return without logging when the notification id is negative. They catch the
 * JSONException that building the parameter object can throw. The event names and parameter keys
 * written here are what later condition matching and stored logs see.
 */
package com.minevel.aiqua.sdk.inapp

import android.content.Context
import android.os.Bundle
import com.minevel.aiqua.sdk.NotificationJobIntentService
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.aiqua.sdk.inapp.precondition.PreconditionException
import com.minevel.common.MinevelLogger
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

internal object InAppEventLogger {

    fun logCampaignClick(context: Context, campaign: InAppContent) {
        val deepLink = campaign.deepLink
        // With no deep link the click does nothing at all: no click time is saved and no event is
        // logged.
        if (deepLink.isEmpty()) return

        val extras: Bundle? = campaign.qgPayload?.let { payload ->
            // Copy the payload into a HashMap before converting it to a Bundle
            val payloadMap = HashMap<String, Any?>()
            // associateWith is used only for its side effect of copying each payload key into
            // payloadMap, and the map it returns is not kept.
            payload.keys.asSequence().associateWith { key -> payloadMap[key] = payload[key] }
            try {
                // If conversion fails, extras is null and the link still opens without extras.
                SdkUtils.convertToBundle(payloadMap)
            } catch (e: PreconditionException) {
                MinevelLogger.warn(e, "Log displayDeepLink convertToBundle failed.")
                null
            }
        }
        val notificationId = campaign.notificationId
        // The click time is saved even when the id is negative, although the event below is then
        // skipped.
        SdkUtils.saveNotificationTime(context, notificationId, "lastClickNotification")
        // A campaign click carries no action id, so no "actionId" key is written.
        logQgInAppClicked(context, notificationId, null, campaign.qgTag)
        NotificationJobIntentService.displayDeepLink(context, deepLink, extras)
    }

    internal fun logNotificationEvent(context: Context, eventName: String, notificationId: Long) {
        // Negative ids are skipped, so only ids of 0 or more produce an event.
        if (notificationId < 0L) return
        try {
            SdkCoordinator.getInstance(context).logEvent(
                eventName,
                JSONObject().apply {
                    put("notificationId", notificationId)
                },
                null
            )
        } catch (e: JSONException) {
            MinevelLogger.error(e, "Log JSONException")
        }
    }

    fun logQgInAppClicked(context: Context, notificationId: Long, actionId: Int?, qgTag: String) {
        if (notificationId < 0L) return
        try {
            SdkCoordinator.getInstance(context).logEvent(
                "qg_inapp_clicked",
                JSONObject().apply {
                    put("notificationId", notificationId)
                    // "qgTag" is added only when it is non-empty, and "actionId" only when it is
                    // non-null.
                    if (qgTag.isNotEmpty()) {
                        put("qgTag", qgTag)
                    }
                    if (actionId != null) {
                        put("actionId", actionId)
                    }
                },
                null
            )
        } catch (e: JSONException) {
            MinevelLogger.error(e, "Log qg_inapp_clicked failed.")
        }
    }

    internal fun logQgInAppToggled(context: Context, notificationId: Long, state: String) {
        if (notificationId < 0L) return
        try {
            SdkCoordinator.getInstance(context).logEvent(
                "qg_inapp_toggled",
                JSONObject().apply {
                    put("notificationId", notificationId)
                    // The state string is logged exactly as given, with no check of its value.
                    put("state", state)
                },
                null
            )
        } catch (e: JSONException) {
            MinevelLogger.error(e, "Log qg_inapp_toggled failed.")
        }
    }
}
