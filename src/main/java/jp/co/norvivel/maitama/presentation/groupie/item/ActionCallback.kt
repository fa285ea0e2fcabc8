package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import jp.co.norvivel.maitama.data.preference.Preferences
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The retry of a post-list page's error row: clears the error and loads the page's posts again
 * from the first page.
 */
class ActionCallback(
    private val context: Context,
    private val pagerItem: PostListViewPagerItem,
    private val preferences: Preferences,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        pagerItem.hasError = false
        pagerItem.needsReload = true
        pagerItem.pageIndex = PostListViewPagerItem.DEFAULT_INDEX
        GlobalScope.launch(block = PostListInit(pagerItem))
    }
}
