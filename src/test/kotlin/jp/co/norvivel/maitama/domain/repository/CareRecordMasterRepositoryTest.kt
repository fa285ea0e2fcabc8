/*
 * Inserts three pee records for births_id 77 and child 0, two on 15 December 2026 and one on the
 * 16th. It then checks the query for one day, the query for not-updated records, and deletion by
 * id.
 */
package jp.co.norvivel.maitama.domain.repository

import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CareRecordMasterRepository built as DefinitionDispatcher builds it, over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
class CareRecordMasterRepositoryTest {
    @After
    fun stopApp() = stopKoin()

    private val records = GlobalContext.get().get<CareRecordMasterRepository>()

    /**
     * Only the id, day, time and not-updated flag vary, so each assertion isolates date filtering,
     * time ordering or the flag.
     */
    private fun record(id: Int, day: String, time: String, notUpdated: Int) = CareRecordMaster(
        id = id, births_id = 77, children_id = 0, record_type = CareRecordMaster.VALUE_RECORD_TYPE_PEE,
        time = time, record_year = "2026", record_month = "12", record_day = day, is_not_updated = notUpdated
    )

    @Test
    fun aDaysRecordsAndTheNotYetUploadedOnesComeBack() = runBlocking<Unit> {
        records.insertAllMaster(listOf(record(7701, "15", "09:30", 0), record(7702, "15", "07:10", 1), record(7703, "16", "08:00", 0)))
        // 7702 at 07:10 comes before 7701 at 09:30, so a day's records return in time order, and
        // 7703 on the 16th is excluded.
        assertEquals(listOf(7702, 7701), records.getExistContents(77, 0, "2026", "12", "15").map { it.id })
        // Only 7702 was inserted with is_not_updated = 1, so it alone matches the flag value 1.
        assertEquals(listOf(7702), records.getNotUpdatedContents(77, 1).map { it.id })
        records.deleteContents(listOf(7702))
        assertEquals(listOf(7701), records.getExistContents(77, 0, "2026", "12", "15").map { it.id })
    }
}
