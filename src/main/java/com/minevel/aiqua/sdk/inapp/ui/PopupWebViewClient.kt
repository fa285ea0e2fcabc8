/*
 * After every page load, passes the popup's card as JSON, the close-on-load flag and the platform
 * name to the page's setUpCreative function; a popup with no card sends nothing.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.webkit.WebView
import android.webkit.WebViewClient

internal class PopupWebViewClient(
    private val popup: InAppPopupView,
    private val closeOnLoad: Boolean
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        val card = popup.campaign.fbCreative ?: return
        view?.loadUrl("javascript:setUpCreative('${card.toJson()}', $closeOnLoad, 'android');")
    }
}
