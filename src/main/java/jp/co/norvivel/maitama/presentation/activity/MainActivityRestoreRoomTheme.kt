/*
 * Applies a pending theme by selecting the pending tab, saving the pending room theme, and
 * applying the pending theme with no rare background image, then clears all three pending values.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences

class MainActivityRestoreRoomTheme(
    private val preferences: Preferences,
    private val activity: MainActivity,
) {
    suspend fun run() {
        activity.binding.tabLayout.getTabAt(activity.pendingTabIndex)?.select()
        preferences.roomTheme = activity.pendingRoomTheme
        activity.applyTheme(
            themeId = activity.pendingTheme,
            initTheme = activity.pendingTheme,
            rareBackImage = "",
        )
        // Setting them to zero afterwards keeps a later call from applying the same pending values
        // again.
        activity.pendingTheme = 0
        activity.pendingRoomTheme = 0
        activity.pendingTabIndex = 0
    }
}
