/*
 * Loads a banner ad into the activity's GamAdBannerView, passing callbacks that open ad links in
 * an in-app web page or in an external browser. If loadAd throws, the banner is cleared; otherwise
 * it is refreshed.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * バナー広告の取得・表示
 */
class ShowAdBannerCoroutine(
    private val activity: PostDetailActivity,
    private val dispatcher: ExecutorCoroutineDispatcher,
    private val birth: Birth,
    private val contentKey: String,
    private val type: GamAdBannerView.ContentType,
    private val screenName: String,
    private val category: String
) {
    /**
     * バナー広告取得・表示処理
     */
    fun load(viewScope: CoroutineScope) {
        // isAdLoaded only means that loadAd returned without throwing, not that an ad was actually
        // received.
        val isAdLoaded = try {
            // Both callbacks route ad clicks back to the activity's own navigation methods.
            val onGoToWeb = { title: String?, url: String ->
                activity.openWebPage(title, url)
            }

            val onGoToBrowser = { url: String ->
                activity.openUrl(url)
            }

            activity.findViewById<GamAdBannerView>(R.id.gamAdBannerView).loadAd(
                activity.applicationContext, viewScope, dispatcher,
                birth, contentKey, type,
                onGoToWeb, onGoToBrowser, screenName, category
            )
            true
        }  catch (e: Exception) {
            false
        }

        //広告を読み込むか、空白にする
        if (isAdLoaded) {
            // The view is looked up again by id on each use rather than being kept in a field.
            activity.findViewById<GamAdBannerView>(R.id.gamAdBannerView).refreshAdItem()
        } else {
            activity.findViewById<GamAdBannerView>(R.id.gamAdBannerView).clearAds()
        }
    }
}
