/*
 * Handles taps on a native custom-format ad. It reads the CLICKURL and TARGETBROWSER text assets
 * and trims horizontal whitespace from both ends of the URL. It then opens the URL in the
 * activity's web view or through openUrl, and logs a tap event.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import timber.log.Timber

internal class AdLoaderClickListener(
    private val activity: MainActivity
): NativeCustomFormatAd.OnCustomClickListener {
    override fun onCustomClick(ad: NativeCustomFormatAd, assetName: String) {
        val url = ad.getText("CLICKURL")?.toString()
        val target = ad.getText("TARGETBROWSER")
        Timber.d("ad click : ${target} ${url}")

        // A missing or empty URL does nothing at all, not even logging.
        url?.takeIf { it.isNotEmpty() }?.let {
            val preUrl = it
                .replace(Regex("^[\\h]+"), "")
                .replace(Regex("[\\h]+$"), "")

            // A missing TARGETBROWSER returns from onCustomClick before navigation and logging.
            // Any value other than "webview" goes to openUrl.
            if (target == null) {
                Timber.w("target is null")
                return
            } else if (target == "webview") {
                activity.openWebView(null, preUrl, null)
            } else {
                activity.openUrl(preUrl)
            }

            logEventWithDefaults(activity, "Tap_ホーム_広告記事", bundleOf("content" to preUrl))
        }
    }
}
