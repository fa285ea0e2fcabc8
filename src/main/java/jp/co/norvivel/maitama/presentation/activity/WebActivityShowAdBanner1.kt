package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * 記事ページにバナー広告を表示させるため [GamAdBannerView.loadAd] を呼び出す
 *
 * @param coroutineScope [GamAdBannerView.loadAd] のコルーチンスコープ
 * @param webActivity [WebActivity] のインスタンス
 * @param executorDispatcher [GamAdBannerView.loadAd] のエグゼキュータ―
 */
internal fun WebActivity.showAdBanner1(
    coroutineScope: CoroutineScope,
    webActivity: WebActivity,
    executorDispatcher: ExecutorCoroutineDispatcher,
    birth: Birth,
    adId: String,
    tag: String,
    keyword: String,
) {
    // loadAd is given these callbacks for a tapped ad: one opens its link in the app, the other in
    // the browser.
    val applyFunction: (String?, String) -> Unit = { title, url -> openWebPage(title, url) }
    val invokeFunction: (String) -> Unit = { url -> openUrl(url) }
    try {
        binding.adBannerView.loadAd(
            webActivity.applicationContext,
            coroutineScope,
            executorDispatcher,
            birth,
            adId,
            GamAdBannerView.ContentType.ARTICLE,
            applyFunction,
            invokeFunction,
            tag,
            keyword
        )
    } catch (e: Exception) {
        // Returning here keeps showAd from running after loadAd has thrown.
        binding.adBannerView.hideAd()
        return
    }
    binding.adBannerView.showAd()
}
