package jp.co.norvivel.maitama.presentation.groupie.item

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.activity.loadRoomPosts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the first page of the pager item's room (its roomType is the theme's Preferences.roomTheme
 * number) into the item, on the main thread, after PostListViewPagerItem.init has reset the paging
 * state.
 */
class PostListInit(private val pagerItem: PostListViewPagerItem) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = pagerItem.activity
        withContext(Dispatchers.Main) {
            activity.loadRoomPosts(
                Preferences.of(pagerItem.context),
                pagerItem.roomType,
                activity.roomTabIndex(pagerItem.roomType)
            )
        }
    }
}
