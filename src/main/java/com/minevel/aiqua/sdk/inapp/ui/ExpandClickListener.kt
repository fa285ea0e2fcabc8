/*
 * Click listener for which every click, whatever kind it was built with, calls setExpanded(true)
 * on the campaign view.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.view.View

internal class ExpandClickListener constructor(
    private val host: InAppCampaignView,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_CLICK -> {
                host.setExpanded(true)
            }
            else -> {
                host.setExpanded(true)
            }
        }
    }

    companion object {
        private const val KIND_CLICK = 0
    }
}
