/*
 * Handles a tap on a calendar day. Days after today or outside the shown month are ignored.
 * Otherwise the expected birth date and birthday held on the activity may be shifted, the day's
 * parts are stored on the activity, an event is logged and CareRecordActivity is restarted. Day
 * differences come from formatting each Date with dateFormat, appending the date_time_z string and
 * parsing it with dateTimeFormatter. The activity's public fields act as the shared state that is
 * read and written throughout.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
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
 * Reads and writes the activity's fields directly. birth is used only for the birthday check, and
 * birthWithChildren only for the analytics bundle. dateFormat output plus the date_time_z suffix
 * must parse with dateTimeFormatter.
 */
class CareRecordCalendarClickListener (
    private val activity: CareRecordCalendarActivity,
    private val birth: Birth, private val dateFormat: SimpleDateFormat,
    private val dateTimeFormatter: DateTimeFormatter,
    private val birthWithChildren: BirthWithChildren
): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val now = Date()
        // Its output must match getYearMonthSlash() for days of the shown month, or every tap
        // fails the month check.
        val format = SimpleDateFormat("yyyy/MM", Locale.JAPAN)
        // Only dates up to today that belong to the displayed month can be selected
        if (now.compareTo(activity.calendarAdapter?.getDate(position)) >= 0 &&
            activity.calendarAdapter?.getDate(position)?.let { date ->
                activity.calendarAdapter?.let { it.getYearMonthSlash() == format.format(date) }
            } != false) {
            // In birthMode 2 with no stored expected date, taps before the stored birthday are
            // ignored; a null or empty birthday skips this check.
            if (activity.birthMode == 2 &&
                    birth.expectedDateOfBirth() == null &&
                    !birth.birthday.isNullOrEmpty() &&
                    dateFormat.parse(birth.birthday).compareTo(activity.calendarAdapter?.getDate(position)) > 0) {
                return
            }

            var clickedDate: String
            // The shift is realDate − beforeBirth, which equals today − clicked days. Example:
            // with the expected date 1 June, today 10 May and the tap on 5 May, beforeBirth is −27
            // and realDate is −22, so the expected date moves 5 days later, to 6 June.
            if (activity.expectedDateOfBirth != null &&
                activity.birthdayDate == null) {
                var diffBirth = LocalDateTime.parse(
                    (dateFormat.format(activity.expectedDateOfBirth) + activity.getString(R.string.date_time_z)),
                    dateTimeFormatter)
                clickedDate = (dateFormat.format(activity.calendarAdapter?.getDate(position)) + activity.getString(R.string.date_time_z))
                val diffToday = LocalDateTime.parse(
                    (RestUtils.formatNow(dateFormat) + activity.getString(R.string.date_time_z)),
                    dateTimeFormatter)
                val beforeBirth = diffBirth.until(
                    LocalDateTime.parse(clickedDate, dateTimeFormatter),
                    ChronoUnit.DAYS)
                val realDate = diffBirth.until(diffToday, ChronoUnit.DAYS)
                val calendar = Calendar.getInstance()
                calendar.time = activity.expectedDateOfBirth
                calendar.add(Calendar.DATE, -(beforeBirth.toInt() - realDate.toInt()))
                val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(calendar.time)
                // The tap is dropped before anything is written if the shifted date gives fewer
                // than 28 pregnancy weeks.
                if (weeks.toInt() < 28) {
                    return
                }
                activity.expectedDateOfBirth = calendar.time
            } else if (activity.expectedDateOfBirth != null &&
                activity.birthdayDate != null) {
                val birthDiffBirth = LocalDateTime.parse(
                    (dateFormat.format(activity.expectedDateOfBirth) + activity.getString(R.string.date_time_z)),
                    dateTimeFormatter)
                val birthdayDiffBirth = LocalDateTime.parse(
                    (dateFormat.format( activity.birthdayDate) + activity.getString(R.string.date_time_z)),
                    dateTimeFormatter)
                clickedDate = (dateFormat.format(activity.calendarAdapter?.getDate(position)) + activity.getString(R.string.date_time_z))
                val diffToday = LocalDateTime.parse(
                    (RestUtils.formatNow(dateFormat) + activity.getString(R.string.date_time_z)),
                    dateTimeFormatter)
                val beforeBirth = birthDiffBirth.until(
                    LocalDateTime.parse(clickedDate, dateTimeFormatter),
                    ChronoUnit.DAYS)
                val realDateBeforeBirth = birthDiffBirth.until(diffToday, ChronoUnit.DAYS)
                val realDateBirthday = birthdayDiffBirth.until(diffToday, ChronoUnit.DAYS)
                val calendar = Calendar.getInstance()
                calendar.time = activity.expectedDateOfBirth
                // This works out to (today − clicked) days, the same shift as the birthday, so the
                // gap between them is kept. For example, tapping 10 days ago moves it 10 days later.
                calendar.add(Calendar.DATE, -(beforeBirth.toInt() - realDateBeforeBirth.toInt()))
                // Checked before either date is written, so a rejected tap leaves both dates
                // unchanged.
                val (weeks, _) = CalcLogicManager.pregnancyWeekAndDay(calendar.time)
                if (weeks.toInt() < 28) {
                    return
                }
                activity.expectedDateOfBirth = calendar.time
                calendar.time = activity.birthdayDate
                calendar.add(Calendar.DATE, -(beforeBirth.toInt() - realDateBeforeBirth.toInt()))
                activity.birthdayDate = calendar.time
            } else if (activity.birthMode == 2 &&
                activity.expectedDateOfBirth == null &&
                activity.birthdayDate != null) {
                // realDate counts from the clicked day to today, so this is the same today −
                // clicked shift. No week check applies in this branch.
                clickedDate = (dateFormat.format(activity.calendarAdapter?.getDate(position)) + activity.getString(R.string.date_time_z))
                val diffToday = LocalDateTime.parse(
                    (RestUtils.formatNow(dateFormat) + activity.getString(R.string.date_time_z)),
                    dateTimeFormatter)
                val realDate = LocalDateTime.parse(clickedDate, dateTimeFormatter).until(diffToday,
                    ChronoUnit.DAYS)
                val calendar = Calendar.getInstance()
                calendar.time = activity.birthdayDate
                calendar.add(Calendar.DATE, realDate.toInt())
                activity.birthdayDate = calendar.time
            }

            // Uses the default locale, so the weekday name after the digits depends on the device
            // language. For 5 March 2024 the text starts with "20240305".
            val simpleDateFormat = SimpleDateFormat("yyyyMMddE")
            val text = activity.calendarAdapter?.getDate(position)?.let { simpleDateFormat.format(it) }
            // If the adapter is null, text is null and each field becomes the string "null".
            activity.year = text?.substring(0, 4).toString()
            activity.month = text?.substring(4, 6).toString()
            activity.day = text?.substring(6, 8).toString()
            activity.targetText = text?.substring(8, 9).toString()
            // Only non-null dates overwrite these strings; otherwise the activity keeps its
            // earlier values.
            activity.expectedDateOfBirth?.let {
                activity.dateOfBirth = dateFormat.format(it)
            }
            activity.birthdayDate?.let {
                activity.birthday = dateFormat.format(it)
            }

            activity.logEventWithDefaults(
                "Tap_COMMON", AnalyticsEvents.createRecordBundle(
                    "Tap_おせわ記録機能_カレンダー_日付変更_日付選択",
                    birthWithChildren.birth, activity.targetType, activity.recordMonth,
                    activity.year + activity.month + activity.day))

            // finish() only schedules this screen to close, so it can still start the next one.
            // FLAG_ACTIVITY_CLEAR_TOP clears any screens above an existing CareRecordActivity in
            // the task.
            activity.finish()
            val intent = CareRecordActivity.newIntent(
                activity,
                true,
                activity.year,
                activity.month,
                activity.day,
                activity.targetText,
                activity.dateOfBirth,
                activity.birthday,
                false,
                false
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.startActivity(intent)
        }
    }
}
