/*
 * Builds Android Bundles of string parameters for analytics events from a Birth record and record
 * data shown on screen. Most builders combine a record month label, a date label and a
 * current-month label. The current-month functions derive that label from the Birth: in mode 1, a
 * pregnancy month from weekOrMonthWithDay; in mode 2, the child's age in months from the birthday.
 * The nested objects declare no members, except Test, which holds a list of request names.
 */
package jp.co.norvivel.maitama.presentation.util

import android.os.Bundle

import androidx.core.os.bundleOf

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

/**
 * A singleton, so every helper here is stateless and can be called from anywhere without setup.
 */
object AnalyticsEvents {

    /**
     * Returns "ninshin_<n>m" in mode 1, "ikuji_<n>m" in mode 2, and "" for a null Birth, a null
     * pair or any other mode. In mode 2 it throws IllegalStateException when the birthday is null
     * or can't be parsed.
     */
    @JvmStatic
    fun currentMonth(birth: Birth?): String {
        var date: Date? = null
        // The pair is checked before the mode, so a null pair yields "" even in mode 2, without
        // the birthday being read.
        val pair = birth?.weekOrMonthWithDay()
        var value = ""
        if (pair != null && birth != null) {
            if (birth.mode == 1) {
                // pair.first is cast to Number, so it must hold a numeric value at runtime or the
                // cast throws ClassCastException.
                value = String.format("ninshin_%sm", CalcLogicManager.calcPregnancyMonth((pair.first as Number).toInt()))
            } else if (birth.mode == 2) {
                val birthday = birth.birthday
                if (birthday != null) {
                    try {
                        // A new SimpleDateFormat is built on each call, with the pattern
                        // yyyy/MM/dd and a fixed US locale so that parsing does not depend on the
                        // device locale.
                        date = SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                    } catch (e: ParseException) {
                        // an unparsable birthday is treated as missing below
                    }
                    if (date != null) {
                        // age in whole months: years * 12 + months
                        val age = CalcLogicManager.calcAge(date)
                        // For example, calcAge giving 1 year and 3 months yields 15 and the label
                        // "ikuji_15m".
                        return String.format("ikuji_%sm", (age.first as Number).toInt() * 12 + (age.second as Number).toInt())
                    }
                }
                // Reached both when the birthday is null and when parsing failed, with the same
                // message in either case.
                throw IllegalStateException("birthday is null")
            }
        }
        // Still "" unless the mode 1 branch assigned it.
        return value
    }

