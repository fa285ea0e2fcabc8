/*
 * Reads the stored room theme, maps it to a view-pager index with positionForRoomTheme, and
 * refreshes that page. The item there must be a PostListViewPagerItem, or the cast throws
 * ClassCastException.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem

private inline fun MainActivity.refreshRoomTheme(preferences: Preferences) {
    val theme = preferences.roomTheme
    val position = positionForRoomTheme(theme)
    val postListItem =
        viewPagerGroupAdapter.getItem(position) as PostListViewPagerItem
    postListItem.refresh()
}
