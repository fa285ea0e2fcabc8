/*
 * Refreshes the post list after a vote by taking the view pager's group at adapter position 0.
 * That group must be a PostListViewPagerItem, or the cast throws ClassCastException.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem

internal fun onVoteAfterUpdate(activity: MainActivity) {
    val adapter = activity.viewPagerGroupAdapter
    val groupAtAdapterPosition = adapter.getGroupAtAdapterPosition(0)
    val viewPagerItem = groupAtAdapterPosition as PostListViewPagerItem
    viewPagerItem.refresh()
}
