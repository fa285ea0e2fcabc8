/*
 * Provides a full-screen popup that loads a bundled HTML template instead of inline HTML, and
 * PopupWebViewClient passes the campaign's card data into the template once it has loaded. The
 * popup switches between a collapsed badge and an expanded web view over a backdrop, and every
 * child starts hidden. The page calls back through the Android bridge, whose methods post numbered
 * PopupAnimationRunnable steps onto the view's handler. An action button opens its deep link and
 * logs the click before a final step is posted. Dismissal goes through the LongIdCallable passed
 * in.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.RelativeLayout
import com.minevel.aiqua.sdk.LongIdCallable
import com.minevel.aiqua.sdk.NotificationJobIntentService
import com.minevel.aiqua.sdk.SdkUtils
import com.minevel.aiqua.sdk.inapp.ConditionException
import com.minevel.aiqua.sdk.inapp.InAppActionListener
import com.minevel.aiqua.sdk.inapp.InAppEventLogger
import com.minevel.aiqua.sdk.inapp.model.InAppContent
import com.minevel.common.MinevelLogger
import org.json.JSONException

@SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "ViewConstructor")
internal class InAppPopupView @Throws(ConditionException::class) constructor(
    context: Activity,
    val campaign: InAppContent,
    val callbacks: LongIdCallable,
    val animated: Boolean
) : RelativeLayout(context), InAppActionListener {
    val badge: BadgeView = BadgeView(context, campaign, this, false)
    val backdrop: View = View(context)
    val webView: WebView

    val expanded: Boolean get() = webView.visibility == View.VISIBLE
    val topMargin: Int get() = badge.topMargin

    init {
        if (campaign.showOverlay) {
            backdrop.setBackgroundColor(Color.BLACK)
            backdrop.background.alpha = 128
        } else {
            backdrop.setBackgroundColor(Color.TRANSPARENT)
        }
        webView = WebView(context).apply {
            settings.run {
                allowFileAccess = true
                @Suppress("SetJavaScriptEnabled")
                javaScriptEnabled = true
            }
            addJavascriptInterface(PopupJsBridge(), "Android")
            webViewClient = PopupWebViewClient(this@InAppPopupView, campaign.creativeCloseButton)
            // Card size picks the template: "small" and "large" each have their own page. Any
            // other value, or a missing creative or card, falls back to layout_medium.
            val layout = when(campaign.fbCreative?.fbPushCard?.size) {
                "small" -> "layout_small"
                "large" -> "layout_large"
                else -> "layout_medium"
            }
            loadUrl("file:///android_asset/$layout.html")
            setBackgroundColor(Color.TRANSPARENT)
        }

        // The badge is added first, so the backdrop and then the web view are drawn above it.
        addView(badge, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(backdrop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        badge.visibility = View.GONE
        backdrop.visibility = View.GONE
        webView.visibility = View.GONE
    }

    /**
     * As in the campaign view, passing true toggles based on the web view's current visibility,
     * and passing false flips the state without animation or logging.
     */
    fun setExpanded(expanded: Boolean) {
        if (expanded) {
            when (webView.visibility) {
                View.VISIBLE -> {
                    InAppEventLogger.logQgInAppToggled(context, campaign.notificationId, "close")

                    // Fade out webView
                    badge.visibility = View.GONE
                    // During the 250 ms fade-out the badge stays hidden and the backdrop visible.
                    // Runnable steps 0 and 1 run at the start and end of the fade.
                    backdrop.visibility = View.VISIBLE

                    webView.visibility = View.VISIBLE
                    webView.alpha = 1f
                    webView.animate().apply {
                        alpha(0f)
                        duration = 250
                        interpolator = AccelerateInterpolator()
                        withStartAction(PopupAnimationRunnable(this@InAppPopupView, 0))
                        withEndAction(PopupAnimationRunnable(this@InAppPopupView, 1))
                        start()
                    }

                    // When killOnCollapse is set, this runs at once rather than after the fade.
                    if (campaign.killOnCollapse) { callbacks.dismissPopup() }
                }
                View.GONE -> {
                    InAppEventLogger.logQgInAppToggled(context, campaign.notificationId, "open")

                    // Fade into webView and animate from 0f to 1f in alpha
                    badge.visibility = View.GONE
                    backdrop.visibility = View.VISIBLE
                    backdrop.alpha = 0f
                    webView.visibility = View.VISIBLE
                    webView.alpha = 0f
                    webView.animate().apply {
                        withStartAction(PopupAnimationRunnable(this@InAppPopupView, 2))
                        alpha(1f)
                        duration = 250
                        interpolator = DecelerateInterpolator()
                        start()
                    }
                }
            }
        } else {
            when (webView.visibility) {
                View.VISIBLE -> {
                    // Stay badge without animation fadeInFast
                    badge.visibility = View.VISIBLE
                    backdrop.visibility = View.GONE
                    webView.visibility = View.GONE
                }
                View.GONE -> {
                    badge.visibility = View.GONE
                    backdrop.visibility = View.VISIBLE
                    webView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun expand() {
        setExpanded(true)
    }

    override fun dismiss() {
        callbacks.dismissPopup()
    }

    inner class PopupJsBridge {
        @JavascriptInterface
        fun onPageLoaded() {
            // The page calls this on a WebView background thread, and posting to the view's
            // handler moves the step onto the UI thread.
            handler.post(PopupAnimationRunnable(this@InAppPopupView, 3))
        }

        @JavascriptInterface
        fun onClose() {
            handler.post(PopupAnimationRunnable(this@InAppPopupView, 4))
        }

        @JavascriptInterface
        fun onActionButtonClicked(actionIndex: Int) {
            // If the creative, card, action list or action is missing, or the action has no url,
            // the call ends here with nothing posted.
            val action = campaign.fbCreative?.fbPushCard?.actions?.actions?.get(actionIndex)
            val url = action?.url ?: return
            val flag = action.qgTag

            // An empty url skips the deep link and the click logging and goes straight to step 6
            // below.
            if (url.isNotEmpty()) {
                var bundle: Bundle? = null
                campaign.fbCreative?.fbPushPayload?.let {
                    try {
                        // If the payload fails to convert, the error is logged and the deep link
                        // still opens, with a null bundle.
                        bundle = SdkUtils.convertToBundle(it)
                    } catch (e: JSONException) {
                        MinevelLogger.debug(e, "Failed to convert qgPayload to bundle")
                    }
                }
                SdkUtils.saveNotificationTime(
                    context,
                    campaign.notificationId,
                    "lastClickNotification"
                )
                // The logged position is one-based, so actionIndex 0 is logged as 1.
                InAppEventLogger.logQgInAppClicked(context, campaign.notificationId, actionIndex + 1, flag)
                NotificationJobIntentService.displayDeepLink(
                    context,
                    url,
                    bundle
                )

                // When killOnDeepLinkClick is set and killOnCollapse is clear, step 5 is posted
                // instead of step 6. Every other case that reaches this point falls through to
                // step 6.
                if (campaign.killOnDeepLinkClick && !campaign.killOnCollapse) {
                    handler.post(PopupAnimationRunnable(this@InAppPopupView, 5))
                    return
                }
            }
            handler.post(PopupAnimationRunnable(this@InAppPopupView, 6))
        }
    }
}
