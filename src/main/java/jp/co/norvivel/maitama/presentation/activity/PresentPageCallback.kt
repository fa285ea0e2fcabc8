/*
 * Handles the result of the present-page POST by moving the WebActivity on. Tamapass URIs,
 * recognised by containing common_url_tamapass, hand their transaction id to TamapassController's
 * success or failure task. Other URIs go to WebController on failure or, on success, load a
 * present URL in the web view. Work is launched on MainScope, so it runs on the main thread, and
 * both callbacks end by dismissing the progress dialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.net.Uri
import com.adjust.sdk.Adjust
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.CustomHTTPRequestCallback
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class PresentPageCallback(
    private val uri: Uri,
    private val activity: WebActivity,
    private val dialogFragment: ProgressDialogFragment
) : CustomHTTPRequestCallback {
    override fun onFailure() {
        if (uri.toString().contains(activity.getString(R.string.common_url_tamapass))) {
            // If the URI lacks this query parameter, nothing is launched, but the dialog is still
            // dismissed below.
            val tamapassTransactionId = uri.getQueryParameter(activity.getString(R.string.common_param_tamapass_key))
            tamapassTransactionId?.let {
                MainScope().launch {
                    TamapassController.failureQueryTask(it, activity)
                }.start()
            }
        } else {
            MainScope().launch {
                WebController.failureUriTask(uri, activity)
            }.start()
        }
        // This is called right after launching, so the dialog may close before the launched task
        // has run.
        dialogFragment.dismissSafely()
    }

    override fun onSuccess() {
        if (uri.toString().contains(activity.getString(R.string.common_url_tamapass))) {
            val tamapassTransactionId = uri.getQueryParameter(activity.getString(R.string.common_param_tamapass_key))
            tamapassTransactionId?.let {
                MainScope().launch {
                    TamapassController.successQueryTask(it, activity)
                }.start()
            }
        } else {
            MainScope().launch {
                // A non-empty incoming query is carried over onto
                // common_present_page_base_url_custom_query; otherwise the fixed present URL is
                // used.
                var destinationUrl = uri.query.takeIf { !it.isNullOrEmpty() }?.let {
                    val baseUrlForPresent = activity.getString(R.string.common_present_page_base_url_custom_query)
                    val uriBuilder = Uri.parse("$baseUrlForPresent?${uri.query}")
                    val uriBuilderParams = uriBuilder.queryParameterNames

                    // The Adjust tracker token is added as utm_content only when utm_source,
                    // utm_medium and utm_campaign are all present and utm_content is not, e.g.
                    // ?utm_source=a&utm_medium=b&utm_campaign=c gains &utm_content=<token>. With
                    // no token, or on a RuntimeException, the URL is left unchanged.
                    if (listOf("utm_source", "utm_medium", "utm_campaign").all { it in uriBuilderParams } &&
                        !uriBuilderParams.contains("utm_content")) {
                        try {
                            Adjust.getAttribution()?.trackerToken?.let { token ->
                                uriBuilder.buildUpon()
                                    .appendQueryParameter("utm_content", token)
                                    .build()
                                    .toString()
                            } ?: uriBuilder.toString()
                        } catch (e: RuntimeException) {
                            Timber.w(e)
                            uriBuilder.toString()
                        }
                    } else {
                        uriBuilder.toString()
                    }
                } ?: run {
                    val uriBuilder = Uri.parse(activity.getString(R.string.common_present_url_from_webview))
                    val uriBuilderParams = uriBuilder.queryParameterNames

                    // The same utm_content rule applies here, to the parameters already in the
                    // fixed present URL.
                    if (listOf("utm_source", "utm_medium", "utm_campaign").all { it in uriBuilderParams } &&
                        !uriBuilderParams.contains("utm_content")) {
                        try {
                            Adjust.getAttribution()?.trackerToken?.let { token ->
                                uriBuilder.buildUpon()
                                    .appendQueryParameter("utm_content", token)
                                    .build()
                                    .toString()
                            } ?: uriBuilder.toString()
                        } catch (e: RuntimeException) {
                            Timber.w(e)
                            uriBuilder.toString()
                        }
                    } else {
                        uriBuilder.toString()
                    }
                }
                // Any page still loading is stopped before the destination is loaded.
                activity.binding.webView.stopLoading()
                activity.binding.webView.loadUrl(destinationUrl)
            }.start()
        }
        dialogFragment.dismissSafely()
    }
}
