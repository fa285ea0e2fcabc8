/*
 * Receives the page's body width from evaluateJavascript and stores it, converted by toPixels, as
 * the width of the given layout parameters.
 */
package com.minevel.aideal.view

import android.webkit.ValueCallback
import android.widget.RelativeLayout
import com.minevel.aideal.ext.toPixels

internal class WebViewWidthCallback(private val webViewParams: RelativeLayout.LayoutParams) :
  ValueCallback<String> {
  override fun onReceiveValue(jsInnerWidth: String?) {
    // An empty result or a JSON null leaves the width unchanged.
    when {
      jsInnerWidth.isNullOrEmpty() ||
        jsInnerWidth == "null" -> { } // do nothing

      else ->
        // TODO jsInnerWidth [String] to [Int]: what if 'NumberFormatException'?
        webViewParams.width = jsInnerWidth.toInt().toPixels()
    }
  }
}
