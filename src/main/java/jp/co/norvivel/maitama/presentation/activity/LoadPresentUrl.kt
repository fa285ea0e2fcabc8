/*
 * Parses url, adds utm_content where withAdjustUtmContent applies, then loads it after stopping
 * any current load.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri

internal fun WebActivity.loadPresentUrl(url: String) {
    val uri = Uri.parse(url)
        .withAdjustUtmContent()
    binding.webView.stopLoading()
    binding.webView.loadUrl(uri.toString())
}
