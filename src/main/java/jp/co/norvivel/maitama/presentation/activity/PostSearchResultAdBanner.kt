package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.view.GamAdBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

fun PostSearchResultActivity.showAdBanner(keywords: String, categoryId: String, coroutine: CoroutineScope, disp: ExecutorCoroutineDispatcherImpl, birth: Birth, screenClassName: String) {
	val clickCallback = InvokeFunction(this, 2)
	val discoverCallback = PostSearchResultMapper(this, 2)
	val roomLabel = RoomThemeUtil.getRoomLabel(this.applicationContext, this.themeId, false)
	// Any Exception from loadAd hides the banner and returns before show; an error from
	// getRoomLabel above is outside this try.
	try {
		this.binding.adBanner.loadAd(this.applicationContext, coroutine, disp, birth, keywords, GamAdBannerView.ContentType.SEARCH_RESULT, clickCallback, discoverCallback, categoryId, screenClassName, roomLabel)
	} catch (e: Exception) {
		// Loading failed: hide the banner instead of showing it
		this.binding.adBanner.hide()
		return
	}
	// Reached only when loadAd returned without throwing.
	this.binding.adBanner.show()
}
