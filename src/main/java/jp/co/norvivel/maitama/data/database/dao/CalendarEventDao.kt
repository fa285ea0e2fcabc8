/*
 * Reads, adds and clears rows in calendar_events. Every read and delete is scoped to one births_id
 * and one calendar day, given as separate year, month and day values.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent

@Dao
interface CalendarEventDao {
    @Insert
    suspend fun insertCalendarEvent(event: CalendarEvent): Long

    @Query("SELECT * FROM calendar_events WHERE births_id = :birthsId AND year = :year AND month = :month AND day = :day ORDER BY default_id ASC")
    suspend fun getCalendarEvents(birthsId: Long, year: Int, month: Int, day: Int): List<CalendarEvent>

    /**
     * Removes every event of that day for the birth, not just one, and does nothing when none
     * match.
     */
    @Query("DELETE FROM calendar_events WHERE births_id = :birthsId AND year = :year AND month = :month AND day = :day")
    suspend fun deleteCalendarEvent(birthsId: Long, year: Int, month: Int, day: Int)
}
