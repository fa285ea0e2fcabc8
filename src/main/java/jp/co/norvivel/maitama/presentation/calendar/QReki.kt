/*
 * Tables are built once per year into a private cache and then copied into the shared monthTable,
 * so every call overwrites the previous year's rows.
 */
package jp.co.norvivel.maitama.presentation.calendar

import android.icu.util.ChineseCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * 旧暦 (太陰太陽暦) の月の表。CalendarEventLoader が [year] と [dayOfYear] を書き、[calcMonthTable] で
 * その年の表を作り、月の始まりを探して [month] と [day] を書き戻す。月の区切り (新月と閏月) は
 * ICU の ChineseCalendar から取る。
 */
object QReki {
    /** グレゴリオ暦の各月の日数。2 月は呼び出し側がその年に合わせて書く */
    val monthDays = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /**
     * Set and read by the caller; calcMonthTable itself writes none of these four.
     */
    var dayOfYear = 0
    var year = 0
    var month = 0
    var day = 0

    /**
     * 1 年のうちに始まる旧暦の月: [1 月 1 日を 1 とする通算日, 月 (閏月は負)]。その年に始まる月が
     * 13 より少ないとき、残りの行は [0, 0]。
     */
    val monthTable = Array(13) { IntArray(2) }

    private val tables = HashMap<Int, Array<IntArray>>()

    fun calcMonthTable(year: Int) {
        val table = tables.getOrPut(year) {
            val rows = Array(13) { IntArray(2) }
            val date = GregorianCalendar(year, Calendar.JANUARY, 1)
            val lunar = ChineseCalendar()
            var row = 0
            // Checks each day of the year and stops at December 31 or after 13 month starts.
            while (date.get(Calendar.YEAR) == year && row < rows.size) {
                lunar.timeInMillis = date.timeInMillis
                if (lunar.get(ChineseCalendar.DAY_OF_MONTH) == 1) {
                    // ChineseCalendar months count from 0, hence the +1; for example a leap fourth
                    // month starting on 10 May of a non-leap year is stored as [130, -4].
                    val lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1
                    rows[row][0] = date.get(Calendar.DAY_OF_YEAR)
                    rows[row][1] = if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) -lunarMonth else lunarMonth
                    row++
                }
                date.add(Calendar.DAY_OF_MONTH, 1)
            }
            rows
        }
        for (i in monthTable.indices) table[i].copyInto(monthTable[i])
    }
}
