/*
 * Turns an ad load failure into a result for a suspended coroutine. It logs a readable name for
 * the error code and resumes the waiting continuation with null.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

class AdLoaderFailedListener(
    private val continuation: Continuation<NativeCustomFormatAd?>
): AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        val loadAdErrorStr = when (error.code) {
            0 -> "ERROR_CODE_INTERNAL_ERROR"
            1 -> "ERROR_CODE_INVALID_REQUEST"
            2 -> "ERROR_CODE_NETWORK_ERROR"
            3 -> "ERROR_CODE_NO_FILL"
            else -> "UNKNOWN"
        }
        Timber.d("ad onAdFailedToLoad ${loadAdErrorStr}")
        // Null tells the caller that no ad is available. A continuation may be resumed only once.
        continuation.resume(null)
    }
}
