package com.minevel.aideal.view

import android.content.Context

/**
 * What the overlay's views share: the present items that the badge offers, and whether a campaign page has been
 * loaded once. Nothing plays a campaign yet (no CampaignPlayer is built), so the list stays empty.
 */
internal object BusinessLogicCoordinator {
    class Present(val content: String?)

    class PresentItem(val present: Present?)

    val presentItems = mutableListOf<PresentItem>()

    var isWebViewFetched = false

    /**
     * The item that a tap on the badge presents: the first one offered, or null.
     */
    fun getPresentItem(context: Context?): PresentItem? = presentItems.firstOrNull()
}
