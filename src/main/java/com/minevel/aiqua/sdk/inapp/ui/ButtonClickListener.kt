/*
 * Handles a dialog button click by actionType: close dismisses through the action listener;
 * open-deeplink logs the campaign click and collapses; any other value only collapses.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.view.View
import com.minevel.aiqua.sdk.inapp.InAppEventLogger

/**
 * Click listener of the dialog: dismisses it, logs the campaign click and collapses,
 * or just collapses.
 */
internal class ButtonClickListener internal constructor(
    private val host: InAppDialog,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            ACTION_CLOSE -> {
                host.actionListener.dismiss()
            }
            ACTION_OPEN_DEEPLINK -> {
                val campaign = host.campaign
                InAppEventLogger.logCampaignClick(host.context, campaign)
                // The second collapse argument is true only when the campaign has a non-empty deep
                // link and killOnDeepLinkClick is set.
                host.collapse(true, campaign.deepLink.isNotEmpty() && campaign.killOnDeepLinkClick)
            }
            else -> host.collapse(true, false)
        }
    }

    companion object {
        const val ACTION_CLOSE = 0
        const val ACTION_OPEN_DEEPLINK = 1
    }
}
