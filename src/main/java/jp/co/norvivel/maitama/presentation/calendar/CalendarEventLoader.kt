/*
 * Works out which icon events fall on a given calendar day for one birth record. The constructor
 * reads the record and two lists of week bars once and stores fixed anchor dates: due and delivery
 * dates, milestone and week-bar starts, birthdays and day-count dates. Each load call compares its
 * day against those anchors and also checks fixed dates of the year. It also works out a lunisolar
 * date through the shared QReki object and fetches user-entered events from the repository. Every
 * match adds an icon resource and a priority, and the list comes back sorted by priority.
 */
package jp.co.norvivel.maitama.presentation.calendar

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.repository.CalendarRepository
import jp.co.norvivel.maitama.util.baseDate
import jp.co.norvivel.maitama.util.ext.toCalendar

import kotlinx.coroutines.runBlocking

/**
 * Takes all its inputs at construction; only the repository is kept live, while the birth record
 * and both bar lists are read once and reduced to the Date fields below.
 */
class CalendarEventLoader(birth: Birth,
            milestoneBars: List<CalendarWeekView.AgeWeeksBar>,
            weekBars: ArrayList<CalendarWeekView.AgeWeeksBar>,
            calendarRepository: CalendarRepository) {

    /**
     * Used only by load, which asks it for the user-entered events stored for birthId on the
     * requested day.
     */
    private val repository: CalendarRepository

    /**
     * Key passed with every repository query, so one loader only ever reports events for a single
     * birth record.
     */
    private val birthId: Long
    /**
     * Start of the first week bar. It splits the timeline: bottle and milestone events appear only
     * before it, flower events only on or after it. It is also the base for the birthday and
     * day-count dates.
     */
    private val firstAgeWeekDate: Date
    /**
     * Left null by the Birth method when the record has none; load then skips the due-date check.
     */
    private val expectedBirthDate: Date?    // 出産予定日
    private val plannedDeliveryDate: Date?
    private val birthDate: Date?

    private val baseDate5: Date

    /**
     * Nullable because they are read with getOrNull, so a milestone list that is too short yields
     * null and load skips that check.
     */
    private val milestoneDate2Weeks: Date?
    private val milestoneDate6Weeks: Date?
    private val milestoneDate10Weeks: Date?
    private val milestoneDate14Weeks: Date?
    private val milestoneDate18Weeks: Date?
    private val milestoneDate22Weeks: Date?
    private val milestoneDate26Weeks: Date?
    private val milestoneDate30Weeks: Date?
    private val milestoneDate34Weeks: Date?

    private val weekBarDate1: Date
    /**
     * Unlike the milestones these are non-null and read by direct index, so they are always
     * present once construction succeeds.
     */
    private val weekBarDate2: Date
    private val weekBarDate3: Date
    private val weekBarDate4: Date
    private val weekBarDate5: Date
    private val weekBarDate6: Date
    private val weekBarDate7: Date
    private val weekBarDate8: Date
    private val weekBarDate9: Date
    private val weekBarDate10: Date
    private val weekBarDate11: Date

    /**
     * Shown in load with two icons, the same priority-3 icon used for the actual birth date plus a
     * second one.
     */
    private val firstBirthdayDate: Date // 1歳誕生日
    private val secondBirthdayDate: Date    // 2歳誕生日
    private val day100Date: Date        // お食い初め
    /**
     * Like day100Date, these are fixed day offsets from firstAgeWeekDate, built by the same
     * RestUtils steps with only the day count changed.
     */
    private val day200Date: Date
    private val day300Date: Date
    private val day500Date: Date
    private val day13Date: Date
    private val day6Date: Date

    /**
     * All fields are val and set only here, so the dates stay fixed for the loader's lifetime;
     * changes to the record or lists after construction are not seen.
     */
    init {
        this.repository = calendarRepository

        birthId = birth.id
        // weekBars must hold at least 12 entries. Otherwise construction throws an index
        // exception.
        firstAgeWeekDate = weekBars[0].range.start as Date
        // A null result makes load skip the due-date badge entirely.
        expectedBirthDate = birth.expectedDateOfBirth()
        // The text must match yyyy/MM/dd; text that does not parse becomes null and is treated the
        // same as a missing value.
        plannedDeliveryDate = birth.plannedDeliveryDate?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
            } catch (e: ParseException) {
                null
            }
        }
        // Once this parses, load stops showing the due-date and planned-delivery badges and shows
        // the birth-date badge instead.
        birthDate = birth.birthday?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
            } catch (e: ParseException) {
                null
            }
        }

        // Anchor for the 12-day bottle cycle in load; only whole days elapsed since it matter.
        baseDate5 = baseDate(5)

        // Index n holds the bar whose start is used as the n-week milestone. A list of k entries
        // fills only the indices below k, so the later milestones stay null.
        milestoneDate2Weeks = milestoneBars.getOrNull(2)?.range?.start as Date?
        milestoneDate6Weeks = milestoneBars.getOrNull(6)?.range?.start as Date?
        milestoneDate10Weeks = milestoneBars.getOrNull(10)?.range?.start as Date?
        milestoneDate14Weeks = milestoneBars.getOrNull(14)?.range?.start as Date?
        milestoneDate18Weeks = milestoneBars.getOrNull(18)?.range?.start as Date?
        milestoneDate22Weeks = milestoneBars.getOrNull(22)?.range?.start as Date?
        milestoneDate26Weeks = milestoneBars.getOrNull(26)?.range?.start as Date?
        milestoneDate30Weeks = milestoneBars.getOrNull(30)?.range?.start as Date?
        milestoneDate34Weeks = milestoneBars.getOrNull(34)?.range?.start as Date?

        weekBarDate1 = weekBars[1].range.start as Date
        weekBarDate2 = weekBars[2].range.start as Date
        weekBarDate3 = weekBars[3].range.start as Date
        weekBarDate4 = weekBars[4].range.start as Date
        weekBarDate5 = weekBars[5].range.start as Date
        weekBarDate6 = weekBars[6].range.start as Date
        weekBarDate7 = weekBars[7].range.start as Date
        weekBarDate8 = weekBars[8].range.start as Date
        weekBarDate9 = weekBars[9].range.start as Date
        weekBarDate10 = weekBars[10].range.start as Date
        weekBarDate11 = weekBars[11].range.start as Date

        // Calendar.add clamps to the month's end, so a date on the 29th of February would land on
        // the 28th. Example: 2024-02-29 plus one year gives 2025-02-28, the original day 29
        // exceeds the maximum of 28, and one day is added, giving 2025-03-01.
        val calendar0 = firstAgeWeekDate.toCalendar()
        val day1 = calendar0.get(Calendar.DAY_OF_MONTH)
        calendar0.add(Calendar.YEAR, 1)
        if (day1 > calendar0.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            calendar0.add(Calendar.DAY_OF_MONTH, 1)
        }
        firstBirthdayDate = calendar0.time

        // Same clamping rule over two years. Example: 2024-02-29 becomes 2026-02-28, and one day
        // is added to give 2026-03-01; 2024-01-31 becomes 2026-01-31 with no change.
        val calendar1 = firstAgeWeekDate.toCalendar()
        val day2 = calendar1.get(Calendar.DAY_OF_MONTH)
        calendar1.add(Calendar.YEAR, 2)
        if (day2 > calendar1.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            calendar1.add(Calendar.DAY_OF_MONTH, 1)
        }
        secondBirthdayDate = calendar1.time

        // お食い初め
        val calendar2 = RestUtils.addToCalendar(firstAgeWeekDate, 1, 0, 2, 0)
        // Adds the whole number of days after the first RestUtils step and before the second, so
        // only the day count changes between the six day-offset dates below.
        calendar2.add(Calendar.DATE, 100)
        day100Date = RestUtils.addToDate(calendar2, 11, 0, 12, 0)

        val calendar3 = RestUtils.addToCalendar(firstAgeWeekDate, 1, 0, 2, 0)
        calendar3.add(Calendar.DATE, 200)
        day200Date = RestUtils.addToDate(calendar3, 11, 0, 12, 0)

        val calendar4 = RestUtils.addToCalendar(firstAgeWeekDate, 1, 0, 2, 0)
        calendar4.add(Calendar.DATE, 300)
        day300Date = RestUtils.addToDate(calendar4, 11, 0, 12, 0)

        val calendar5 = RestUtils.addToCalendar(firstAgeWeekDate, 1, 0, 2, 0)
        calendar5.add(Calendar.DATE, 500)
        day500Date = RestUtils.addToDate(calendar5, 11, 0, 12, 0)

        val calendar13 = RestUtils.addToCalendar(firstAgeWeekDate, 1, 0, 2, 0)
        calendar13.add(Calendar.DATE, 13)
        day13Date = RestUtils.addToDate(calendar13, 11, 0, 12, 0)

        val calendar6 = RestUtils.addToCalendar(firstAgeWeekDate, 1, 0, 2, 0)
        calendar6.add(Calendar.DATE, 6)
        day6Date = RestUtils.addToDate(calendar6, 11, 0, 12, 0)
    }

    companion object {
        data class TaianCorrection(
                val range: Any,
                val correctionValue: Int
        )
    }

    /**
     * Insertion order still matters: load sorts with a stable sort, so events of equal priority
     * stay in the order they were added.
     */
    private fun addEvent(events: ArrayList<CalendarEvent>, resId: Int, priority: Int) {
        events.add(CalendarEvent(resId, priority))
    }

    /**
     * Builds the day's events in a fixed order of checks: cycle, milestone, due and birth dates,
     * week bars, birthdays, day counts, seasonal dates, lunisolar label, fixed holidays and stored
     * events. Independent checks can each add icons for the same day. All day checks compare only
     * year, month and day-of-month, so the time of day in date has no effect. The return value is
     * a new list in ascending priority.
     */
    fun load(date: Date): List<CalendarEvent> {
        val events = ArrayList<CalendarEvent>()

        val tokens = arrayOfNulls<Int>(6)
        val calendar = date.toCalendar()
        tokens[0] = calendar.get(Calendar.YEAR)
        tokens[1] = calendar.get(Calendar.MONTH) + 1
        tokens[2] = calendar.get(Calendar.DAY_OF_MONTH)
        tokens[3] = calendar.get(Calendar.HOUR_OF_DAY)
        tokens[4] = calendar.get(Calendar.MINUTE)
        tokens[5] = calendar.get(Calendar.SECOND)

        // The non-null assertions cannot fail because the three slots were just filled from the
        // calendar.
        val year = tokens[0]!!
        val month = tokens[1]!!
        val day = tokens[2]!!

        // toDays truncates, so a 23-hour gap counts as 0 days. Example: 24 whole days after
        // baseDate5 gives 24 % 12 == 0 and the bottle icon is added, while 25 days gives 1 and
        // none is added. Negative gaps only match at exact multiples, since Kotlin's % keeps the
        // sign.
        if (date < firstAgeWeekDate && TimeUnit.MILLISECONDS.toDays(date.time - baseDate5.time).toInt() % 12 == 0) {
            addEvent(events, R.drawable.ic_bottle, 24)
        }

        // Only the first matching milestone date adds an event
        if (date < firstAgeWeekDate) run {
            // Each milestone is checked in ascending week order. A match adds a priority-5 icon
            // and return@run leaves only this run block, so load carries on with the later checks.
            if (milestoneDate2Weeks != null) {
                val date0 = date.toCalendar()
                val date2 = milestoneDate2Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention, 5)
                    return@run
                }
            }
            if (milestoneDate6Weeks != null) {
                val date0 = date.toCalendar()
                val date6 = milestoneDate6Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date6.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date6.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date6.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_2, 5)
                    return@run
                }
            }
            if (milestoneDate10Weeks != null) {
                val date0 = date.toCalendar()
                val date10 = milestoneDate10Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date10.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date10.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date10.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_3, 5)
                    return@run
                }
            }
            if (milestoneDate14Weeks != null) {
                val date0 = date.toCalendar()
                val date14 = milestoneDate14Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date14.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date14.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date14.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_5, 5)
                    return@run
                }
            }
            if (milestoneDate18Weeks != null) {
                val date0 = date.toCalendar()
                val date18 = milestoneDate18Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date18.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date18.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date18.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_6, 5)
                    return@run
                }
            }
            if (milestoneDate22Weeks != null) {
                val date0 = date.toCalendar()
                val date22 = milestoneDate22Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date22.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date22.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date22.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_8, 5)
                    return@run
                }
            }
            if (milestoneDate26Weeks != null) {
                val date0 = date.toCalendar()
                val date26 = milestoneDate26Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date26.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date26.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date26.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_9, 5)
                    return@run
                }
            }
            if (milestoneDate30Weeks != null) {
                val date0 = date.toCalendar()
                val date30 = milestoneDate30Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date30.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date30.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date30.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_10, 5)
                    return@run
                }
            }
            // As the last milestone it needs no return@run, because nothing follows inside the
            // block.
            if (milestoneDate34Weeks != null) {
                val date0 = date.toCalendar()
                val date34 = milestoneDate34Weeks.toCalendar()
                if (date0.get(Calendar.YEAR) == date34.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date34.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date34.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_attention_4, 5)
                }
            }
        }

        // The due date is shown only before a birth date exists, and only when no planned delivery
        // date is set or the due date comes strictly earlier. Example: due 10 March and planned 5
        // March shows no due badge, only the planned-delivery badge; equal dates also suppress it.
        if ((birthDate == null) &&
                (expectedBirthDate != null &&
                        (plannedDeliveryDate == null ||
                                (expectedBirthDate < plannedDeliveryDate)))) {
            // 出産予定日
            val date0 = date.toCalendar()
            val dateExb = expectedBirthDate.toCalendar()
            if (date0.get(Calendar.YEAR) == dateExb.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateExb.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateExb.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_badge_2, 1)
            }
        }

        // Unlike the due-date check, this does not look at the other date, so the planned-delivery
        // badge appears whenever no birth date has parsed.
        if ((birthDate == null) && (plannedDeliveryDate != null)) {
            val date0 = date.toCalendar()
            val dateEpb = plannedDeliveryDate.toCalendar()
            if (date0.get(Calendar.YEAR) == dateEpb.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateEpb.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateEpb.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_badge_3, 2)
            }
        }

        // Uses the same icon and priority 3 as the birthday matches below, so a birth date that
        // falls on a computed birthday gives that icon twice.
        if (birthDate != null) {
            val date0 = date.toCalendar()
            val dateb = birthDate.toCalendar()
            if (date0.get(Calendar.YEAR) == dateb.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateb.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateb.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_badge_9, 3)
            }
        }

        // Only the first matching week bar date adds an event
        run {
            // These checks run on every date, not only before firstAgeWeekDate, and use priority 6
            // where the milestones use 5. Bars 1 to 11 are tried in order and the first matching
            // bar ends the block. The first and last entries pass integer literals straight in as
            // the resource id.
            val date0 = date.toCalendar()
            val week1 = weekBarDate1.toCalendar()
            if (date0.get(Calendar.YEAR) == week1.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week1.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week1.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, 2131165361, 6)
                return@run
            }
            val week2 = weekBarDate2.toCalendar()
            if (date0.get(Calendar.YEAR) == week2.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week2.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week2.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention, 6)
                return@run
            }
            val week3 = weekBarDate3.toCalendar()
            if (date0.get(Calendar.YEAR) == week3.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week3.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week3.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_2, 6)
                return@run
            }
            val week4 = weekBarDate4.toCalendar()
            if (date0.get(Calendar.YEAR) == week4.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week4.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week4.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_3, 6)
                return@run
            }
            val week5 = weekBarDate5.toCalendar()
            if (date0.get(Calendar.YEAR) == week5.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week5.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week5.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_5, 6)
                return@run
            }
            val week6 = weekBarDate6.toCalendar()
            if (date0.get(Calendar.YEAR) == week6.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week6.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week6.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_6, 6)
                return@run
            }
            val week7 = weekBarDate7.toCalendar()
            if (date0.get(Calendar.YEAR) == week7.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week7.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week7.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_8, 6)
                return@run
            }
            val week8 = weekBarDate8.toCalendar()
            if (date0.get(Calendar.YEAR) == week8.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week8.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week8.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_9, 6)
                return@run
            }
            val week9 = weekBarDate9.toCalendar()
            if (date0.get(Calendar.YEAR) == week9.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week9.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week9.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_10, 6)
                return@run
            }
            val week10 = weekBarDate10.toCalendar()
            if (date0.get(Calendar.YEAR) == week10.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week10.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week10.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_attention_4, 6)
                return@run
            }
            val week11 = weekBarDate11.toCalendar()
            if (date0.get(Calendar.YEAR) == week11.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == week11.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == week11.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, 2131165360, 6)
            }
        }

        // The second birthday is checked only when the first does not match. A match adds the
        // shared priority-3 icon plus an age-specific icon at priority 4.
        run {
            val date0 = date.toCalendar()
            val date1y = firstBirthdayDate.toCalendar()
            if (date0.get(Calendar.YEAR) == date1y.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == date1y.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == date1y.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_badge_9, 3)
                addEvent(events, R.drawable.ic_badge_10, 4)
            } else {
                val date2y = secondBirthdayDate.toCalendar()
                if (date0.get(Calendar.YEAR) == date2y.get(Calendar.YEAR) &&
                        date0.get(Calendar.MONTH) == date2y.get(Calendar.MONTH) &&
                        date0.get(Calendar.DAY_OF_MONTH) == date2y.get(Calendar.DAY_OF_MONTH)) {
                    addEvent(events, R.drawable.ic_badge_9, 3)
                    addEvent(events, R.drawable.ic_badge_7, 4)
                }
            }
        }

        // The four day-count dates are tried in ascending order and at most one priority-7 icon is
        // added. Like the week bars, these pass integer literals as resource ids.
        run {
            val date0 = date.toCalendar()
            val dateod = day100Date.toCalendar()
            if (date0.get(Calendar.YEAR) == dateod.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateod.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateod.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, 2131165358, 7)
                return@run
            }
            val date200 = day200Date.toCalendar()
            if (date0.get(Calendar.YEAR) == date200.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == date200.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == date200.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, 2131165363, 7)
                return@run
            }
            val dateh300 = day300Date.toCalendar()
            if (date0.get(Calendar.YEAR) == dateh300.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateh300.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateh300.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, 2131165366, 7)
                return@run
            }
            val date500 = day500Date.toCalendar()
            if (date0.get(Calendar.YEAR) == date500.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == date500.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == date500.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, 2131165369, 7)
            }
        }

        // && binds tighter than ||, so this matches 3 March or 5 May in any year on or after
        // firstAgeWeekDate.
        if (date >= firstAgeWeekDate) {
            if (day == 3 && month == 3 || day == 5 && month == 5) {
                addEvent(events, R.drawable.ic_flower, 12)
            }
        }

        // The day-13 and day-6 checks are independent of each other and of every earlier block, so
        // each can add its own icon.
        val d = day13Date
        run {
            val date0 = date.toCalendar()
            val dateBBase = d.toCalendar()
            if (date0.get(Calendar.YEAR) == dateBBase.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateBBase.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateBBase.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_green, 9)
            }
        }

        val d1 = day6Date
        run {
            val date0 = date.toCalendar()
            val dateDBase = d1.toCalendar()
            if (date0.get(Calendar.YEAR) == dateDBase.get(Calendar.YEAR) &&
                    date0.get(Calendar.MONTH) == dateDBase.get(Calendar.MONTH) &&
                    date0.get(Calendar.DAY_OF_MONTH) == dateDBase.get(Calendar.DAY_OF_MONTH)) {
                addEvent(events, R.drawable.ic_red, 8)
            }
        }

        // Gregorian leap-year rule: 2024 is a leap year, 1900 is not, and 2000 is. The result sets
        // February's length in the shared QReki month table before the day of year is summed.
        var isUruu = year % 4 == 0
        if (year % 100 == 0 ) isUruu = false
        if (year % 400 == 0) isUruu = true
        QReki.monthDays[1] = 28 + (if (isUruu) 1 else 0)
        // Sums the lengths of the months before the current one, with index 0 as January. Example:
        // 2024-03-01 gives 1 + 31 + 29 = 61.
        var now = day
        for (m in 1 until month) {
            now += QReki.monthDays[m - 1]
        }
        // QReki holds shared mutable fields. load writes year and day of year, rebuilds the month
        // table, then reads the table and writes month and day. Another call that changes QReki in
        // between would mix up the result.
        QReki.dayOfYear = now
        QReki.year = year
        QReki.calcMonthTable(QReki.year)

        val monthTable = QReki.monthTable
        // A day before the first table entry belongs to the previous lunisolar year. The year is
        // stepped back and that year's length is added, so the count runs from its start. Example:
        // day 20 of 2025 becomes 20 + 366 = 386 counted from 2024.
        if (QReki.dayOfYear < monthTable[0][0]) {
            QReki.year--
            isUruu = QReki.year % 4 == 0
            if (QReki.year % 100 == 0) isUruu = false
            if (QReki.year % 400 == 0) isUruu = true
            QReki.dayOfYear += 365 + (if (isUruu) 1 else 0)
            QReki.calcMonthTable(QReki.year)
        }

        // Scans from index 12 down to 0 for the latest entry with a nonzero second column whose
        // start day is not after dayOfYear. The month comes from that column and the day is the
        // 1-based offset. Example: start 40 and dayOfYear 45 give day 6. If nothing matches,
        // QReki.month and day keep the values they already held.
        for (m in 12 downTo 0) {
            if (monthTable[m][1] != 0) {
                if (monthTable[m][0] <= QReki.dayOfYear) {
                    QReki.month = monthTable[m][1]
                    QReki.day = QReki.dayOfYear - monthTable[m][0] + 1
                    break
                }
            }
        }

        // Only the absolute month value is used from here on; the sign is dropped before the label
        // is built.
        if (QReki.month < 0) QReki.month = -QReki.month

        // The label name is picked by (month + day) % 6. Example: month 1 day 1 gives index 2, 先勝,
        // while month 3 day 3 gives index 0, 大安. When the year is not positive, the fallback text
        // has no label and no icon follows.
        val gentuHian = arrayOf("大安", "赤口", "先勝", "友引", "先負", "仏滅")
        val strResult = if (QReki.year > 0) {
            "旧暦" + QReki.year + "." +
                    (if (QReki.month < 10) "0" else "") + QReki.month + "." +
                    (if (QReki.day < 10) "0" else "") + QReki.day + " " +
                    gentuHian[(QReki.month + QReki.day) % 6]
        } else {
            "変換不能。入力をチェック！"
        }

        // Works on the built text rather than the index, so only a string that contains 大安 adds
        // the priority-25 icon, which sorts last among the fixed events.
        if (strResult.contains("大安")) {
            addEvent(events, R.drawable.ic_taian, 25)
            // 旧暦で大安の日
        }

        // Fixed by month and day only, so it repeats every year on 1 January with no link to the
        // birth dates.
        if (month == 1 && day == 1) {
            addEvent(events, R.drawable.ic_otoshidama, 22)
            // お年玉
        }

        // Likewise repeats every 25 December, at priority 23.
        if (month == 12 && day == 25) {
            addEvent(events, R.drawable.ic_present, 23)
            // クリスマス
        }

        // runBlocking holds the calling thread until the repository's suspend call returns. Any
        // exception the call throws passes out of load, and the events gathered so far are lost.
        val manualEvents = runBlocking {
            this@CalendarEventLoader.repository.loadCalendarEvents(this@CalendarEventLoader.birthId, date)
        }

        // Stored type codes map to a fixed icon and priority; codes not listed are ignored. Each
        // stored record adds its own event, so two records of the same type show the icon twice.
        for (eventType in manualEvents) {
            if (eventType.eventType == 10) {
                addEvent(events, R.drawable.ic_health, 13)
            } else if (eventType.eventType == 20) {
                addEvent(events, R.drawable.ic_obstetrics, 20)
            } else if (eventType.eventType == 30) {
                addEvent(events, R.drawable.ic_clin_me, 21)
            } else if (eventType.eventType == 40) {
                addEvent(events, R.drawable.ic_trip, 18)
            } else if (eventType.eventType == 50) {
                addEvent(events, R.drawable.ic_baby_name, 11)
            } else if (eventType.eventType == 60) {
                addEvent(events, R.drawable.ic_settlement, 10)
            } else if (eventType.eventType == 70) {
                addEvent(events, R.drawable.ic_cash, 14)
            } else if (eventType.eventType == 80) {
                addEvent(events, R.drawable.ic_calendar_book_2, 16)
            } else if (eventType.eventType == 90) {
                addEvent(events, R.drawable.ic_mama, 17)
            } else if (eventType.eventType == 100) {
                addEvent(events, R.drawable.ic_rice, 15)
            } else if (eventType.eventType == 110) {
                addEvent(events, R.drawable.ic_hair, 19)
            }
        }

        // sortedBy is stable and ascending. Lower numbers come first, and equal priorities keep
        // the order in which the checks added them.
        return events.sortedBy { it.priority }
    }

}
