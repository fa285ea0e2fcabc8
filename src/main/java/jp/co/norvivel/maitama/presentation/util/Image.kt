package jp.co.norvivel.maitama.presentation.util

import jp.co.norvivel.maitama.R

/**
 * Maps digit characters and month numbers to drawable resource ids, in four digit styles plus a
 * month set. A multi-digit number has to be looked up one character at a time, for example "12" as
 * '1' and then '2'.
 */
object Image {

    /**
     * Only '0' through '9' are accepted; any other char, such as '-' or a space, throws
     * IllegalStateException.
     */
    fun getDigitImage(digit: Char): Int = when (digit) {
        '0' -> R.drawable.week_0
        '1' -> R.drawable.week_1
        '2' -> R.drawable.week_2
        '3' -> R.drawable.week_3
        '4' -> R.drawable.week_4
        '5' -> R.drawable.week_5
        '6' -> R.drawable.week_6
        '7' -> R.drawable.week_7
        '8' -> R.drawable.week_8
        '9' -> R.drawable.week_9
        else -> throw IllegalStateException("out of number")
    }

    /**
     * Same digit rule, alt image set.
     */
    fun getDigitAltImage(digit: Char): Int = when (digit) {
        '0' -> R.drawable.week_alt_0
        '1' -> R.drawable.week_alt_1
        '2' -> R.drawable.week_alt_2
        '3' -> R.drawable.week_alt_3
        '4' -> R.drawable.week_alt_4
        '5' -> R.drawable.week_alt_5
        '6' -> R.drawable.week_alt_6
        '7' -> R.drawable.week_alt_7
        '8' -> R.drawable.week_alt_8
        '9' -> R.drawable.week_alt_9
        else -> throw IllegalStateException("out of number")
    }

    /**
     * Same digit rule, large image set.
     */
    fun getDigitLargeImage(digit: Char): Int = when (digit) {
        '0' -> R.drawable.week_large_0
        '1' -> R.drawable.week_large_1
        '2' -> R.drawable.week_large_2
        '3' -> R.drawable.week_large_3
        '4' -> R.drawable.week_large_4
        '5' -> R.drawable.week_large_5
        '6' -> R.drawable.week_large_6
        '7' -> R.drawable.week_large_7
        '8' -> R.drawable.week_large_8
        '9' -> R.drawable.week_large_9
        else -> throw IllegalStateException("out of number")
    }

    /**
     * Same digit rule, small image set.
     */
    fun getDigitSmallImage(digit: Char): Int = when (digit) {
        '0' -> R.drawable.week_small_0
        '1' -> R.drawable.week_small_1
        '2' -> R.drawable.week_small_2
        '3' -> R.drawable.week_small_3
        '4' -> R.drawable.week_small_4
        '5' -> R.drawable.week_small_5
        '6' -> R.drawable.week_small_6
        '7' -> R.drawable.week_small_7
        '8' -> R.drawable.week_small_8
        '9' -> R.drawable.week_small_9
        else -> throw IllegalStateException("out of number")
    }

    /**
     * Months 1 to 12 map to their own image. Zero, negatives and anything above 12 all fall back
     * to month_12 instead of throwing.
     */
    fun getMonthImage(month: Int): Int = when (month) {
        1 -> R.drawable.month_1
        2 -> R.drawable.month_2
        3 -> R.drawable.month_3
        4 -> R.drawable.month_4
        5 -> R.drawable.month_5
        6 -> R.drawable.month_6
        7 -> R.drawable.month_7
        8 -> R.drawable.month_8
        9 -> R.drawable.month_9
        10 -> R.drawable.month_10
        11 -> R.drawable.month_11
        12 -> R.drawable.month_12
        else -> R.drawable.month_12
    }
}
