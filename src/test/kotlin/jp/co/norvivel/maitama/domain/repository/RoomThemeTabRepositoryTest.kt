package jp.co.norvivel.maitama.domain.repository

import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RoomThemeTabRepository built as DefinitionDispatcher builds it, over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class RoomThemeTabRepositoryTest {
    @After
    fun stopApp() = stopKoin()

    private val tabs = GlobalContext.get().get<RoomThemeTabRepository>()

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
