/*
 * Prepares each WebView when a page starts loading, and injects a viewport meta tag when the first
 * page finishes. onPageStarted sets the layout to the given width and height, enables JavaScript
 * and asks the page for its body width. WebViewWidthCallback then writes that width into the same
 * LayoutParams. The view stays hidden while the page loads. onPageFinished acts only while the
 * shared BusinessLogicCoordinator.isWebViewFetched flag is false, and sets the flag as it runs.
 */
package com.minevel.aideal.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

@Suppress("CanBePrimaryConstructorProperty")
class ConfigureWebViewClient(val width: Int, val height: Int) : WebViewClient() {

  override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)

    val displayMetrics = Resources.getSystem().displayMetrics
    val layoutParams = RelativeLayout.LayoutParams(width, height)

    view.scrollBarStyle = RelativeLayout.SCROLLBARS_OUTSIDE_OVERLAY
    view.layoutParams = layoutParams

    view.settings.useWideViewPort = true
    view.settings.javaScriptEnabled = true // TODO: Check javascript enabled process
    view.evaluateJavascript(
      """document.body.offsetWidth""",
      WebViewWidthCallback(layoutParams)
    )
    view.setPadding(0, 0, 0, 0)
    // The scale is a percentage of the screen width over the requested width; for example, a
    // 1080-pixel screen and a width of 360 give 300.
    view.setInitialScale(
      (100f * (displayMetrics.widthPixels.toFloat() / width.toFloat())).toInt()
    )
    view.visibility = RelativeLayout.GONE
  }

  override fun onPageFinished(view: WebView, url: String) {
    if (!BusinessLogicCoordinator.isWebViewFetched) {
      BusinessLogicCoordinator.isWebViewFetched = true
      val webViewOutputBuilder = StringBuilder()
      webViewOutputBuilder.append("javascript:")
      webViewOutputBuilder.append(
        """(function() {
        let viewport = document.querySelector('meta[name=viewport]');
        if (viewport) {
            viewport.setAttribute('content', 'width=device-width, minimum-scale=0.1');
        } else {
            let newViewport = document.createElement("meta");
            newViewport.name = 'viewport';
            newViewport.setAttribute('content', 'width=device-width, minimum-scale=0.1');
            document.getElementsByTagName('head')[0].appendChild(newViewport);
        }
    })()"""
      )
      // Loading a javascript: URL runs the script in the current page instead of navigating away.
      view.loadUrl(webViewOutputBuilder.toString())
    }
  }
}
