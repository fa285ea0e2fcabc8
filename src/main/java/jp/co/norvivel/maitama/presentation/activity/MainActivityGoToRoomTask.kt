/*
 * Selects the tab at tabIndex, or yields null when the layout has no such tab.
 */
package jp.co.norvivel.maitama.presentation.activity

internal class MainActivityGoToRoomTask(
    private val activity: MainActivity,
    private val tabIndex: Int,
) {

    suspend fun run(): Unit? {
        return activity.binding.tabLayout.getTabAt(tabIndex)?.select()
    }
}
