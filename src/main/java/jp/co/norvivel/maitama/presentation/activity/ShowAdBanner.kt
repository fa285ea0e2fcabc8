package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

fun MainActivity.showAdBanner(
    isPrimaryBanner: Boolean,
    lifecycleScope: CoroutineScope,
    uiContext: ExecutorCoroutineDispatcherImpl,
    birth: Birth,
    settingsKey: String,
    contentType: GamAdBannerView.ContentType,
    adUnit: String,
    adKeyword: String,
    areaType: String,
) {
    val adSwitch = MainActivityActions(3, this)
    val transition = MainActivityCallbacks(2, this)
    // The flag selects which of the two banner views in the layout is used.
    val bannerView = if (isPrimaryBanner) binding.primaryAdBanner else binding.secondaryAdBanner

    // If loadAd throws, the banner is hidden and never shown. Otherwise it is shown as soon as
    // loadAd returns, not when an ad arrives.
    try {
        bannerView.loadAd(
            applicationContext,
            lifecycleScope,
            uiContext,
            birth,
            settingsKey,
            contentType,
            adSwitch,
            transition,
            adUnit,
            adKeyword,
            areaType,
        )
    } catch (_: Exception) {
        bannerView.hideAd()
        return
    }
    bannerView.showAd()
}
