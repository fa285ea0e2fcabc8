package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import kotlin.coroutines.suspendCoroutine

internal suspend fun MainActivity.requestAdAsyncInnerCoroutine(request: AdManagerAdRequest, adType: MainActivity.Companion.AdType): NativeCustomFormatAd? =
    suspendCoroutine { continuation ->
        var adUnit: String
        // M_UP_320x83 and M_MD_320x50 share one ad unit, as do the banner above the advice and
        // L_UP_390x240, and the search in-feed ad and M_INF; the when must cover every AdType, or
        // adUnit would not be definitely assigned.
        when(adType) {
            MainActivity.Companion.AdType.L_UP_390x240, MainActivity.Companion.AdType.ABOVE_ADVICE -> {
                adUnit = "YOUR_AD_UNIT_ID_1"
            }
            MainActivity.Companion.AdType.M_INF, MainActivity.Companion.AdType.INTHE -> {
                adUnit = "YOUR_AD_UNIT_ID_2"
            }
            MainActivity.Companion.AdType.M_INF_HA -> {
                adUnit = "YOUR_AD_UNIT_ID_3"
            }
            MainActivity.Companion.AdType.M_UP_320x83, MainActivity.Companion.AdType.M_MD_320x50 -> {
                adUnit = "YOUR_AD_UNIT_ID_4"
            }
            MainActivity.Companion.AdType.L_BT_390x240 -> {
                adUnit = "YOUR_AD_UNIT_ID_5"
            }
        }
        val builder = AdLoader.Builder(this@requestAdAsyncInnerCoroutine, adUnit)
        var adTemplate: String
        when(adType) {
            // Five types share the first template; only M_INF (with INTHE) and M_INF_HA use their own.
            MainActivity.Companion.AdType.L_UP_390x240, MainActivity.Companion.AdType.L_BT_390x240, MainActivity.Companion.AdType.ABOVE_ADVICE -> {
                adTemplate = "YOUR_TEMPLATE_ID_1"
            }
            MainActivity.Companion.AdType.M_INF, MainActivity.Companion.AdType.INTHE -> {
                adTemplate = "YOUR_TEMPLATE_ID_2"
            }
            MainActivity.Companion.AdType.M_INF_HA -> {
                adTemplate = "YOUR_TEMPLATE_ID_3"
            }
            MainActivity.Companion.AdType.M_UP_320x83, MainActivity.Companion.AdType.M_MD_320x50 -> {
                adTemplate = "YOUR_TEMPLATE_ID_1"
            }
        }
        // Both listeners get the same continuation, so the coroutine stays suspended until one
        // resumes it, and it may be resumed only once.
        builder.forCustomFormatAd(adTemplate, AdLoaderLoadedListener(continuation), AdLoaderClickListener(this@requestAdAsyncInnerCoroutine))
        builder.withAdListener(AdLoaderFailedListener(continuation))
        // loadAd returns at once; the result arrives later through the listeners.
        builder.build().loadAd(request)
    }
