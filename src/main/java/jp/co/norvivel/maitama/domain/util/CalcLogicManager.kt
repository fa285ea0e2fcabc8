/*
 * Derives child ages and pregnancy progress from dates, measured against currentDate() unless a
 * reference date is passed in. calculateAge splits the gap into years, months and days from
 * calendar fields, and the today-based wrappers and convertMonth build on it. The day counts
 * instead subtract epoch milliseconds and truncate to whole days. Pregnancy weeks and days are
 * counted from a start date set 280 days before the expected delivery date.
 */
package jp.co.norvivel.maitama.domain.util

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.util.currentDate
import jp.co.norvivel.maitama.util.ext.toCalendar

object CalcLogicManager {
    /**
     * 年齢計算
     * @param today 本日の日付
     * @return 年齢情報
     *          first(年齢・年)、second(年齢・月)、third(年齢・日)
     */
    fun calculateAge(birthDate: Date, today: Date): Triple<Int, Int, Int> {
        // Calendar.MONTH is zero-based, hence the +1 here and for the birth date below, giving
        // months 1 to 12.
        val todayFields = arrayOf(
            today.toCalendar().get(Calendar.YEAR),
            today.toCalendar().get(Calendar.MONTH) + 1,
            today.toCalendar().get(Calendar.DAY_OF_MONTH),
            today.toCalendar().get(Calendar.HOUR_OF_DAY),
            today.toCalendar().get(Calendar.MINUTE),
            today.toCalendar().get(Calendar.SECOND))
        val thisYear = todayFields[0]
        val thisMonth = todayFields[1]
        val thisDay = todayFields[2]

        val birth = arrayOf(
            birthDate.toCalendar().get(Calendar.YEAR),
            birthDate.toCalendar().get(Calendar.MONTH) + 1,
            birthDate.toCalendar().get(Calendar.DAY_OF_MONTH),
            birthDate.toCalendar().get(Calendar.HOUR_OF_DAY),
            birthDate.toCalendar().get(Calendar.MINUTE),
            birthDate.toCalendar().get(Calendar.SECOND)
        )
        val birthYear = birth[0]
        val birthMonth = birth[1]
        val birthDay = birth[2]

        //年、月計算
        val monthsDiff = (thisYear - birthYear) * 12 + thisMonth - birthMonth
        //月がまだ(当月を含めて)来ていない場合
        var ageMonths = if (thisDay < birthDay) monthsDiff - 1 else monthsDiff

        //日計算
        var ageDays = if (thisDay >= birthDay) {//普通に計算できるケース
            // Normal case: born on the 10th and today the 25th gives 15 days. When today is the
            // last day of its month but earlier than the birth day, the next branch counts the
            // month as complete: born on the 31st, on 28 February monthsDiff 1 drops to 0 above
            // and is raised back to 1 with 0 days.
            thisDay - birthDay
        } else if (thisDay == today.toCalendar().getActualMaximum(Calendar.DATE) && birthDay > thisDay) {
            //本日対象月の末日、かつ誕生日を迎えていない
            ageMonths++
            0
        } else {
            //前月末日の日数取得
            val calendar1 = today.toCalendar()
            // Going to day 1 and then back one day reaches the last day of the previous month,
            // whatever its length.
            calendar1.set(Calendar.DAY_OF_MONTH, 1)
            val calendar2: Calendar = calendar1.time.toCalendar()
            calendar2.add(Calendar.YEAR, 0)
            calendar2.add(Calendar.MONTH, 0)
            calendar2.add(Calendar.DAY_OF_MONTH, -1)
            val calendar3 = RestUtils.addToDate(calendar2, 11, 0, 12, 0)
            val maxDays = calendar3.toCalendar()[Calendar.DAY_OF_MONTH]

            // Counts the days from the birth day in the previous month plus the days elapsed this
            // month: maxDays 31, birthDay 20 and thisDay 15 give 26. When maxDays is not greater
            // than the birth day, only thisDay is counted.
            if (maxDays > birthDay) maxDays - birthDay + thisDay else thisDay
        }

        //年齢の12ヶ月以上
        val ageYear: Int = ageMonths / 12
        //11ヶ月までの月
        val over12Month = ageMonths - (ageYear * 12)
        // ageMonths 27 becomes 2 years and 3 months, and ageDays passes through unchanged.
        return Triple(ageYear, over12Month, ageDays)
    }

    /**
     * 年齢計算（本日日付時点）
     * @see calculateAge
     * @param birthDate 誕生日
     * @return 年齢
     *          first(年齢・年)、second(年齢・月)、third(年齢・日)
     */
    fun calculateAgeToday(birthDate: Date): Triple<Int, Int, Int> {
        // Results depend on the clock at call time.
        return calculateAge(birthDate, currentDate())
    }

