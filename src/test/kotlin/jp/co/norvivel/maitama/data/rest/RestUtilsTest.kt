package jp.co.norvivel.maitama.data.rest

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The care record and calendar screens stamp records with formatNow and step dates with addToCalendar/addToDate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestUtilsTest {
    private val format = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPAN)

    @Test
    fun formatsTheCurrentTime() {
        val before = format.format(Date())
        val now = RestUtils.formatNow(format)
        assertTrue(now == before || now == format.format(Date()))
    }

    @Test
    fun stepsDatesAcrossMonthEnds() {
        val calendar = RestUtils.addToCalendar(format.parse("2024/01/31 00:00")!!, Calendar.YEAR, 0, Calendar.MONTH, 1)
        assertEquals("2024/02/29 00:00", format.format(calendar.time))
        calendar.add(Calendar.DATE, 1)
        assertEquals("2024/03/01 00:00", format.format(RestUtils.addToDate(calendar, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)))

        val back = RestUtils.addToCalendar(format.parse("2023/03/01 00:00")!!, Calendar.YEAR, 0, Calendar.MONTH, 0)
        back.add(Calendar.DATE, -1)
        assertEquals("2023/02/28 00:00", format.format(RestUtils.addToDate(back, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)))
        val later = RestUtils.addToCalendar(format.parse("2023/12/31 23:00")!!, Calendar.YEAR, 0, Calendar.MONTH, 0)
        assertEquals("2024/01/01 00:30", format.format(RestUtils.addToDate(later, Calendar.HOUR_OF_DAY, 1, Calendar.MINUTE, 30)))
    }
}
