/*
 * Stores one child's pregnancy or raising record as a Room entity whose dates are yyyy/MM/dd
 * strings, and derives one birth date from them. The derivation tries, in order, the birthday, the
 * planned delivery date, the expected date, and then the last menstrual date plus 280 days. The
 * mode decides whether weekOrMonthWithDay counts pregnancy weeks or age in months. Companion
 * factories build a record for each mode, and validate checks every set date against range getters
 * that are recomputed from today. File-private helpers parse with Locale.US, shift dates through
 * Calendar and format with Android DateFormat.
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
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.util.dateYearsAgo
import jp.co.norvivel.maitama.util.today
import jp.co.norvivel.maitama.util.ext.toCalendar

/**
 * The companion factories store enabled as 1 or 0, and mode holds MODE_PREGNANCY or MODE_RAISE.
 */
@Entity
data class Birth(
    @PrimaryKey @ColumnInfo val id: Long = 0,
    @ColumnInfo var enabled: Int,
    @ColumnInfo val mode: Int,
    @ColumnInfo val expectedDateOfBirth: String?, // yyyy/MM/dd
    @ColumnInfo val lastMenstrualDate: String?, // yyyy/MM/dd when lastMenstrualDate exists, add 280 days to Date -> dateBirth
    @ColumnInfo val plannedDeliveryDate: String?, // yyyy/MM/dd
    @ColumnInfo val birthday: String?, // yyyy/MM/dd
    @ColumnInfo var lastUpdateDateOfBirthday: String?,
    @ColumnInfo var roomId: String?
) {

    /**
     * Throws IllegalStateException when all four strings are null or empty, or when the last
     * menstrual date cannot be parsed. Adding 280 days to the last menstrual date gives a date 40
     * weeks later.
     */
    fun dateOfBirthString(): String {
        return if (!birthday.isNullOrEmpty()) {
            // In case of baby's birthday exists
            birthday
        } else if (!plannedDeliveryDate.isNullOrEmpty()) {
            // In case of planned delivery exists
            plannedDeliveryDate
        } else if (!expectedDateOfBirth.isNullOrEmpty()) {
            expectedDateOfBirth
        } else {
            // In case of last menstrual
            lastMenstrualDate?.let { lastMenstrual ->
                if (lastMenstrual.isEmpty()) {
                    throw IllegalStateException("Date is not registered")
                }
                val date = lastMenstrual.stringToDate("yyyy/MM/dd") ?: throw IllegalStateException("Bad date format")
                date.addToCalendar(plusDate = 280).format("yyyy/MM/dd")
            } ?: throw IllegalStateException("Date is not registered")
        }
    }

    /**
     * Throws the same exceptions as dateOfBirthString, and returns null only when the chosen
     * string fails to parse.
     */
    fun dateOfBirth(): Date? {
        return dateOfBirthString().stringToDate("yyyy/MM/dd")
    }

    /**
     * Follows the same order as dateOfBirthString, but returns an empty string as soon as a
     * birthday exists.
     */
    fun dateOfExpectedBirthString(): String {
        return if (!birthday.isNullOrEmpty()) {
            ""
        } else if (!plannedDeliveryDate.isNullOrEmpty()) {
            plannedDeliveryDate
        } else if (!expectedDateOfBirth.isNullOrEmpty()) {
            expectedDateOfBirth
        } else {
            lastMenstrualDate?.let { lastMenstrual ->
                if (lastMenstrual.isEmpty()) {
                    throw IllegalStateException("Date is not registered")
                }
                val date = lastMenstrual.stringToDate("yyyy/MM/dd") ?: throw IllegalStateException("Bad date format")
                date.addToCalendar(plusDate = 280).format("yyyy/MM/dd")
            } ?: throw IllegalStateException("Date is not registered")
        }
    }

    /**
     * Ignores the birthday and returns an empty string instead of throwing when no pregnancy date
     * is set.
     */
    fun dateOfExpectedBirthNotBirthdayString(): String {
        return when {
            !plannedDeliveryDate.isNullOrEmpty() -> plannedDeliveryDate
            !expectedDateOfBirth.isNullOrEmpty() -> expectedDateOfBirth
            !lastMenstrualDate.isNullOrEmpty() -> {
                val date = lastMenstrualDate.stringToDate("yyyy/MM/dd") ?: throw IllegalStateException("Bad date format")
                date.addToCalendar(plusDate = 280).format("yyyy/MM/dd")
            }
            else -> ""
        }
    }

    /**
     * The file name depends only on id, so every record still holding the default id 0 points to
     * the same file.
     */
    fun getBabyImageFile(context: Context): File {
        return File(context.filesDir, "baby_image_$id.png")
    }

    /**
     * Does not consult plannedDeliveryDate, and returns null when neither source string parses.
     */
    fun expectedDateOfBirth(): Date? {
        if (!expectedDateOfBirth.isNullOrEmpty()) {
            return expectedDateOfBirth.stringToDate("yyyy/MM/dd")
        } else {
            return lastMenstrualDate?.takeUnless { it.isEmpty() }?.stringToDate("yyyy/MM/dd")?.addToCalendar(plusDate = 280)
        }
    }

    /**
     * The range covers the 280 days ending at dateOfBirth(), which still throws when no date is
     * registered.
     */
    fun pregnancyPeriod(): ClosedRange<Date>? {
        val birth = dateOfBirth() ?: return null
        val start = birth.addToCalendar(plusDate = -280)
        return start..birth
    }

    fun weekOrMonth(): Int {
        return weekOrMonthWithDay().first
    }

    // week or month, day
    fun weekOrMonthWithDay(): Pair<Int, Int> {
        return if (mode == MODE_PREGNANCY) {
            CalcLogicManager.pregnancyWeekAndDay(expectedDateOfBirth()!!)
        } else {
            CalcLogicManager.calculateAgeToday(birthday?.stringToDate("yyyy/MM/dd")!!).let {
                Pair(it.first * 12 + it.second, it.third)
            }
        }
    }

    /**
     * Copies every field but sets mode to 2 and replaces the birthday, and
     * lastUpdateDateOfBirthday is carried over unchanged.
     */
    fun toRaiseMode(birthday: String): Birth {
        return Birth(
            id, enabled, 2, expectedDateOfBirth, lastMenstrualDate, plannedDeliveryDate,
            birthday, lastUpdateDateOfBirthday, roomId
        )
    }

    /*
     * Checks that every registered date parses and lies within its allowed range
     */
    fun validate(): Boolean {
        // At least one of the expected date, the last menstrual date or the birthday must be set,
        // because a planned delivery date on its own does not count here.
        if (expectedDateOfBirth == null && lastMenstrualDate == null && birthday == null) {
            return false
        }
        // All four dates share this lower bound, while each upper bound comes from a companion
        // range read at the time of this call. An empty string fails to parse and makes the result
        // false.
        val birthdayMin = dateYearsAgo(1)
        expectedDateOfBirth?.let { dateStr ->
            val date = dateStr.stringToDate("yyyy/MM/dd") ?: return false
            if (date < birthdayMin || date > expectedDateRange.endInclusive) {
                return false
            }
        }
        lastMenstrualDate?.let { dateStr ->
            val date = dateStr.stringToDate("yyyy/MM/dd") ?: return false
            if (date < birthdayMin || date > lastMenstrualDateRange.endInclusive) {
                return false
            }
        }
        plannedDeliveryDate?.let { dateStr ->
            val date = dateStr.stringToDate("yyyy/MM/dd") ?: return false
            if (date < birthdayMin || date > plannedDeliveryDateRange.endInclusive) {
                return false
            }
        }
        birthday?.let { dateStr ->
            val date = dateStr.stringToDate("yyyy/MM/dd") ?: return false
            if (date < birthdayMin || date > birthdayRange.endInclusive) {
                return false
            }
        }
        return true
    }

    companion object {
        const val MODE_PREGNANCY = 1
        const val MODE_RAISE = 2

        fun createPregnancyMode(
            id: Long = 0,
            enabled: Boolean,
            expectedDateOfBirth: String? = null,
            lastMenstrualDate: String? = null,
            plannedDeliveryDate: String? = null,
            roomId: String? = null
        ): Birth {
            return Birth(
                id = id, enabled = if (enabled) 1 else 0, mode = MODE_PREGNANCY,
                expectedDateOfBirth = expectedDateOfBirth,
                lastMenstrualDate = lastMenstrualDate,
                plannedDeliveryDate = plannedDeliveryDate,
                birthday = null,
                lastUpdateDateOfBirthday = null,
                roomId = roomId
            )
        }

        fun createRaiseMode(id: Long = 0, enabled: Boolean, birthday: String?, roomId: String?): Birth {
            return Birth(
                id = id, enabled = if (enabled) 1 else 0, mode = MODE_RAISE,
                expectedDateOfBirth = null, lastMenstrualDate = null, plannedDeliveryDate = null,
                birthday = birthday, lastUpdateDateOfBirthday = null,
                roomId = roomId
            )
        }

        /**
         * Custom getters rebuild each range on every read, so the bounds move with today().
         */
        val birthdayRange: ClosedRange<Date> get() {
            val start = dateYearsAgo(1)
            val end = today()
            return start..end
        }

        val expectedDateRange: ClosedRange<Date> get() {
            // The range starts 14 days before today and ends 280 days after that start, which is
            // 266 days after today.
            val start = today().addToCalendar(plusDate = -14)
            val end = start.addToCalendar(plusDate = 280)
            return start..end
        }

        val lastMenstrualDateRange: ClosedRange<Date> get() {
            val start = dateYearsAgo(1)
            // The range ends 14 days before today, so a last menstrual date within the past two
            // weeks is rejected.
            val end = today().addToCalendar(plusDate = -14)
            return start..end
        }

        val plannedDeliveryDateRange: ClosedRange<Date> get() {
            val start = today().addToCalendar(plusDate = -14)
            val end = start.addToCalendar(plusDate = 280)
            return start..end
        }
    }
}

// Parses the text with the given pattern, null when it cannot be parsed
private fun String.stringToDate(pattern: String): Date? {
    // A new formatter is made on every call, and Locale.US keeps the parsing independent of the
    // device locale.
    return try {
        SimpleDateFormat(pattern, Locale.US).parse(this)
    } catch (e: ParseException) {
        null
    }
}

private fun Date.addToCalendar(
    plusYear: Int = 0,
    plusMonth: Int = 0,
    plusDate: Int = 0,
    plusHour: Int = 0,
    plusMinute: Int = 0
): Date {
    // The fields are added in the order year, month, day, hour, minute, and Calendar.add carries
    // any overflow, so adding 280 days rolls correctly across months and years.
    val calendar = toCalendar()
    calendar.add(Calendar.YEAR, plusYear)
    calendar.add(Calendar.MONTH, plusMonth)
    calendar.add(Calendar.DATE, plusDate)
    calendar.add(Calendar.HOUR_OF_DAY, plusHour)
    calendar.add(Calendar.MINUTE, plusMinute)
    return calendar.time
}

private fun Date.format(pattern: String): String {
    // Android DateFormat returns a CharSequence, so the result is converted to a String here.
    return DateFormat.format(pattern, this).toString()
}
