/*
 * When the campaign page finishes loading, injects a viewport meta tag and a document-wide click
 * handler into the WebView, then shows the campaign's badge. If the campaign is marked expanded,
 * it also expands the campaign view. The click handler forwards each click's deep link, event name
 * and close flags to the JavaScript bridge named aiqMobileSdk. Both scripts run on the stored
 * webView rather than the callback's view argument.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

internal class CampaignWebViewClient(
  private val webView: WebView,
  private val campaignView: InAppCampaignView,
) : WebViewClient() {

  override fun onPageFinished(view: WebView, url: String) {
    webView.loadUrl("javascript:var meta = document.createElement('meta');"
      + "meta.setAttribute('name', 'viewport');"
      + "meta.setAttribute('content', 'width=device-width, initial-scale=0.95, maximum-scale=0.95, user-scalable=no');"
      + "document.getElementsByTagName('head')[0].appendChild(meta);")

    // Every click's default action is cancelled. aiq-deeplink and aiq-event-name are read only
    // when present, and aiq-close and aiq-close-kill count only by their presence; all four go to
    // sendData.
    webView.loadUrl("javascript:document.addEventListener('click',function(e) {"
      + "e.preventDefault();"
      + "var target = e.target || e.srcElement;"
      + "var dl = \"\";"
      + "if (target.hasAttribute(\"aiq-deeplink\")) {"
      + "dl = target.getAttribute('aiq-deeplink');"
      + "}"
      + "var close = target.hasAttribute(\"aiq-close\");"
      + "var closePermanent = target.hasAttribute('aiq-close-kill');"
      + "var eventName = \"\";"
      + "if (target.hasAttribute(\"aiq-event-name\")) {"
      + "eventName = target.getAttribute(\"aiq-event-name\");"
      + "}"
      + "aiqMobileSdk.sendData(dl, eventName, close, closePermanent);"
      + "},false);")

    val campaign = campaignView.campaign
    // The badge is revealed only after the page has loaded, and animateEnabled decides whether the
    // expansion animates.
    campaignView.apply {
      badge.visibility = View.VISIBLE

      if (campaign.expanded) {
        setExpanded(campaignView.animateEnabled)
      }
    }

    super.onPageFinished(view, url)
  }

}
