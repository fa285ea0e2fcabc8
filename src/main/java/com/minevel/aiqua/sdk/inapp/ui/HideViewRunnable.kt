package com.minevel.aiqua.sdk.inapp.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Hides the given view; when timed, also dismisses the dialog if auto hide is set
 * or the campaign is killed on collapse.
 */
internal class HideViewRunnable constructor(
    private val view: AppCompatImageView,
    private val isTimed: Boolean,
    private val isAutoHide: Boolean,
    private val host: InAppDialog
) : Runnable {

    override fun run() {
        view.visibility = View.INVISIBLE
        // Untimed runs only hide the view. Timed runs also dismiss when auto hide or
        // kill-on-collapse is set.
        if (isTimed && (isAutoHide || host.campaign.killOnCollapse)) {
            host.actionListener.dismiss()
        }
    }
}
