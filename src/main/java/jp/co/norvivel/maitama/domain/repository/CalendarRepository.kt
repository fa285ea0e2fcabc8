/*
 * Reads and writes calendar events per birth and day through CalendarEventDao. loadCalendarEvents
 * turns a Date into year, month and day, so events are matched by calendar day.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.CalendarEventDao
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent
import jp.co.norvivel.maitama.util.ext.toCalendar
import java.util.Calendar
import java.util.Date

class CalendarRepository(internal val calendarEventDao: CalendarEventDao) {

    suspend fun loadCalendarEvents(birthsId: Long, date: Date): List<CalendarEvent> {

        // 日時を年・月・日などに分解する
        val (year, month, day) = date.toCalendar().run {
            // The month is made 1-based here, so January (Calendar.MONTH 0) is queried as 1.
            arrayOf(
                get(Calendar.YEAR),
                // Calendar.MONTHは0始まりなので+1する
                get(Calendar.MONTH) + 1,
                get(Calendar.DAY_OF_MONTH),
                get(Calendar.HOUR_OF_DAY),
                get(Calendar.MINUTE),
                get(Calendar.SECOND)
            )
        }
        return calendarEventDao.getCalendarEvents(birthsId, year, month, day)
    }

    suspend fun insertCalendarEvent(event: CalendarEvent) = calendarEventDao.insertCalendarEvent(event)
    /**
     * Year, month and day are passed as given, so callers should use the same 1-based month that
     * loadCalendarEvents queries with.
     */
    suspend fun deleteCalendarEvent(birthsId: Long, year: Int, month: Int, day: Int) = calendarEventDao.deleteCalendarEvent(birthsId, year, month, day)
}
