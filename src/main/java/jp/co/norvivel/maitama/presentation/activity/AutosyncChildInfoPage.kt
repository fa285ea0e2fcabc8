/*
 * Sends params as a form-encoded POST body to uri in the WebView, then dismisses progressDialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri

import java.net.URLEncoder

import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment

internal fun WebActivity.postAutosyncChildInfoPage(
    params: Map<String, String>,
    uri: Uri,
    progressDialog: ProgressDialogFragment
) {
    // Only values are encoded and keys go in unchanged, so {"a" to "x y"} yields "a=x+y".
    val postData = params.map { (key, value) ->
        "$key=${URLEncoder.encode(value, "UTF-8")}"
    }.joinToString("&")
    binding.webView.stopLoading()
    binding.webView.postUrl(uri.withAdjustUtmContent().toString(), postData.toByteArray())
    progressDialog.dismissSafely()
}
