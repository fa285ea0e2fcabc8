/*
 * Loads a fallback present page in the WebView: the presents tab URL when uri has no query,
 * otherwise the present host URL carrying uri's query.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri

import jp.co.norvivel.maitama.R

internal fun WebActivity.loadPresentFallbackUrl(uri: Uri) {
    val fallbackUrl = if (uri.query.isNullOrEmpty()) {
        Uri.parse(getString(R.string.tab_presents_url))
            .withAdjustUtmContent()
            .toString()
    } else {
        // The query is appended unchanged, so query "a=1" gives "<host url>?a=1".
        Uri.parse("${getString(R.string.fukuro_entry_present_host_url)}?${uri.query}")
            .withAdjustUtmContent()
            .toString()
    }
    binding.webView.stopLoading()
    binding.webView.loadUrl(fallbackUrl)
}
