/*
 * Builds the month-by-month spans of a pregnancy and of the first two years after birth from a
 * Birth, then looks up and formats those spans for display. createGrowthRecordMonthRange returns
 * pregnancy records (recordType 0) first, with ids counting up from pregnancyStartId. Raising
 * records (recordType 1) follow, with ids counting up from raiseStartId, and each record takes its
 * color in turn from a three-color CycleList. getRecordMonth searches such a list for the record
 * whose day span contains a date, and getDateString and getWeekString turn one record into a
 * label. All of these live in the companion object and share no state between calls.
 */
package jp.co.norvivel.maitama.data.database.entity

import android.graphics.Color

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.CycleList
import jp.co.norvivel.maitama.util.ext.toCalendar

/**
 * One month's span, either pregnancy (recordType 0, with startWeek and endWeek) or raising
 * (recordType 1, weeks left at -1).
 */
data class GrowthRecordMonthRange(
    val targetRecordId: Int,
    val startDate: Date,
    var endDate: Date,
    val startWeek: Int = VALUE_WEEK_UNDEFINED,
    val endWeek: Int = VALUE_WEEK_UNDEFINED,
    val recordType: Int,
    val month: Int,
    val monthColor: Int?
) {
    companion object {
        const val VALUE_WEEK_UNDEFINED = -1

        // 終了日時をその日の終わりまで進める
        private fun addEndTime(date:Date):Date{
            // Adds 23h 59m 59s and 999 ms, so a midnight date becomes, for example, 2020/01/10
            // 23:59:59.999 on the same day.
            val nowCal = Calendar.getInstance()
            nowCal.time = date
            nowCal.add(Calendar.HOUR_OF_DAY, 23)
            nowCal.add(Calendar.MINUTE, 59)
            nowCal.add(Calendar.SECOND, 59)
            nowCal.add(Calendar.MILLISECOND, 999)
            return nowCal.time
        }

        /**
         * Pregnancy months are built by stepping through the pregnancy range seven days at a time
         * and reading the pregnancy week and month of each step from CalcLogicManager, relative to
         * babyBirthDate; a month ends on the last week end before the month changes. Raising
         * months then run from the parsed birthday in calendar-month steps for two years, or,
         * without a birthday, are 25 placeholder records dated Date(0).
         */
        fun createGrowthRecordMonthRange(
            birth: Birth,
            pregnancyStartId: Int,
            raiseStartId: Int
        ): List<GrowthRecordMonthRange> {
            // The birthday string is read as yyyy/MM/dd; a null or unparsable value falls back to
            // expectedDateOfBirth(), and if that is null too the whole call fails with
            // IllegalStateException.
            val babyBirthDate = birth.birthday?.let {
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (e: ParseException) {
                    null
                }
            }
                ?: birth.expectedDateOfBirth()
                ?: throw IllegalStateException("Bad data")

            // calcBirthDate stays null when there is no planned delivery date or it does not
            // parse, and then the pregnancy end below is taken from babyBirthDate.
            val calcBirthDate = birth.plannedDeliveryDate?.let {
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (e: ParseException) {
                    null
                }
            }
            var id = pregnancyStartId

            val records: MutableList<GrowthRecordMonthRange> = mutableListOf()
            var cycler = CycleList(
                *arrayOf(
                    Color.parseColor("#FFEB9B9A"),
                    Color.parseColor("#FFECBA9A"),
                    Color.parseColor("#FFF2CC25")
                )
            )

            // 誕生日（または出産予定日）の266日前を妊娠期間の開始日とする
            val cal = Calendar.getInstance()
            cal.time = babyBirthDate
            cal.add(Calendar.YEAR, 0)
            cal.add(Calendar.MONTH, 0)
            // For a birth date of 2021/01/10 this gives 2020/04/19.
            cal.add(Calendar.DAY_OF_MONTH, -266)
            cal.add(Calendar.HOUR_OF_DAY, 0)
            cal.add(Calendar.MINUTE, 0)
            val pregnancyStart: Date = cal.time

            // 出産予定日（なければ誕生日）の前日を妊娠期間の終了日とする
            val endCal = Calendar.getInstance()
            endCal.time = calcBirthDate ?: babyBirthDate
            endCal.add(Calendar.YEAR, 0)
            endCal.add(Calendar.MONTH, 0)
            endCal.add(Calendar.DAY_OF_MONTH, -1)
            endCal.add(Calendar.HOUR_OF_DAY, 0)
            endCal.add(Calendar.MINUTE, 0)
            val pregnancyEnd: Date = endCal.time

            val pregnancyRange = pregnancyStart..pregnancyEnd

            // Only a parsed birthday counts as born; the expected date used above never starts the
            // raising period.
            val babyStart: Date? = birth.birthday?.let {
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (e: ParseException) {
                    null
                }
            }
            // 誕生日から2年間を育児期間とする
            val monthlyBabyRange: ClosedRange<Date>? =
                babyStart?.let { start ->
                    val babyEndCal = start.toCalendar()
                    val dayOfBirth = babyEndCal.get(Calendar.DAY_OF_MONTH)
                    babyEndCal.add(Calendar.YEAR, 2)
                    // Calendar clamps a birth on Feb 29 to Feb 28 two years on, so one day is
                    // added to land on Mar 1 instead.
                    if (dayOfBirth > babyEndCal.getActualMaximum(Calendar.DAY_OF_MONTH)){
                        babyEndCal.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    start..babyEndCal.time
                }

            // Each pass writes one pregnancy month record starting at day; nextMonth carries the
            // month reached by the previous pass, so the inner loop can tell whether day is still
            // in that month.
            var day = pregnancyRange.start
            var nextMonth = 1
            while (day < pregnancyRange.endInclusive){
                val weekInfo =
                    CalcLogicManager.pregnancyWeekAndDayAt(day, babyBirthDate)
                val week = weekInfo.first
                val month = CalcLogicManager.pregnancyMonth(week)

                var endDate = Date(0)
                var next = day
                var endWeek: Int = -1
                var isLast = false

                // Walks forward one week at a time from next and checks the month of the day after
                // each week's end; when it changes, that week end becomes the record's end, and
                // the loop leaves on its next pass with next pointing at the following week's
                // start.
                while (true){
                    if (nextMonth != month) {
                        break
                    }
                    else{
                        val weekEndCal = Calendar.getInstance()
                        weekEndCal.time = next
                        weekEndCal.add(Calendar.YEAR, 0)
                        weekEndCal.add(Calendar.MONTH, 0)
                        weekEndCal.add(Calendar.DAY_OF_MONTH, 6)
                        weekEndCal.add(Calendar.HOUR_OF_DAY, 0)
                        weekEndCal.add(Calendar.MINUTE, 0)
                        val weekEnd = weekEndCal.time
                        val nextWeek = CalcLogicManager.pregnancyWeekAndDayAt(
                            weekEnd,
                            babyBirthDate
                        ).first

                        val nextWeekStartCal = Calendar.getInstance()
                        nextWeekStartCal.time = weekEnd
                        nextWeekStartCal.add(Calendar.YEAR, 0)
                        nextWeekStartCal.add(Calendar.MONTH, 0)
                        nextWeekStartCal.add(Calendar.DAY_OF_MONTH, 1)
                        nextWeekStartCal.add(Calendar.HOUR_OF_DAY, 0)
                        nextWeekStartCal.add(Calendar.MINUTE, 0)
                        val nextWeekStart = nextWeekStartCal.time

                        nextMonth = CalcLogicManager.pregnancyMonth(
                            CalcLogicManager.pregnancyWeekAndDayAt(
                                nextWeekStart, babyBirthDate
                            ).first
                        )
                        if (nextMonth != month) {
                            endDate = weekEnd
                            endWeek = nextWeek
                        }

                        // 10月になった時にループ抜ける
                        if (nextMonth == 10 && month == 10){
                            // In month 10 the record runs to the day before the birthday if the
                            // baby is born, otherwise to the pregnancy end, and isLast stops the
                            // outer loop once this record is added.
                            next = pregnancyRange.endInclusive
                            if (monthlyBabyRange != null) {
                                val calendatC = Calendar.getInstance()
                                calendatC.time = monthlyBabyRange.start
                                calendatC.add(Calendar.YEAR, 0)
                                calendatC.add(Calendar.MONTH, 0)
                                calendatC.add(Calendar.DAY_OF_MONTH, -1)
                                calendatC.add(Calendar.HOUR_OF_DAY, 0)
                                calendatC.add(Calendar.MINUTE, 0)
                                endDate = calendatC.time
                            }
                            else{
                                endDate = pregnancyRange.endInclusive
                            }
                            endWeek = CalcLogicManager.pregnancyWeekAndDayAt(
                                pregnancyRange.endInclusive,
                                babyBirthDate
                            ).first
                            isLast = true
                            break;
                        }
                        val nextCal = Calendar.getInstance()
                        nextCal.time = weekEnd
                        nextCal.add(Calendar.YEAR, 0)
                        nextCal.add(Calendar.MONTH, 0)
                        nextCal.add(Calendar.DAY_OF_MONTH, 1)
                        nextCal.add(Calendar.HOUR_OF_DAY, 0)
                        nextCal.add(Calendar.MINUTE, 0)
                        next = nextCal.time
                    }
                }
                // Keeps the last stepped week from running past the pregnancy end, and recomputes
                // the week for the shortened end.
                if (endDate > pregnancyRange.endInclusive) {
                    endDate = pregnancyRange.endInclusive
                    endWeek = CalcLogicManager.pregnancyWeekAndDayAt(
                        endDate,
                        babyBirthDate
                    ).first
                }

                // Pregnancy records carry recordType 0, the week at day as startWeek and the next
                // id in sequence from pregnancyStartId.
                records.add(
                    GrowthRecordMonthRange(
                        id,
                        day,
                        endDate,
                        week,
                        endWeek,
                        0,
                        month,
                        cycler.next()
                    )
                )
                id++

                // 10月になって初めてbreakをつけるために必要
                if (isLast) {break}
                day = next
            }

            /*
             * 赤ちゃん
             */
            var idOfRaiseRecord = raiseStartId

            monthlyBabyRange?.let { range ->
                val startDateCal = range.start.toCalendar()
                val endDateCal = range.endInclusive.toCalendar()
                cycler.iterator = null
                var currentCal = startDateCal
                var monthInt = 0
                var month = 1
                // Each pass ends a raising month one day before the same date a whole number of
                // months after the birth, so a birth on 2020/01/10 gives 2020/01/10 to 2020/02/09
                // as month 0, then 2020/02/10 to 2020/03/09 as month 1.
                while (currentCal <= endDateCal){
                    val startMonth = startDateCal.clone() as Calendar
                    startMonth.add(Calendar.MONTH, month)
                    val maxiumDay = startMonth.getActualMaximum(Calendar.DATE)

                    /*
                     * 月末ずれのためにもう一度＋1日して月が変わっているかチェック
                     */
                    val addDayCalendar = startMonth.clone() as Calendar
                    addDayCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    addDayCalendar.add(Calendar.HOUR_OF_DAY, 0)

                    // When adding months clamped the birth day to a shorter month's end, stepping
                    // back one day keeps spans from overlapping: born 2020/01/31, month 1 lands on
                    // 2020/02/29, the day after is the 1st and 31 > 29, so the span ends on
                    // 2020/02/28.
                    if (addDayCalendar.get(Calendar.DAY_OF_MONTH) == 1 && startDateCal.get(Calendar.DATE) > startMonth.get(Calendar.DATE)){
                        startMonth.add(Calendar.DATE, -1)
                    }
                    else if (currentCal.get(Calendar.DATE) > maxiumDay) {
                        startMonth.set(Calendar.DATE, maxiumDay)
                    }
                    else{
                        startMonth.add(Calendar.DATE, -1)
                    }
                    // For months 0 to 23 the end is cut to the two-year end; later spans keep
                    // their full length.
                    if (monthInt < 24)
                    {
                        startMonth.time = minOf(startMonth.time, endDateCal.time)
                    }
                    val record = GrowthRecordMonthRange(
                        idOfRaiseRecord,
                        currentCal.time,
                        startMonth.time,
                        month = monthInt,
                        monthColor = cycler.next(),
                        recordType = 1
                    )

                    records.add(record)
                    monthInt++
                    idOfRaiseRecord++
                    currentCal = startMonth.clone() as Calendar
                    currentCal.add(Calendar.DAY_OF_MONTH, 1)
                    currentCal.add(Calendar.HOUR_OF_DAY, 0)
                    month++
                }
            } ?: run {
                //赤ちゃんが生まれていない
                for (month in 0..24) {
                    val record =
                        GrowthRecordMonthRange(idOfRaiseRecord, Date(0), Date(0), month = month, monthColor = cycler.next(), recordType = 1)
                    records.add(record)
                    idOfRaiseRecord += 1
                }
            }

            return records
        }

        /**
         * Returns a targetRecordId, not a month value: mode 1 searches the records whose ids lie
         * in the pregnancy id range, and any other mode searches those in the raise id range. A
         * record matches when date falls between its start and the last millisecond of its end
         * day; if several match, the later one in list order wins.
         */
        fun getRecordMonth(
            currentBirthMode: Int,
            date: Date,
            monthRanges: List<GrowthRecordMonthRange>?,
            startIdPregnancy: Int,
            endIdPregnancy: Int,
            startIdRaise: Int,
            endIdRaise: Int
        ): Int{
            when(currentBirthMode){
                1 -> {
                    var isMatchTarget = false
                    var monthOfPregnancy = -1
                    var matchedPregnancy = -1
                    // Starts as date itself, so if no record has startIdPregnancy, the fallback to
                    // the last in-range id below still applies.
                    var firstPregnancyStartDate  = date

                    monthRanges?.forEach {pregnancyRecord ->

                        if (!(startIdPregnancy <= pregnancyRecord.targetRecordId && pregnancyRecord.targetRecordId <= endIdPregnancy)){
                            return@forEach
                        }

                        // The end of the record's last day, leaving the caller's records as they are.
                        val pregnancyEndOfDay = addEndTime(pregnancyRecord.endDate)

                        if (pregnancyRecord.targetRecordId ==startIdPregnancy)
                            firstPregnancyStartDate = pregnancyRecord.startDate

                        // 選択された日が妊娠期間に含まれているかどうか
                        if (pregnancyRecord.startDate <= date && date <= pregnancyEndOfDay){
                            isMatchTarget = true
                            matchedPregnancy = pregnancyRecord.targetRecordId
                        }

                        monthOfPregnancy = pregnancyRecord.targetRecordId
                    }

                    // For example, a date after every pregnancy span returns the last pregnancy
                    // id, while a date before the first span returns -1.
                    if (!isMatchTarget && (date >= firstPregnancyStartDate)) {
                        return monthOfPregnancy
                    }
                    else return matchedPregnancy
                }

                else -> {
                    var isMatchTarget = false
                    var monthOfRaise = -1
                    var matchedRaise = -1
                    var firstRaiseStartDate  = date

                    monthRanges?.forEach {raiseRecord ->

                        if (!(startIdRaise <= raiseRecord.targetRecordId && raiseRecord.targetRecordId <= endIdRaise))
                            return@forEach

                        val raiseEndOfDay = addEndTime(raiseRecord.endDate)

                        if (raiseRecord.targetRecordId == startIdRaise) {
                            firstRaiseStartDate = raiseRecord.startDate
                        }

                        /**
                         * 選択された日時が赤ちゃんが始まっていない月だった時の処理
                         */
                        if (raiseRecord.targetRecordId == startIdRaise && raiseRecord.startDate > date) {
                            isMatchTarget = true
                            matchedRaise = raiseRecord.targetRecordId
                        }

                        if (raiseRecord.startDate <= date && date <= raiseEndOfDay) {
                            isMatchTarget = true
                            matchedRaise = raiseRecord.targetRecordId
                        }

                        monthOfRaise = raiseRecord.targetRecordId
                    }

                    if (!isMatchTarget && (date >= firstRaiseStartDate)) {
                        return monthOfRaise
                    }
                    else return matchedRaise
                }
            }
        }

        /**
         * Formats a record as start〜end in yyyy/MM/dd, e.g. 2020/01/10〜2020/02/09. The end is left
         * blank for the last pregnancy record in mode 1 and the last raise record in mode 2, and a
         * null record gives an empty string.
         */
        fun getDateString(
            currentBirthMode: Int,
            monthRange: GrowthRecordMonthRange?,
            maxPregnancyRecordId: Int,
            maxRaiseRecordId: Int
        ): String{
            var dateString = ""
            val sdf = SimpleDateFormat("yyyy/MM/dd")
            monthRange?.run {
                val start = sdf.format(startDate)
                val end: String = if ((currentBirthMode == 1 && targetRecordId == maxPregnancyRecordId) || (currentBirthMode == 2 && targetRecordId == maxRaiseRecordId)) {
                    ""
                } else {
                    sdf.format(endDate)
                }
                dateString = String.format("%s〜%s", start, end)
            }
            return dateString
        }

        /**
         * Builds a label such as 妊娠5週〜8週 from startWeek and endWeek; the record whose id equals
         * maxPregnancyRecordId shows only 妊娠5週〜, and a null record gives an empty string.
         */
        fun getWeekString(
            currentBirthMode: Int,
            monthRange: GrowthRecordMonthRange?,
            maxPregnancyRecordId: Int
        ): String{
            var dateString = ""
            monthRange?.run {
                val start = String.format("妊娠%s週〜", startWeek)
                val end = String.format("%s週", endWeek)
                dateString = String.format("%s%s", start, if (targetRecordId != maxPregnancyRecordId) end else "")
            }
            return dateString
        }
    }
}
