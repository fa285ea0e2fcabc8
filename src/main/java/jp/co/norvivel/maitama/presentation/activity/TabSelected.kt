/*
 * Reloads the post list when a tab with non-empty text is selected and the pager page for the
 * current room theme has not loaded.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.material.tabs.TabLayout
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.groupie.item.PostListViewPagerItem

suspend fun MainActivity.tabSelected(tab: TabLayout.Tab, activity: MainActivity, preferences: Preferences) {
    if (tab.text != "") {
        // The cast throws ClassCastException if that page is not a PostListViewPagerItem.
        val targetGroup = viewPagerGroupAdapter.getItem(activity.positionForRoomTheme(preferences.roomTheme)) as PostListViewPagerItem
        if (!targetGroup.hasLoaded) {
            reloadPostList()
        }
    }
}
