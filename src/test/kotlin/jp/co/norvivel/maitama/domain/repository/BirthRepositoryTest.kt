/*
 * Drives BirthRepository from the Koin graph through one scenario. An empty replaceAll clears the
 * table, then a pregnancy-mode birth and a raise-mode birth with one child are inserted. The test
 * switches which one is enabled, reads each mode's lookup, and finally checks that replaceAll
 * swaps in a whole new set.
 */
package jp.co.norvivel.maitama.domain.repository

import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BirthRepository from the app's Koin module (App.onCreate starts it), over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class BirthRepositoryTest {
    /**
     * The global Koin context is stopped after each test so that the next test's application can
     * start its own.
     */
    @After
    fun stopApp() = stopKoin()

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Resolved when the test instance is built, so the application must already have started Koin
     * by then.
     */
    private val births = GlobalContext.get().get<BirthRepository>()

    @Test
    fun enableBirthSwitchesTheEnabledOneAndEachModeKeepsItsBirths() = runBlocking<Unit> {
        // Emptying the table first means the single-result lookups below see only the two births
        // inserted here.
        births.replaceAll(emptyList())
        val pregnancyId = births.insertBirth(BirthWithChildren(Birth.createPregnancyMode(enabled = true, expectedDateOfBirth = "2027/06/01"), emptyList()))
        val raisedId = births.insertBirth(BirthWithChildren(Birth.createRaiseMode(enabled = false, birthday = "2026/01/10", roomId = null), listOf(Child(name = "たろう"))))

        // The raise-mode birth was inserted disabled and the pregnancy enabled; after enableBirth
        // the raise one is returned as enabled, with its child, while the pregnancy still answers
        // the pregnancy-mode lookup.
        births.enableBirth(raisedId)
        assertEquals(raisedId, births.getEnabledBirth()?.birth?.id)
        assertEquals(listOf("たろう"), births.getEnabledBirth()?.children?.map { it.name })
        assertEquals(pregnancyId, births.getPregnancyModeBirths()?.birth?.id)
        assertEquals(listOf(raisedId), births.getRaiseModeBirths().map { it.birth.id })

        // Both earlier births are dropped: only the new birthday is left in getAllBirths.
        births.replaceAll(listOf(BirthWithChildren(Birth.createRaiseMode(enabled = true, birthday = "2025/05/05", roomId = null), emptyList())))
        assertEquals(listOf("2025/05/05"), births.getAllBirths().map { it.birth.birthday })
    }
}
