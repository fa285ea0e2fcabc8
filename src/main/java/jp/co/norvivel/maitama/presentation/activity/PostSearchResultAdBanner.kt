/*
 * Loads an ad banner into the activity's adBanner view and sets its visibility from the outcome:
 * if loadAd throws, the banner is hidden, otherwise it is shown. Ad clicks go to openWebPage with
 * their title and URL, and discover actions go to openUrl.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher

fun PostSearchResultActivity.showAdBanner(coroutine: CoroutineScope, disp: ExecutorCoroutineDispatcher, birth: Birth, keywords: String, categoryId: String, room: String, type: GamAdBannerView.ContentType) {
	val clickCallback = { title: String?, url: String -> openWebPage(title, url) }
	val discoverCallback = { url: String -> openUrl(url) }
	val roomLabel = RoomThemeUtil.getRoomLabel(this.applicationContext, this.themeId, false)
	try {
		this.binding.adBanner.loadAd(this.applicationContext, coroutine, disp, birth, keywords, type, clickCallback, discoverCallback, categoryId, room)
	} catch (e: Exception) {
		// Loading failed: hide the banner instead of showing it
		this.binding.adBanner.hideAd()
		// Returning here skips showAd, so showAd runs only after loadAd returned without throwing.
		return
	}
	this.binding.adBanner.showAd()
}