    /**
     * Unlike the other record builders, the "name" entry is a fixed string here rather than a
     * parameter.
     */
    fun createBodyTemperatureBundle(
        mode: Int,
        recordMonth: String,
        recordDate: String?,
        time: String,
        bodyTemperature: String,
        birth: Birth?
    ): Bundle {
        // recordMonth is normalised through toIntOrNull, so "05" becomes "5". A non-numeric month
        // becomes null, which String.format prints as "null", giving "ninshin_nullm" in mode 1.
        return bundleOf(
            "name" to "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u4f53\u6e29\u767b\u9332_\u767b\u9332\u5b8c\u4e86",
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate),
            "time" to time,
            "body_temperature" to bodyTemperature
        )
    }

    fun createCommentBundle(
        mode: Int,
        name: String?,
        recordMonth: String,
        recordDate: String?,
        comment: String,
        birth: Birth?
    ): Bundle {
        return bundleOf(
            "name" to name,
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate),
            "comment" to comment
        )
    }

    /**
     * A null date is formatted as the text "null", for example "ikuji_null". A mode other than 1
     * or 2 gives "".
     */
    fun dateValue(mode: Int, date: String?): String {
        return when (mode) {
            1 -> String.format("ninshin_%s", date)
            2 -> String.format("ikuji_%s", date)
            else -> ""
        }
    }

    /**
     * Adds an "m" suffix to the month: mode 2 with "5" gives "ikuji_5m", and any other mode gives
     * "".
     */
    fun recordMonthValue(mode: Int, month: String?): String {
        return when (mode) {
            1 -> String.format("ninshin_%sm", month)
            2 -> String.format("ikuji_%sm", month)
            else -> ""
        }
    }

    /**
     * Holds a single "name" entry, which may be null.
     */
    fun createNameBundle(name: String?): Bundle {
        return bundleOf("name" to name)
    }

    fun createSettingBundle(
        name: String?,
        birth: Birth?,
        mode: Int,
        recordMonth: String,
        recordDate: String,
        enabled: Boolean
    ): Bundle {
        // The flag is sent as the string "1" or "0", not as a Boolean.
        val setting = if (enabled) "1" else "0"
        return bundleOf(
            "name" to name,
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate),
            "setting" to setting
        )
    }

    /**
     * Produces the same single-key bundle as createNameBundle.
     */
    fun createNameOnlyBundle(name: String?): Bundle {
        return bundleOf("name" to name)
    }

    /**
     * Either value may be null, and bundleOf stores the null under its key.
     */
    fun createNameValueBundle(name: String?, value: String?): Bundle {
        return bundleOf("name" to name, "value" to value)
    }

    @JvmStatic
    fun createRecordBundle(
        name: String?,
        birth: Birth?,
        mode: Int,
        recordMonth: String,
        recordDate: String
    ): Bundle {
        return bundleOf(
            "name" to name,
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate)
        )
    }

    fun createTimeBundle(
        mode: Int,
        name: String?,
        recordMonth: String,
        recordDate: String?,
        time: String,
        birth: Birth?
    ): Bundle {
        return bundleOf(
            "name" to name,
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate),
            "time" to time
        )
    }

    fun createMilkAmountBundle(
        name: String?,
        birth: Birth?,
        mode: Int,
        recordMonth: String,
        recordDate: String?,
        time: String,
        milkAmount: String
    ): Bundle {
        return bundleOf(
            "name" to name,
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate),
            "time" to time,
            "milk_amount" to milkAmount
        )
    }

    fun createFractionBundle(
        name: String?,
        birth: Birth?,
        mode: Int,
        recordMonth: String,
        recordDate: String,
        time: String,
        leftFraction: String,
        rightFraction: String
    ): Bundle {
        return bundleOf(
            "name" to name,
            "record_month" to recordMonthValue(mode, recordMonth.toIntOrNull()?.toString()),
            "current_month" to currentMonth(birth),
            "date" to dateValue(mode, recordDate),
            "time" to time,
            "left_fraction" to leftFraction,
            "right_fraction" to rightFraction
        )
    }

    /**
     * Works like currentMonth but takes a non-null Birth, so only the pair, the mode and the
     * birthday decide between "", a label and the exception.
     */
    @JvmStatic
    fun currentMonthLabelChecked(birth: Birth): String {
        val pair = birth.weekOrMonthWithDay()
        var value = ""
        if (pair != null) {
            if (birth.mode == 1) {
                value = String.format("ninshin_%sm", CalcLogicManager.calcPregnancyMonth((pair.first as Number).toInt()))
            } else if (birth.mode == 2) {
                val birthday = birth.birthday
                if (birthday != null) {
                    var date: Date? = null
                    try {
                        date = SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                    } catch (e: ParseException) {
                        // an unparsable birthday is treated as missing below
                    }
                    if (date != null) {
                        // age in whole months: years * 12 + months
                        val age = CalcLogicManager.calcAge(date)
                        return String.format("ikuji_%sm", (age.first as Number).toInt() * 12 + (age.second as Number).toInt())
                    }
                }
                throw IllegalStateException("birthday is null")
            }
        }
        return value
    }

    /**
     * Differs from currentMonth only in the mode 2 label, which has no "m" suffix: 15 months gives
     * "ikuji_15". Mode 1 still gives "ninshin_<n>m".
     */
    fun careRecordCurrentMonth(birth: Birth?): String {
        var date: Date? = null
        val pair = birth?.weekOrMonthWithDay()
        var value = ""
        if (pair != null && birth != null) {
            if (birth.mode == 1) {
                value = String.format("ninshin_%sm", CalcLogicManager.calcPregnancyMonth((pair.first as Number).toInt()))
            } else if (birth.mode == 2) {
                val birthday = birth.birthday
                if (birthday != null) {
                    try {
                        date = SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                    } catch (e: ParseException) {
                        // an unparsable birthday is treated as missing below
                    }
                    if (date != null) {
                        // age in whole months: years * 12 + months
                        val age = CalcLogicManager.calcAge(date)
                        return String.format("ikuji_%s", (age.first as Number).toInt() * 12 + (age.second as Number).toInt())
                    }
                }
                throw IllegalStateException("birthday is null")
            }
        }
        return value
    }

    /**
     * Unlike the mode-based builders, this takes an Int recordType (0 or 1) and uses
     * careRecordMonth and careRecordCurrentMonth, so a childcare label here has no "m" suffix.
     */
    fun createScreenBundle(screenName: String?, birth: Birth?, recordType: Int, recordMonth: Int): Bundle {
        return bundleOf(
            "screen_name" to screenName,
            "record_month" to careRecordMonth(recordType, recordMonth),
            "current_month" to careRecordCurrentMonth(birth)
        )
    }

    @JvmStatic
    fun createTapBundle(
        tapName: String?,
        birth: Birth?,
        recordType: Int = -1,
        recordMonth: Int = 0,
        comment: String = "",
        selectedTags: String = "",
        tagName: String = "",
        tagId: String = "",
        photo: String = "",
        date: String = ""
    ): Bundle {
        return bundleOf(
            "tap_name" to tapName,
            "record_month" to careRecordMonth(recordType, recordMonth),
            "current_month" to careRecordCurrentMonth(birth),
            "comment" to comment,
            "selected_tags" to selectedTags,
            "tag_name" to tagName,
            "tag_id" to tagId,
            "photo" to photo,
            "date" to date
        )
    }

    // record type 0 is pregnancy, 1 is childcare
    fun careRecordMonth(recordType: Int, month: Int): String {
        // With month 3, type 0 gives "ninshin_3m" and type 1 gives "ikuji_3". Any other type,
        // including the -1 default from createTapBundle, gives "".
        return when (recordType) {
            0 -> String.format("ninshin_%sm", month)
            1 -> String.format("ikuji_%s", month)
            else -> ""
        }
    }

    /**
     * This and the following nested objects declare no members of their own, apart from the list
     * in Test.
     */
    object AutoOpen

    object BackupAndRestore

    object BirthReport

    object Calendar

    object CareRecordConversion

    object CareRecordError

    object CareRecordEventDateValue

    object CareRecordEventMonthValue

    object CareRecordScreenName

    object CareRecordTap

    object Common

    object CommunitySetting

    object CommunityTutorial

    object Coupon

    object CurrentMonthValue

    object CurrentWeekValue

    object CurrentYearsOldValue

    object Favorite

    object Food

    object GrowthNotification

    object GrowthRecordEvent

    object GrowthRecordEventValue

    object GrowthRecordScreenName

    object GrowthRecordTap

    object Home

    object Menu

    object MuteUserList

    object MyProfile

    object NoData

    object Notice

    object OthersProfile

    object Post

    object PostDetail

    object PostList

    object PostSearch

    object PostSearchResult

    object PostViolationReport

    object ProfileEdit

    object PushNotification

    object ReadArticle

    object Review

    object Shop

    object Splash

    object Survey

    object Test {
        @JvmField
        val requestNames = arrayListOf(
            "\u6295\u7a3f\u4e00\u89a7\u53d6\u5f97",
            "\u6295\u7a3f\u8a73\u7d30\u53d6\u5f97",
            "\u6295\u7a3f\u5c65\u6b74\u53d6\u5f97",
            "\u8fd4\u4fe1\u4ed8\u304d\u6295\u7a3f\u4e00\u89a7\u53d6\u5f97",
            "\u65b0\u7740\u8fd4\u4fe1\u30b3\u30e1\u30f3\u30c8\u53d6\u5f97(\u30a2\u30af\u30bb\u30b9\u5b8c\u4e86\u5f8c)",
            "\u65b0\u7740\u8fd4\u4fe1\u30b3\u30e1\u30f3\u30c8\u53d6\u5f97(\u30a2\u30af\u30bb\u30b9\u5236\u5fa1\u524d)",
            "\u65b0\u7740\u7de8\u96c6\u90e8QA\u53d6\u5f97(\u30a2\u30af\u30bb\u30b9\u5b8c\u4e86\u5f8c)",
            "\u65b0\u7740\u7de8\u96c6\u90e8QA\u53d6\u5f97(\u30a2\u30af\u30bb\u30b9\u5236\u5fa1\u524d)",
            "\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb\u53d6\u5f97",
            "\u30d7\u30ed\u30d5\u30a3\u30fc\u30eb\u66f4\u65b0",
            "\u6295\u7a3f\u8a2d\u5b9a",
            "\u6295\u7968\u8a2d\u5b9a",
            "\u30cf\u30fc\u30c8\u8a2d\u5b9a",
            "\u30c6\u30fc\u30de\u5225\u30cf\u30fc\u30c8\u8a2d\u5b9a",
            "\u6295\u7a3f\u691c\u7d22\u7d50\u679c\u4e00\u89a7\u53d6\u5f97"
        )
    }

    object UserViolationReport

    object Webview
}
