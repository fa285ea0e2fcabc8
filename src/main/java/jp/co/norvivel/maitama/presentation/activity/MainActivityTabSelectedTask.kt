/*
 * A suspending task that moves the main ViewPager to the chosen tab's position, then calls the
 * activity's tabSelected.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.material.tabs.TabLayout
import jp.co.norvivel.maitama.data.preference.Preferences

/**
 * ルームのテーマのタブが選ばれたあと: そのテーマの投稿一覧のページへ移り、まだ読んでいなければ読む。
 */
internal class MainActivityTabSelectedTask(
    private val tab: TabLayout.Tab,
    private val activity: MainActivity,
    private val preferences: Preferences,
) {
    suspend operator fun invoke() {
        activity.binding.mainViewpager.currentItem = tab.position
        // This runs only after the page change, so the pager already shows tab.position during
        // this call.
        activity.tabSelected(tab, activity, preferences)
    }
}
