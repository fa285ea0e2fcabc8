package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

// Blocks the calling coroutine's thread until the ad request has delivered its result.
internal suspend fun MainActivity.requestAdAsyncCoroutine(request: AdManagerAdRequest, adType: MainActivity.Companion.AdType): NativeCustomFormatAd? =
    runBlocking(EmptyCoroutineContext) {
        // If the inner coroutine is resumed with an exception, runBlocking rethrows it here to the
        // caller.
        requestAdAsyncInnerCoroutine(request, adType)
    }
