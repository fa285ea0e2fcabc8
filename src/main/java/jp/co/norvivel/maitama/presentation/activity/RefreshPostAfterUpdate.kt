/*
 * Refreshes the view-pager item at the index held in the IntRef; if that item is not a
 * PostListViewPagerItem, the cast throws.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem

import kotlin.jvm.internal.Ref

private inline fun MainActivity.refreshPostAfterUpdate(position: Ref.IntRef) {
    val postListItem =
        viewPagerGroupAdapter.getItem(position.element) as PostListViewPagerItem
    postListItem.refresh()
}
