package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher

fun MainActivity.showAdBanner(
    isPrimaryBanner: Boolean,
    lifecycleScope: CoroutineScope,
    uiContext: ExecutorCoroutineDispatcher,
    birth: Birth,
    settingsKey: String,
    contentType: GamAdBannerView.ContentType,
    adUnit: String,
    adKeyword: String,
    areaType: String,
) {
    // Web links open in the in-app web view; plain URLs go through MainActivityCallback mode 2 (openLink).
    val adSwitch = { title: String?, url: String -> openWebView(title, url, null) }
    val transition: (String) -> Unit = { url -> MainActivityCallback(2, this)(url) }
    // The flag selects which of the two banner views in the layout is used.
    val bannerView = if (isPrimaryBanner) binding.adBanner else binding.adBannerSecondary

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
            adKeyword,
            areaType,
        )
    } catch (_: Exception) {
        bannerView.hideAd()
        return
    }
    bannerView.showAd()
}
