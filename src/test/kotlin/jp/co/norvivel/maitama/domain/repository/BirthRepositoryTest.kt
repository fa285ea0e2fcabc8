package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.AppDatabase
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.Child
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** BirthRepository built as DefinitionDispatcher builds it, over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BirthRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = AppDatabase.getDatabase(context)
    private val births = BirthRepository(context, db.birthDao(), db.childDao())

    @Test
    fun enableBirthSwitchesTheEnabledOneAndEachModeKeepsItsBirths() = runBlocking<Unit> {
        births.replaceAll(emptyList())
        val pregnancyId = births.insertBirth(BirthWithChildren(Birth.createPregnancyMode(enabled = true, expectedDateOfBirth = "2027/06/01"), emptyList()))
        val raisedId = births.insertBirth(BirthWithChildren(Birth.createRaiseMode(enabled = false, birthday = "2026/01/10", roomId = null), listOf(Child(name = "たろう"))))

        births.enableBirth(raisedId)
        assertEquals(raisedId, births.getEnabledBirth()?.birth?.id)
        assertEquals(listOf("たろう"), births.getEnabledBirth()?.children?.map { it.name })
        assertEquals(pregnancyId, births.getPregnancyModeBirths()?.birth?.id)
        assertEquals(listOf(raisedId), births.getRaiseModeBirths().map { it.birth.id })

        births.replaceAll(listOf(BirthWithChildren(Birth.createRaiseMode(enabled = true, birthday = "2025/05/05", roomId = null), emptyList())))
        assertEquals(listOf("2025/05/05"), births.getAllBirths().map { it.birth.birthday })
    }
}
