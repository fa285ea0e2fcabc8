package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.runBlocking

class ThemeHeartClickHandler(
        private val viewPagerItem: PostListViewPagerItem,
        private val preferences: Preferences
) : (String, Int, ThemePostListItem) -> Unit {
    /**
     * isHeartClickable is cleared before the call, so later taps are ignored. This handler never
     * sets it back. runBlocking holds the calling thread until themeHeartClick returns.
     */
    override fun invoke(userId: String, index: Int, item: ThemePostListItem) {
        viewPagerItem.run {
            if (isHeartClickable) {
                isHeartClickable = false
                runBlocking {
                    themeHeartClick(
                            index = index,
                            preferences = this@ThemeHeartClickHandler.preferences,
                            postItem = item,
                            userId = userId,
                    )
                }
            }
        }
    }
}
