/*
 * Runs one step of the popup view's lifecycle, chosen by step: expand, pass a delayed action to
 * callbacks, fade the backdrop out or in, swap to the badge, or show the badge and restore
 * expansion. Unknown step values expand just as STEP_START_EXPAND does.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.view.View

/**
 * Steps of the popup view: fading the backdrop out and in, swapping the views for the badge,
 * showing the badge and expanding.
 */
internal class PopupAnimationRunnable internal constructor(
    private val host: InAppPopupView,
    private val step: Int
) : Runnable {

    override fun run() {

        when (step) {

            STEP_START_EXPAND -> {
                host.setExpanded(true)
            }

            STEP_DELAY_MESSAGE -> {
                // The delayed action is passed to the host callbacks; this class does nothing else
                // for it.
                host.callbacks.onDelayedAction()
            }

            STEP_START_COLLAPSE -> {
                host.backdrop.animate().apply {
                    duration = 300
                    alpha(0.0f)
                }.start()
            }

            STEP_SWAP_BADGE -> {
                // The badge becomes visible while the backdrop and web view are removed from
                // layout.
                host.badge.visibility = View.VISIBLE
                host.backdrop.visibility = View.GONE
                host.webView.visibility = View.GONE
            }

            STEP_START_EXPAND_ANIM -> {
                host.backdrop.animate().apply {
                    duration = 250
                    alpha(1.0f)
                }.start()
            }

            STEP_SHOW_BADGE -> {
                host.badge.visibility = View.VISIBLE
                // The popup re-expands only if the campaign was already expanded, passing
                // host.animated through.
                if (host.campaign.expanded) {
                    host.setExpanded(host.animated)
                }
            }

            else -> {
                // Any step value not listed above expands the view.
                host.setExpanded(true)
            }
        }
    }

    companion object {
        const val STEP_START_COLLAPSE = 0
        const val STEP_SWAP_BADGE = 1
        const val STEP_START_EXPAND_ANIM = 2
        const val STEP_SHOW_BADGE = 3
        const val STEP_START_EXPAND = 4
        const val STEP_DELAY_MESSAGE = 5
    }
}