    /**
     * 年齢計算（本日日付時点）
     * @see calculateAgeToday
     */
    fun calcAge(birthDate: Date): Triple<Int, Int, Int> = calculateAgeToday(birthDate)

    /**
     * 誕生日から本日時点の月齢を求める
     * @return first 満月齢（月）、second 何ヶ月目（満月齢+1）
     */
    fun convertMonth(birthDate: Date): Pair<Int, Int> {
        val (ageYear, ageMonth) = calculateAgeToday(birthDate)
        // Counts total completed months, so 1 year 4 months gives (16, 17); leftover days are
        // dropped.
        val months = ageYear * 12 + ageMonth
        return Pair(months, months + 1)
    }

    /**
     * 対象日からの日数計算
     * @param date 対象日付
     * @return 日数
     */
    fun daysSince(date: Date): Int {
        // toDays truncates toward zero, so 47 hours counts as 1 day, and a future date gives zero
        // or a negative count.
        return TimeUnit.MILLISECONDS.toDays(currentDate().time - date.time).toInt()
    }

    /**
     * 出産予定日までの日数計算
     * @param expectedDeliveryDate 出産予定日
     * @param expectedDate expectedDeliveryDateが未設定の場合に使う日付
     * @return 出産予定日までの日数
     *          出産予定日を過ぎている場合は"0"を返す
     */
    fun daysUntil(expectedDeliveryDate: Date?, expectedDate: Date): Long {
        // expectedDate is used only when expectedDeliveryDate is null.
        val gap =
            TimeUnit.MILLISECONDS.toDays((expectedDeliveryDate ?: expectedDate).time - currentDate().time)
        // Because of truncation and this clamp, a past date or anything less than a full day ahead
        // returns 0.
        return max(gap, 0L)
    }

    /**
     * 月齢計算
     * @param ageInMonths 年齢（月）
     * @return 月齢
     */
    fun pregnancyMonth(ageInMonths: Int): Int {
        // Every 4 units of input advance one month, starting from 1: inputs 0 to 3 give 1, 15
        // gives 4, and 36 or more is capped at 10.
        val month = (ageInMonths / 4) + 1
        return if (month > 10) 10 else month
    }

    /** 妊娠週から妊娠月を求める。@see pregnancyMonth */
    fun weekToMonth(week: Int): Int = pregnancyMonth(week)

    /** 妊娠週から妊娠月を求める。@see pregnancyMonth */
    fun calcPregnancyMonth(week: Int): Int = pregnancyMonth(week)

    /**
     * 対象日付の妊娠週と日数計算
     * @param expectedDate 出産予定日
     * @return first 妊娠週
     *         second 日数
     */
    fun pregnancyWeekAndDay(expectedDate: Date): Pair<Int, Int> {
        val today = currentDate()
        //出産予定日を受胎日に変更（280日前）
        val calendar = RestUtils.addToCalendar(expectedDate, 1, 0, 2, 0)
        // Stepping 280 days back from the adjusted delivery date gives the start date from which
        // weeks are counted.
        calendar.add(Calendar.DAY_OF_MONTH, -280)
        val date = RestUtils.addToDate(calendar, 11, 0, 12, 0)

        // Truncated to whole days. If the current date is before the start date, the week and day
        // come out negative, because Kotlin division and remainder keep the sign.
        val pregnantDay = TimeUnit.MILLISECONDS.toDays(today.time - date.time).toInt()
        return if (pregnantDay <= 294) {  //42週×7日＝294日以内
            // For example, 100 days gives week 14, day 2.
            Pair(pregnantDay / 7, pregnantDay % 7)
        } else {  //42W0Dを超えた場合、表示は42W0D固定
            Pair(42, 0)
        }
    }

    /**
     * 対象日付の妊娠週と日数計算(修正用)
     * @param date 対象日付
     * @param expectedDeliveryDate 出産予定日
     * @return first 妊娠週
     *         second 日数
     */
    fun pregnancyWeekAndDayAt(date: Date, expectedDeliveryDate: Date): Pair<Int, Int> {
        //出産予定日を受胎日に変更（280日前）
        val calendar = expectedDeliveryDate.toCalendar()
        calendar.add(Calendar.YEAR, 0)
        calendar.add(Calendar.MONTH, 0)
        calendar.add(Calendar.DAY_OF_MONTH, -280)
        val startDate = RestUtils.addToDate(calendar, 11, 0, 12, 0)

        // Unlike pregnancyWeekAndDay, the result for the given date is not capped at 42 weeks.
        val pregnantDay = TimeUnit.MILLISECONDS.toDays(date.time - startDate.time).toInt()
        return Pair(pregnantDay / 7, pregnantDay % 7)
    }
}
