/*
 * Checks AppDatabase's Room DAOs in Robolectric under a plain Application, so the app's own
 * startup does not run. The tests cover a birth read back with its children and deleted with them,
 * the care records of one day after an update and a delete, and the order in which three other
 * list queries return their rows. db comes from AppDatabase.getDatabase for each test instance.
 */
package jp.co.norvivel.maitama.data.database

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.database.entity.NoteDialog
import jp.co.norvivel.maitama.data.database.entity.ReadWebPages
import jp.co.norvivel.maitama.data.database.entity.RoomMaster
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    private val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    @Test
    fun birthWithTwoChildrenIsReadBackAndDeletedWithThem() = runBlocking {
        // insertBirth returns the new row id, which becomes the children's births_id.
        val birthId = db.birthDao().insertBirth(Birth.createRaiseMode(enabled = true, birthday = "2024/01/15", roomId = null))
        db.childDao().insertChild(Child(birthsId = birthId, name = "たろう"))
        // Only the second child's id is kept; the cascade check below uses it.
        val childId = db.childDao().insertChild(Child(birthsId = birthId, name = "はなこ"))

        val read = db.birthDao().getBirth(birthId)!!
        assertEquals("2024/01/15", read.birth.birthday)
        // The children come back in the order they were inserted.
        assertEquals(listOf("たろう", "はなこ"), read.children.map { it.name })

        db.birthDao().deleteBirth(read.birth)
        assertNull(db.birthDao().getBirth(birthId))
        // children.births_id cascades on delete
        assertNull(db.childDao().getChild(childId) as Child?)
    }

    @Test
    fun careRecordsOfOneDayComeBackOrderedByTime() = runBlocking {
        val dao = db.careRecordMasterDao()
        // Every record shares births_id 1, children_id 0 and May 2024; day defaults to "1"; id 0
        // lets Room assign the key.
        fun record(time: String, day: String = "1") = CareRecordMaster(
            id = 0, births_id = 1, children_id = 0, record_type = CareRecordMaster.VALUE_RECORD_TYPE_MILK,
            time = time, contents1 = 100f, record_year = "2024", record_month = "5", record_day = day
        )
        // insert returns a Long row id; toInt matches the Int id that the read rows carry.
        val noon = dao.insert(record("12:15")).toInt()
        val morning = dao.insert(record("07:30")).toInt()
        val night = dao.insert(record("21:00")).toInt()
        // This record is on day 2, so the day-1 query must leave it out.
        dao.insert(record("08:00", day = "2"))

        // Moves the noon record to 06:45 and sets contents1 to 120 and the mama comment, so it
        // should now sort first.
        dao.update(noon, 1, 0, "06:45", 120f, 0f, "ママ", "")
        dao.deleteContent(night)

        val day = dao.getExistContents(1, 0, "2024", "5", "1")
        // After the update and the delete, 06:45 (noon's id) sorts before 07:30 (morning's id);
        // the zero-padded times also compare correctly as text.
        assertEquals(listOf(noon, morning), day.map { it.id })
        assertEquals(listOf("06:45", "07:30"), day.map { it.time })
        assertEquals(120f, day[0].contents1)
        assertEquals("ママ", day[0].mama_comment)
    }

    @Test
    fun listsComeInTheOrderTheirQueriesDeclare() = runBlocking {
        db.noteDialogDao().insert(NoteDialog(0, 9, "2024/01/01"))
        db.noteDialogDao().insert(NoteDialog(0, 9, "2024/02/01"))
        // Both queries return the later confirm_date first, for the theme-9 list and for the full
        // list alike.
        assertEquals(listOf("2024/02/01", "2024/01/01"), db.noteDialogDao().getThemeContents(9)!!.map { it.confirm_date })
        assertEquals(listOf("2024/02/01", "2024/01/01"), db.noteDialogDao().getContents().map { it.confirm_date })

        db.readArticlePagesDao().insert(ReadWebPages(0, "記事", "https://example.com/a", "2024/01/01 10:00"))
        db.readArticlePagesDao().insert(ReadWebPages(0, "記事", "https://example.com/a", "2024/03/01 10:00"))
        // Two rows share the URL; first() must be the one with the latest readAt.
        assertEquals("2024/03/01 10:00", db.readArticlePagesDao().getExistContents("https://example.com/a").first().readAt)

        db.roomMasterDao().insert(RoomMaster(0, 1, 10, null))
        db.roomMasterDao().insert(RoomMaster(0, 1, 11, null))
        // Rooms come back in ascending post_id, 10 and then 11.
        assertEquals(listOf(10, 11), db.roomMasterDao().getContents().map { it.post_id })
    }
}
