/*
 * Runs one custom-data action on the campaign view: it may expand it, logs the named event, may
 * dismiss it, even permanently, and then records the deep link and logs a campaign click. A
 * JSONException from these steps is logged, and the remaining steps are skipped.
 */
package com.minevel.aiqua.sdk.inapp.ui

import com.minevel.aiqua.sdk.inapp.InAppEventLogger
import com.minevel.common.MinevelLogger
import org.json.JSONException

/**
 * Applies custom in-app data: expands the view, logs the event, dismisses when asked
 * and logs the campaign click with the deep link.
 */
internal class CustomDataRunnable(
    private val forceRefresh: Boolean,
    private val deepLink: String,
    private val host: InAppCampaignView,
    private val eventName: String,
    private val markSent: Boolean
) : Runnable {

    override fun run() {
        try {
            // Expansion happens when there is a deep link, or when a refresh is forced.
            if (deepLink.isNotEmpty() || forceRefresh) host.setExpanded(true)
            val campaign = host.campaign
            if (eventName.isNotEmpty()) InAppEventLogger.logNotificationEvent(host.context, eventName, campaign.notificationId)
            val listener = host
            // && binds tighter than ||, so markSent alone dismisses; otherwise a deep link,
            // killOnDeepLinkClick and a false killOnCollapse are all needed.
            if (deepLink.isNotEmpty() && campaign.killOnDeepLinkClick && !campaign.killOnCollapse || markSent) {
                listener.dismiss()
            }
            // A permanent close marks the campaign and also calls dismissPermanently after the
            // plain dismiss above.
            if (markSent) {
                campaign.closePermanent = true
                listener.dismissPermanently()
            }
            // The deep link is stored before logging, so the click log carries it, even when it is
            // empty.
            campaign.deepLink = deepLink
            InAppEventLogger.logCampaignClick(host.context, campaign)
        } catch (e: JSONException) {
            MinevelLogger.error(e, "Send custom inApp data exception")
        }
    }
}
