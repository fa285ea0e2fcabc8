/*
 * Provides a full-screen campaign view that switches between a collapsed badge and an HTML
 * creative shown in a WebView over a backdrop, with an optional close button. Every child starts
 * hidden, so nothing appears until setExpanded is called. setExpanded(true) toggles state with
 * fades and logs each toggle. setExpanded(false) flips the same state at once, with no animation
 * or logging. Backdrop and close-button clicks, InAppActionListener calls and JavaScript calls
 * from the creative all come back into this view, and dismissal is handed to the
 * InAppEventListener.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import jp.co.norvivel.maitama.R
import com.minevel.aiqua.sdk.SdkCoordinator
import com.minevel.aiqua.sdk.inapp.InAppEventListener
import com.minevel.aiqua.sdk.inapp.ConditionException
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import com.minevel.aiqua.sdk.inapp.InAppEventLogger
import com.minevel.aiqua.sdk.inapp.model.InAppContent

@SuppressLint("ViewConstructor", "AddJavascriptInterface", "SetJavaScriptEnabled", "JavascriptInterface")
internal class InAppCampaignView @Throws(ConditionException::class) constructor(
    context: Context,
    val campaign: InAppContent,
    private val controller: InAppEventListener,
    val animateEnabled: Boolean
) : RelativeLayout(context), InAppActionListener {

    val badge: BadgeView = BadgeView(context, campaign, this, false)
    val backdrop: View = View(context)
    val webView: WebView = WebView(context)
    val closeButton: CloseButton = CloseButton(context, null, 0)

    /**
     * The web view's visibility alone decides expanded versus collapsed, so INVISIBLE counts as
     * collapsed.
     */
    val expanded: Boolean get() = webView.visibility == View.VISIBLE
    val topMargin: Int get() = badge.topMargin

    init {
        id = R.id.qg_campaign_root
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        backdrop.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        backdrop.setOnClickListener(ExpandClickListener(this, 0))

        clipToPadding = false
        if (campaign.showOverlay) {
            backdrop.setBackgroundColor(Color.BLACK)
            // An alpha of 128 out of 255 dims the content behind the popup to about half.
            backdrop.background.alpha = 128
        } else {
            backdrop.setBackgroundColor(Color.TRANSPARENT)
        }

        webView.id = R.id.qg_campaign_webview
        webView.isLongClickable = true
        webView.setOnLongClickListener(InAppLongClickListener(0))
        webView.setBackgroundColor(Color.TRANSPARENT)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val margin = context.resources.getDimension(R.dimen.inapp_popup_margin).toInt()
        params.setMargins(margin, margin, margin, margin)
        // The creative is centred with equal margins on every side and takes its height from its
        // content.
        params.addRule(CENTER_IN_PARENT)
        webView.layoutParams = params
        webView.settings.run {
            useWideViewPort = true
            loadWithOverviewMode = true
            @Suppress("SetJavaScriptEnabled")
            javaScriptEnabled = true
        }

        // Both JavaScript bridges are added before the HTML loads, because WebView only exposes an
        // interface to pages loaded after it is added.
        SdkCoordinator.getInstance(context).addJavascriptBridge(webView)
        webView.addJavascriptInterface(CampaignJsBridge(), "aiqMobileSdk")
        // The creative is loaded as inline HTML with empty base and history URLs.
        webView.loadDataWithBaseURL(
            "",
            campaign.htmlCreative,
            "text/html",
            "UTF-8",
            ""
        )
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = CampaignWebViewClient(webView, this)

        closeButton.id = R.id.qg_campaign_close
        closeButton.setDrawable(false)
        closeButton.setOnClickListener(ExpandClickListener(this, 1))
        val dimension = InAppDimensions(context).closeButtonSize.toInt()
        val layoutParams = LayoutParams(dimension, dimension)
        // Aligning to the web view's top and end edges puts the close button in the creative's
        // corner, inset by the close-button margin on the top and right.
        layoutParams.addRule(ALIGN_TOP, webView.id)
        layoutParams.addRule(ALIGN_END, webView.id)
        val margin1 = context.resources.getDimension(R.dimen.inapp_close_button_margin).toInt()
        layoutParams.setMargins(0, margin1, margin1, 0)
        closeButton.layoutParams = layoutParams

        // The order of adding sets the drawing order: backdrop at the back, then the creative,
        // then the close button, with the full-screen badge layer on top.
        addView(backdrop)
        addView(webView)
        addView(closeButton)
        addView(badge, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        closeButton.visibility = View.GONE
        backdrop.visibility = View.GONE
        webView.visibility = View.GONE
        badge.visibility = View.GONE
    }

    /**
     * The current web view visibility alone picks the branch, so passing true acts as a toggle.
     * Any visibility other than VISIBLE or GONE leaves everything unchanged.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            when (webView.visibility) {
                View.VISIBLE -> {
                    InAppEventLogger.logQgInAppToggled(context, campaign.notificationId, "close")

                    webView.alpha = 1f
                    webView.animate().apply {
                        alpha(0f)
                        duration = 250
                        interpolator = DecelerateInterpolator()
                        // The close button hides as the 250 ms fade starts. The web view and
                        // backdrop are hidden, and the badge shown, only when the fade ends.
                        withStartAction(this@InAppCampaignView::beforeBadge)
                        withEndAction(this@InAppCampaignView::afterBadge)
                        start()
                    }

                    // This dismissal runs at once rather than after the fade, and only when both
                    // kill flags are set.
                    if (campaign.killOnDeepLinkClick && campaign.killOnCollapse) {
                        controller.onDismiss()
                    }
                }
                View.GONE -> {
                    InAppEventLogger.logQgInAppToggled(context, campaign.notificationId, "open")

                    // The backdrop and the creative both fade in from transparent over 250 ms. The
                    // close button appears at the start of the fade, and only if the campaign asks
                    // for it.
                    backdrop.visibility = View.VISIBLE
                    backdrop.alpha = 0f
                    backdrop.animate().alpha(1f).setDuration(250L).start()

                    webView.visibility = View.VISIBLE
                    webView.alpha = 0f
                    webView.animate().apply {
                        alpha(1f)
                        duration = 250
                        interpolator = DecelerateInterpolator()
                        withStartAction(this@InAppCampaignView::beforePopup)
                        start()
                    }
                }
            }
        } else {
            // Sets the final state at once, with no fades, events or callbacks.
            when (webView.visibility) {
                View.VISIBLE -> {
                    webView.visibility = View.GONE
                    backdrop.visibility = View.GONE
                    badge.visibility = View.VISIBLE
                }
                View.GONE -> {
                    badge.visibility = View.GONE
                    backdrop.visibility = View.VISIBLE
                    webView.visibility = View.VISIBLE
                    if (campaign.creativeCloseButton) {
                        closeButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun expand() {
        setExpanded(true)
    }

    override fun dismiss() {
        controller.onDismiss()
    }

    private fun beforeBadge() {
        closeButton.visibility = View.GONE
    }

    private fun afterBadge() {
        webView.visibility = View.GONE
        backdrop.visibility = View.GONE
        badge.visibility = View.VISIBLE
        // The badge fade starts only while the badge is attached to a window.
        if (badge.isAttachedToWindow) {
            badge.animate().alpha(1f).setDuration(150L).start()
        }
    }

    private fun beforePopup() {
        if (campaign.creativeCloseButton) {
            closeButton.visibility = View.VISIBLE
        }
    }

    inner class CampaignJsBridge {
        @JavascriptInterface
        fun sendData(
            deepLink: String,
            eventName: String,
            collapse: Boolean,
            closePermanent: Boolean
        ) {
            // JavaScript interface methods run on a WebView background thread, so the work is
            // posted to the main looper before it touches any view.
            Handler(context.mainLooper).post(
                CustomDataRunnable(
                    collapse,
                    deepLink,
                    this@InAppCampaignView,
                    eventName,
                    closePermanent
                )
            )
        }
    }
}
