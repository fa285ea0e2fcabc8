/*
 * Moves a care-record calendar one month back or forward on a tap, then refreshes the widgets
 * around it. onClick logs an analytics event, shifts the adapter's calendar, reloads its dates,
 * rewrites the header and toggles frameLayout2 by comparing the new month with currentMonth. It
 * then sets frameLayout's visibility in one of two ways: from the birthday's year-month, or by
 * running every shown date through CalcLogicManager.pregnancyWeekAndDay and checking whether any
 * result is under 28 weeks. All state it reads or changes lives on the activity and its
 * calendarAdapter. When calendarAdapter is null the month does not move and the header text
 * becomes null.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * currentMonth is matched against the adapter's getYearMonthKey, and birth feeds the early
 * birthday check, while birthWithChildren.birth goes only into the analytics bundle.
 */
class MonthNavClickListener(
    val activity: CareRecordCalendarActivity,
    val birthWithChildren: BirthWithChildren,
    val currentMonth: String,
    val birth: Birth,
    val dateFormat: SimpleDateFormat,
    val dateTimeFormatter: DateTimeFormatter,
    val direction: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0 goes back a month, so any other direction value, such as 1 or -1, moves forward.
        when (direction) {
            0 -> {
                // Both branches build the same bundle: the same event label, target type and
                // record month, plus the activity's year, month and day joined with no separator.
                // The logged event therefore does not say which arrow was pressed.
                val params = AnalyticsEvents.createRecordBundle(
                    "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u30ab\u30ec\u30f3\u30c0\u30fc_\u65e5\u4ed8\u5909\u66f4_\u300c\uff1c\u300d\u300c\uff1e\u300d\u30dc\u30bf\u30f3",
                    birthWithChildren.birth,
                    activity.targetType,
                    activity.recordMonth,
                    "${activity.year}${activity.month}${activity.day}",
                )
                activity.logEventWithDefaults("Tap_COMMON", params)
                activity.calendarAdapter?.apply {
                    // dates is reread from dateManager only after the calendar has shifted, and
                    // notifyDataSetChanged then redraws the grid with those dates.
                    this@apply.dateManager.calendar.add(Calendar.MONTH, -1)
                    this@apply.dates = this@apply.dateManager.calendarDates
                    this@apply.notifyDataSetChanged()
                }
                // The header and the month key below are read after the shift, so they describe
                // the newly shown month.
                activity.binding.textView.text = activity.calendarAdapter?.getYearMonthJapanese()
                // frameLayout2 is hidden only while the shown month equals currentMonth, and it is
                // shown for every other month.
                if (activity.calendarAdapter?.getYearMonthKey() == currentMonth) {
                    activity.binding.frameLayout2.visibility = View.INVISIBLE
                } else {
                    activity.binding.frameLayout2.visibility = View.VISIBLE
                }
                // Birth mode 2 with no expected date and a non-empty birthday sets frameLayout
                // from the birthday alone and returns, so the pregnancy-week scan below is
                // skipped.
                if (activity.birthMode == 2 && birth.expectedDateOfBirth() == null) {
                    if (!birth.birthday.isNullOrEmpty()) {
                        // The birthday needs at least seven characters, or substring throws
                        // StringIndexOutOfBoundsException. frameLayout is shown for any month
                        // whose slash form differs from those seven characters and hidden for the
                        // matching month.
                        if (activity.birthday.substring(0, 7) != activity.calendarAdapter?.getYearMonthSlash()) {
                            activity.binding.frameLayout.visibility = View.VISIBLE
                        } else {
                            activity.binding.frameLayout.visibility = View.INVISIBLE
                        }
                        return
                    }
                }
                // Set when any shown date maps to a pregnancy week below 28
                var hasOtherMonth = false
                // This if and its else scan the dates only when dateOfBirth is non-empty: this
                // branch when birthday is empty, the else branch when it is set. With dateOfBirth
                // empty or no adapter, no date is checked and frameLayout ends up visible.
                if (activity.dateOfBirth.isNotEmpty() && activity.birthday.isEmpty()) {
                    activity.calendarAdapter?.dates?.forEach {
                        // The expected date, each shown date and today are formatted with the
                        // time_mark string appended, then parsed with dateTimeFormatter. If that
                        // text does not fit the formatter, LocalDateTime.parse throws
                        // DateTimeParseException.
                        val expectedDate = "${
                            dateFormat.format(
                                activity.expectedDateOfBirth
                            )
                        }${activity.getString(R.string.time_mark)}"
                        val nextDate = "${
                            dateFormat.format(it)
                        }${activity.getString(R.string.time_mark)}"
                        val currentDate = "${
                            RestUtils.formatNow(dateFormat)
                        }${activity.getString(R.string.time_mark)}"
                        val expectedDateOfBirth =
                            LocalDateTime.parse(expectedDate, dateTimeFormatter)
                        val nextDateTime = LocalDateTime.parse(nextDate, dateTimeFormatter)
                        val currentDateTime = LocalDateTime.parse(currentDate, dateTimeFormatter)
                        // Both counts are whole days measured from the expected date, and they are
                        // negative for days before it.
                        val nextDateBetween = expectedDateOfBirth.until(nextDateTime, ChronoUnit.DAYS).toInt()
                        val currentDateBetween = expectedDateOfBirth.until(currentDateTime, ChronoUnit.DAYS).toInt()
                        val result = Calendar.getInstance()
                        // SimpleDateFormat.parse reads from the start of the string and stops
                        // after a match, so the appended time_mark is ignored here.
                        result.time = dateFormat.parse(expectedDate)
                        // nextDateBetween minus currentDateBetween equals the days from today to
                        // the shown date. For example, a shown date 9 days after today gives 9, so
                        // result is the expected date minus 9 days; a shown date before today
                        // moves result later instead.
                        result.add(Calendar.DATE, -(nextDateBetween - currentDateBetween))
                        val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(result.time)
                        // Any single date under 28 weeks sets the flag. The loop keeps going and
                        // never clears it, so the order of the dates does not matter.
                        if (weeks < 28) {
                            hasOtherMonth = true
                        }
                    }
                } else {
                    val monthDays = activity.calendarAdapter?.dates
                    // This runs the same per-date computation as the branch above, for the case
                    // where both dateOfBirth and birthday are set.
                    if (activity.dateOfBirth.isNotEmpty() && activity.birthday.isNotEmpty()) {
                        monthDays?.forEach {
                            val expectedDate = "${dateFormat.format(activity.expectedDateOfBirth)}${activity.getString(R.string.time_mark)}"
                            val nextDate = "${
                                dateFormat.format(it)
                            }${activity.getString(R.string.time_mark)}"
                            val currentDate = "${
                                RestUtils.formatNow(dateFormat)
                            }${activity.getString(R.string.time_mark)}"
                            val expectedDateOfBirth =
                                LocalDateTime.parse(expectedDate, dateTimeFormatter)
                            val nextDateTime = LocalDateTime.parse(nextDate, dateTimeFormatter)
                            val currentDateTime = LocalDateTime.parse(currentDate, dateTimeFormatter)
                            val nextDateBetween = expectedDateOfBirth.until(nextDateTime, ChronoUnit.DAYS).toInt()
                            val currentDateBetween = expectedDateOfBirth.until(currentDateTime, ChronoUnit.DAYS).toInt()
                            val result = Calendar.getInstance()
                            result.time = dateFormat.parse(expectedDate)
                            result.add(Calendar.DATE, -(nextDateBetween - currentDateBetween))
                            val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(result.time)
                            if (weeks < 28) {
                                hasOtherMonth = true
                            }
                        }
                    }
                }
                // frameLayout is hidden when at least one shown date came out under 28 weeks. It
                // is shown otherwise, including when no dates were checked.
                if (hasOtherMonth) {
                    activity.binding.frameLayout.visibility = View.INVISIBLE
                } else {
                    activity.binding.frameLayout.visibility = View.VISIBLE
                }
            }
            else -> {
                // The forward branch matches the back branch except in three ways. The month moves
                // by +1, the birthday check reads birth.birthday, and the week scan runs whenever
                // dateOfBirth is non-empty, whatever the birthday is.
                val params = AnalyticsEvents.createRecordBundle(
                    "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u30ab\u30ec\u30f3\u30c0\u30fc_\u65e5\u4ed8\u5909\u66f4_\u300c\uff1c\u300d\u300c\uff1e\u300d\u30dc\u30bf\u30f3",
                    birthWithChildren.birth,
                    activity.targetType,
                    activity.recordMonth,
                    "${activity.year}${activity.month}${activity.day}",
                )
                activity.logEventWithDefaults("Tap_COMMON", params)
                activity.calendarAdapter?.apply {
                    this@apply.dateManager.calendar.add(Calendar.MONTH, 1)
                    this@apply.dates = this@apply.dateManager.calendarDates
                    this@apply.notifyDataSetChanged()
                }
                activity.binding.textView.text = activity.calendarAdapter?.getYearMonthJapanese()
                // Stepping forward onto currentMonth hides frameLayout2 again, just as stepping
                // back onto it does.
                if (activity.calendarAdapter?.getYearMonthKey() == currentMonth) {
                    activity.binding.frameLayout2.visibility = View.INVISIBLE
                } else {
                    activity.binding.frameLayout2.visibility = View.VISIBLE
                }
                if (activity.birthMode == 2 && birth.expectedDateOfBirth() == null) {
                    if (!birth.birthday.isNullOrEmpty()) {
                        // birth.birthday also needs at least seven characters here, and its
                        // year-month prefix is compared with getYearMonthSlash.
                        if (birth.birthday.substring(0, 7) != activity.calendarAdapter?.getYearMonthSlash()) {
                            activity.binding.frameLayout.visibility = View.VISIBLE
                        } else {
                            activity.binding.frameLayout.visibility = View.INVISIBLE
                        }
                        // Returning keeps the week scan from overriding the visibility just set.
                        return
                    }
                }
                // Set when any shown date maps to a pregnancy week below 28
                var hasOtherMonth = false
                val monthDays = activity.calendarAdapter?.dates
                // An explicit null check on monthDays takes the place of the safe call used in the
                // back branch; with no adapter the flag stays false.
                if (activity.dateOfBirth.isNotEmpty() && monthDays != null) {
                    monthDays.forEach {
                        val expectedDate = "${
                            dateFormat.format(
                                activity.expectedDateOfBirth
                            )
                        }${activity.getString(R.string.time_mark)}"
                        val nextDate = "${
                            dateFormat.format(it)
                        }${activity.getString(R.string.time_mark)}"
                        val currentDate = "${
                            RestUtils.formatNow(dateFormat)
                        }${activity.getString(R.string.time_mark)}"
                        val expectedDateOfBirth =
                            LocalDateTime.parse(expectedDate, dateTimeFormatter)
                        val nextDateTime = LocalDateTime.parse(nextDate, dateTimeFormatter)
                        val currentDateTime = LocalDateTime.parse(currentDate, dateTimeFormatter)
                        val nextDateBetween = expectedDateOfBirth.until(nextDateTime, ChronoUnit.DAYS).toInt()
                        val currentDateBetween = expectedDateOfBirth.until(currentDateTime, ChronoUnit.DAYS).toInt()
                        val result = Calendar.getInstance()
                        result.time = dateFormat.parse(expectedDate) as java.util.Date
                        // This is the same shift as in the back branch: result ends at the
                        // expected date minus the days from today to the shown date.
                        result.add(Calendar.DATE, -(nextDateBetween - currentDateBetween))
                        val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(result.time)
                        if (weeks < 28) {
                            hasOtherMonth = true
                        }
                    }
                }
                // The final visibility follows the flag exactly as in the back branch.
                if (hasOtherMonth) {
                    activity.binding.frameLayout.visibility = View.INVISIBLE
                } else {
                    activity.binding.frameLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
