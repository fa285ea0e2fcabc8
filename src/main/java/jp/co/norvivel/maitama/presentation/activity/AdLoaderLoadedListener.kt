package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.google.android.gms.internal.ads.zzbze
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdLoaderLoadedListener(
    private val continuation: Continuation<zzbze?>
): NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
    override fun a(ad: zzbze) {
        continuation.resume(ad)
    }
}
