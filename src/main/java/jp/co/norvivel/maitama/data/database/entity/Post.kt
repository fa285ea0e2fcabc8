/*
 * Holds one registration row that is either in pregnancy mode, with due-date strings or a last
 * menstrual date, or in raise mode with a birthday, all kept as "yyyy/MM/dd" strings. Display
 * helpers pick the first non-empty date in a fixed priority order. When none is set, they derive a
 * due date 280 days after the last menstrual date. validate checks each set date against the
 * companion's ranges, which are recomputed from today on every access. weekOrMonthWithDay passes
 * the chosen date to CalcLogicManager, so the mode must match the fields that are filled.
 */
package jp.co.norvivel.maitama.data.database.entity

import android.content.Context
import android.text.format.DateFormat
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.data.rest.addToCalendar
import jp.co.norvivel.maitama.data.rest.addToDate
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.util.minDate
import jp.co.norvivel.maitama.util.today
import jp.co.norvivel.maitama.util.ext.toCalendar

/**
 * 投稿モデル
 *
 * データベースに保存する投稿情報（出産予定日、赤ちゃんの生年月日）を定義します。
 */
@Entity
data class Post(
    @PrimaryKey @ColumnInfo val id: Long = 0L,
    @ColumnInfo var enabled: Int,
    /**
     * 動作モードで、[MODE_PREGNANCY], [MODE_RAISE]いずれか。
     */
    @ColumnInfo val mode: Int,
    @ColumnInfo val expectedDateOfBirth: String?,
    @ColumnInfo val lastMenstrualDate: String?,
    @ColumnInfo val plannedDeliveryDate: String?,
    /**
     * 赤ちゃんの生年月日。
     */
    @ColumnInfo val birthday: String?
) {
    /**
     * 赤ちゃん画像を保持するファイル。
     */
    fun getBabyImageFile(context: Context): File = File(context.filesDir, "baby_image_${id}.png")

    /**
     * 表示用の生年月日を取得します。
     * 日付の形式が不正な場合はnull値を返します。
     *
     * @throws IllegalStateException 日付が設定されていない場合にスローされます。
     */
    fun dateOfBirth(): Date? = dateOfBirthString().parseAsDate()

    /**
     * 表示用の生年月日文字列を取得します。
     *
     * 生年月日、分娩予定日、出産予定日の順に判定し、設定済みの値を返します。
     * いずれも未設定の場合には最終生理日に280日を加えた日を返します。
     *
     * @throws IllegalStateException 日付が設定されていない場合、または最終生理日の形式が不正な場合にスローされます。
     */
    fun dateOfBirthString(): String =
        if (!birthday.isNullOrEmpty()) birthday
        else if (!plannedDeliveryDate.isNullOrEmpty()) plannedDeliveryDate
        else if (!expectedDateOfBirth.isNullOrEmpty()) expectedDateOfBirth
        else if (!lastMenstrualDate.isNullOrEmpty()) expectedDateOfExpectedBirthString()
        else throw IllegalStateException("Date is not registered")

    /**
     * 表示用の出産予定日文字列を取得します。
     *
     * 生年月日が設定されている場合は空文字を返します。
     * 未設定の場合は分娩予定日、出産予定日の順に判定し、
     * どちらも未設定の場合は最終生理日から280日後の日付を返します。
     *
     * @throws IllegalStateException 日付が設定されていない場合、または最終生理日の形式が不正な場合にスローされます。
     */
    fun dateOfExpectedBirthString(): String =
        if (!birthday.isNullOrEmpty()) ""
        else if (!plannedDeliveryDate.isNullOrEmpty()) plannedDeliveryDate
        else if (!expectedDateOfBirth.isNullOrEmpty()) expectedDateOfBirth
        else if (!lastMenstrualDate.isNullOrEmpty()) expectedDateOfExpectedBirthString()
        else throw IllegalStateException("Date is not registered")

    /**
     * 出産予定日を取得します。
     * 出産予定日が無い場合は最終生理日から計算されるおおよその出産予定日を取得します。
     * それも無い場合には、null値を返します。
     */
    fun expectedDateOfBirth(): Date? {
        // Only expectedDateOfBirth and lastMenstrualDate are consulted here, not
        // plannedDeliveryDate or birthday, and an unparsable expectedDateOfBirth yields null
        // without falling back to the menstrual date.
        return if (!expectedDateOfBirth.isNullOrEmpty()) {
            expectedDateOfBirth.parseAsDate()
        } else if (!lastMenstrualDate.isNullOrEmpty()) {
            val d = lastMenstrualDate.parseAsDate() ?: return null
            // The same sequence of addToCalendar, a 280-day shift and addToDate is used in
            // expectedDateOfExpectedBirthString, so the computed due date and the displayed one
            // agree.
            val calendar = addToCalendar(d, 1, 0, 2, 0)
            calendar.add(Calendar.DAY_OF_MONTH, 280)
            addToDate(calendar, 11, 0, 12, 0)
        } else {
            null
        }
    }

    /**
     * おおよその出産予定日文字列を最終生理日から取得します。
     *
     * @throws IllegalStateException 最終生理日の形式が不正な場合にスローされます。
     */
    private fun expectedDateOfExpectedBirthString(): String {
        // Callers reach this only after checking that lastMenstrualDate is non-empty, which is
        // what keeps the !! from throwing; the result is formatted as yyyy/MM/dd so that
        // dateOfBirth can parse it again.
        val date = lastMenstrualDate!!.parseAsDate() ?: throw IllegalStateException("Bad date format")
        val calendar = addToCalendar(date, 1, 0, 2, 0)
        calendar.add(Calendar.DAY_OF_MONTH, 280)
        val expected = addToDate(calendar, 11, 0, 12, 0)
        return DateFormat.format("yyyy/MM/dd", expected).toString()
    }

    /**
     * 妊娠期間を取得します。
     *
     * 生年月日の形式が不正な場合はnull値を返します。
     *
     * @return 生年月日の280日前から生年月日までの範囲
     */
    fun pregnancyPeriod(): ClosedRange<Date>? {
        // dateOfBirthString throws when no date is set, so null here means only that the chosen
        // date failed to parse; the range then starts 280 days before the birth date, mirroring
        // the forward calculation from the last menstrual date.
        val dob = dateOfBirth() ?: return null
        val calendar = addToCalendar(dob, 1, 0, 2, 0)
        calendar.add(Calendar.DAY_OF_MONTH, -280)
        return addToDate(calendar, 11, 0, 12, 0)..dob
    }

    /**
     * 生年月日を設定した育児モードの投稿を生成します。
     *
     * @param birthday 赤ちゃんの生年月日
     */
    fun toRaiseMode(birthday: String) = Post(id, enabled, MODE_RAISE,
                expectedDateOfBirth, lastMenstrualDate, plannedDeliveryDate, birthday)

    /**
     * 投稿の妥当性を検査します。
     *
     * @return 投稿に適した日付が設定されていた場合true。
     */
    fun validate(): Boolean {
        // plannedDeliveryDate alone is not enough to pass, because it is left out of this null
        // check.
        if (expectedDateOfBirth == null && lastMenstrualDate == null && birthday == null) return false
        // Every set field is checked against this shared lower bound and against only the upper
        // end of its own range. An empty string fails because parsing it throws and yields null.
        // For example, a birthday of tomorrow lies past birthdayRange's end of today, so validate
        // returns false.
        val min = minDate(1)
        expectedDateOfBirth?.let {
            val date = it.parseAsDate() ?: return false
            if (date < min || expectedDateRange.endInclusive < date) return false }
        lastMenstrualDate?.let {
            val date = it.parseAsDate() ?: return false
            if (date < min || lastMenstrualDateRange.endInclusive < date) return false }
        plannedDeliveryDate?.let {
            val date = it.parseAsDate() ?: return false
            if (date < min || plannedDeliveryDateRange.endInclusive < date) return false }
        birthday?.let {
            val date = it.parseAsDate() ?: return false
            if (date < min || birthdayRange.endInclusive < date) return false }
        return true
    }

    /**
     * 表示用の週数または月数を取得します。
     *
     * @return 妊娠中の場合は週数、育児中の場合は月数を返します。
     */
    fun weekOrMonth(): Int = weekOrMonthWithDay().first

    /**
     * 表示用の週数または月数と日数を取得します。
     *
     * @return 妊娠中の場合は週数と日数、育児中の場合は月数と日数のペアを返します。
     */
    fun weekOrMonthWithDay(): Pair<Int, Int> {
        // Pregnancy mode needs expectedDateOfBirth or lastMenstrualDate to parse; otherwise the !!
        // throws, and a post with only plannedDeliveryDate set is not used here.
        if (mode == MODE_PREGNANCY) {
            val (week, day) = CalcLogicManager.pregnancyWeekAndDay(expectedDateOfBirth()!!)
            return week to day
        }
        // Months are flattened across years, so 1 year, 3 months and 10 days becomes 15 to 10; a
        // missing or unparsable birthday throws at the !!.
        val (years, months, days) = CalcLogicManager.calculateAgeToday(birthday?.parseAsDate()!!)
        return (years * 12 + months) to days
    }

    /**
     * The factories write the literal mode values 1 and 2, which must stay equal to MODE_PREGNANCY
     * and MODE_RAISE, and they store enabled as 1 or 0.
     */
    companion object {
        /** 妊娠モードを表します。 */
        const val MODE_PREGNANCY = 1
        /** 育児モードを表します。 */
        const val MODE_RAISE = 2

        /**
         * 妊娠モードの投稿を生成します。
         */
        fun createPregnancyMode(id: Long = 0L, enabled: Boolean,
                                expectedDateOfBirth: String? = null,
                                lastMenstrualDate: String? = null,
                                plannedDeliveryDate: String? = null)
                = Post(id, if (enabled) 1 else 0, 1,
                    expectedDateOfBirth, lastMenstrualDate, plannedDeliveryDate, null)

        /**
         * 育児モードの投稿を生成します。
         */
        fun createRaiseMode(id: Long = 0L, enabled: Boolean, birthday: String?)
                = Post(id, if (enabled) 1 else 0, 2, null, null, null, birthday)

        /**
         * 生年月日の日付範囲。
         *
         * @return 最小日付から今日まで
         */
        val birthdayRange: ClosedRange<Date>
            get() = minDate(1)..today()

        /**
         * 出産予定日の日付範囲。
         *
         * @return 今日の2週間前から、その280日後まで
         */
        val expectedDateRange: ClosedRange<Date>
            get() {
                // Because the getter recomputes from today() on each read, the window moves every
                // day; the zero YEAR and MONTH additions leave the calendar unchanged.
                val calendar = today().toCalendar()
                calendar.add(Calendar.YEAR, 0)
                calendar.add(Calendar.MONTH, 0)
                calendar.add(Calendar.DAY_OF_MONTH, -14)
                val min = addToDate(calendar, 11, 0, 12, 0)
                val maxCalendar = min.toCalendar()
                maxCalendar.add(Calendar.YEAR, 0)
                maxCalendar.add(Calendar.MONTH, 0)
                // The maximum is counted from the shifted minimum rather than from today. With
                // today on June 15, the window starts from June 1 before addToDate and ends 280
                // days after that start.
                maxCalendar.add(Calendar.DAY_OF_MONTH, 280)
                val max = addToDate(maxCalendar, 11, 0, 12, 0)
                return min..max
            }

        /**
         * 最終生理日の日付範囲。
         *
         * @return 最小日付から今日の2週間前まで
         */
        val lastMenstrualDateRange: ClosedRange<Date>
            get() {
                // The upper end is computed exactly like the start of expectedDateRange, so the
                // two bounds stay equal as long as both calculations match.
                val min = minDate(1)
                val calendar = today().toCalendar()
                calendar.add(Calendar.YEAR, 0)
                calendar.add(Calendar.MONTH, 0)
                calendar.add(Calendar.DAY_OF_MONTH, -14)
                val max = addToDate(calendar, 11, 0, 12, 0)
                return min..max
            }

        /**
         * 分娩予定日の日付範囲。[expectedDateRange]と同様の計算式になっている
         * ため現状はエイリアスとします。
         */
        val plannedDeliveryDateRange: ClosedRange<Date> get() = expectedDateRange
    }
}

/**
 * "yyyy/MM/dd"形式の文字列を日付に変換します。形式が不正な場合はnull値を返します。
 */
private fun String.parseAsDate(): Date? =
    try { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(this) } catch (e: ParseException) { null }
