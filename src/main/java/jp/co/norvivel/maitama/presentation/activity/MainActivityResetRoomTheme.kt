/*
 * Selects the tab at themeTab1Index, sets the stored room theme to 0, then applies the room theme
 * again without restoring state.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences

class MainActivityResetRoomTheme(
    private val activity: MainActivity,
) {
    suspend fun run() {
        activity.binding.tabLayout.getTabAt(activity.themeTab1Index)?.select()
        Preferences.of(activity).roomTheme = 0
        activity.updateRoomTheme(restoreState = false)
    }
}
