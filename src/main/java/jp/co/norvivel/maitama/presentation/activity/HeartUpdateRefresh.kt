package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem
import kotlin.jvm.internal.Ref

internal class HeartUpdateRefresh(
    private val activity: MainActivity,
    private val position: Ref.IntRef
) {
    suspend operator fun invoke() {
        // The position is read at call time, and the cast throws unless the adapter returns a
        // PostListViewPagerItem.
        val item = activity.viewPagerGroupAdapter.getGroupAtAdapterPosition(position.element) as PostListViewPagerItem
        item.refresh()
    }
}
