/*
 * Loads the room theme tab records into the activity, then stores each theme's tab position in the
 * matching themeTabNIndex field, so other code can select a tab by theme id.
 */
package jp.co.norvivel.maitama.presentation.activity

internal class MainActivityLoadRoomThemeTabs(
    private val activity: MainActivity,
) {

    suspend fun run() {
        val repository = activity.roomThemeTabRepository
        // The records must be assigned first because the loop reads them back from the activity.
        activity.roomTabRecords = repository.getContents()
        // Remember the tab position of each room theme
        activity.roomTabRecords.forEachIndexed { index, record ->
            when (record.theme_id) {
                // Theme ids outside 1 to 13 are ignored, and a repeated id keeps its last index:
                // theme 2 at positions 0 and 3 leaves themeTab2Index at 3.
                1 -> activity.themeTab1Index = index
                2 -> activity.themeTab2Index = index
                3 -> activity.themeTab3Index = index
                4 -> activity.themeTab4Index = index
                5 -> activity.themeTab5Index = index
                6 -> activity.themeTab6Index = index
                7 -> activity.themeTab7Index = index
                8 -> activity.themeTab8Index = index
                9 -> activity.themeTab9Index = index
                10 -> activity.themeTab10Index = index
                11 -> activity.themeTab11Index = index
                12 -> activity.themeTab12Index = index
                13 -> activity.themeTab13Index = index
            }
        }
    }
}
