/*
 * Resumes the suspended ad request with the loaded custom-format ad. This is the success
 * counterpart of AdLoaderFailedListener's null result.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdLoaderLoadedListener(
    private val continuation: Continuation<NativeCustomFormatAd?>
): NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
    override fun onCustomFormatAdLoaded(ad: NativeCustomFormatAd) {
        continuation.resume(ad)
    }
}
