package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.runBlocking

class ThemeHeartClickHandler(
        private val viewPagerItem: PostListViewPagerItem,
        private val preferences: Preferences
) : (String, Int, ThemePostListItem) -> Unit {
    /**
     * isActive is cleared before the call, so later taps are ignored until themeHeartClick sets it
     * back. runBlocking holds the calling thread until themeHeartClick returns.
     */
    override fun invoke(userId: String, index: Int, item: ThemePostListItem) {
        viewPagerItem.run {
            if (isActive) {
                isActive = false
                runBlocking {
                    themeHeartClick(
                            viewPagerItem = this@run,
                            postId = index,
                            preferences = this@ThemeHeartClickHandler.preferences,
                            item = item,
                            roomId = userId,
                    )
                }
            }
        }
    }

    /** A heart tap on a theme post row: its user, its post id and the row itself. */
    fun onHeartClick(item: ThemePostListItem) = invoke(item.postData.userId, item.postData.id, item)
}
