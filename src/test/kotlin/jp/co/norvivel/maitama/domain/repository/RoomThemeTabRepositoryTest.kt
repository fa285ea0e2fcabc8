package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** RoomThemeTabRepository built as DefinitionDispatcher builds it, over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoomThemeTabRepositoryTest {
    private val tabs = RoomThemeTabRepository(AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).roomThemeTabDao())

    @Test
    fun theDefaultTabsStandWhereTheLaterThemesAreInsertedAndASavedOrderIsReadBack() = runBlocking<Unit> {
        tabs.setDefaultData()
        assertEquals(listOf(1, 10, 2, 11, 3, 4, 5, 6, 7, 8, 9, 12, 13), tabs.getContents().map { it.theme_id })
        // theme 11 follows theme 2, as the main screen inserts it when it is missing
        assertEquals(tabs.getThemeContents(2).first().tab_order + 1, tabs.getThemeContents(11).first().tab_order)
        // the settings screen saves each label's new position
        listOf(13, 12, 1, 10, 2, 11, 3, 4, 5, 6, 7, 8, 9).forEachIndexed { index, themeId -> tabs.update(themeId, index) }
        assertEquals(listOf(13, 12, 1), tabs.getContents().take(3).map { it.theme_id })
    }
}
