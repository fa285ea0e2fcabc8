/*
 * Records which interaction or timeout happened for a campaign and element; eventName may be null.
 */
package com.minevel.aideal.model

internal data class CampaignInteractionEvent(
        val campaignId: Int,
        val elementId: Int,
        val eventName: Name?
) {

    enum class Name {
        SHOW_OFFER_VIEW,
        SHOW_PRESENT_VIEW,
        CLICK_FILTER,
        CLICK_CLOSE,
        CLICK_BADGE,
        TIME_OUT
    }
}
