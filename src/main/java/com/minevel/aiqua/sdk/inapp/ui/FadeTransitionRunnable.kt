/*
 * Runs one transition step on the campaign view, chosen by step. The collapse step hides the close
 * button and fades the backdrop out. The swap step hides the web view and backdrop, and shows the
 * badge. Any other value hides the badge, fades the backdrop back in and, if the creative has a
 * close button, fades that in.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.view.View

/**
 * Steps of collapsing the campaign view into its badge and expanding it back:
 * fading the backdrop out, swapping the views for the badge, and fading the backdrop in.
 */
internal class FadeTransitionRunnable internal constructor(
    private val host: InAppCampaignView,
    private val step: Int
) : Runnable {

    override fun run() {

        when (step) {
            STEP_START_COLLAPSE -> {
                // The close button vanishes at once, while the backdrop takes 300 ms to fade.
                host.closeButton.visibility = View.GONE
                host.backdrop.animate().apply {
                    duration = 300
                    alpha(0.0f)
                }.start()
            }
            STEP_SWAP_BADGE -> {
                host.webView.visibility = View.GONE
                host.backdrop.visibility = View.GONE
                host.badge.visibility = View.VISIBLE
            }
            else -> {
                host.badge.visibility = View.GONE
                host.backdrop.animate().apply {
                    duration = 250
                    alpha(1.0f)
                }.start()
                if (host.campaign.creativeCloseButton) {
                    val closeView = host.closeButton
                    // Alpha is reset to 0 before showing, so alphaBy(1.0f) brings it from
                    // invisible to fully opaque.
                    closeView.alpha = 0f
                    closeView.visibility = View.VISIBLE
                    closeView.animate().apply {
                        duration = 250
                        alphaBy(1.0f)
                    }
                }
            }
        }
    }

    companion object {
        const val STEP_START_COLLAPSE = 0
        const val STEP_SWAP_BADGE = 1
        const val STEP_START_EXPAND = 2
    }
}
