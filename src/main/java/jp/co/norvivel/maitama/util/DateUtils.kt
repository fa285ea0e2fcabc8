/*
 * Formats dates for display and builds reference dates. The companion's getTimeAgo turns the gap
 * between a LocalDateTime and now into a relative label taken from string resources. The top-level
 * functions return java.util.Date values for midnight today, the current instant, Tokyo time, a
 * date some years back or a day in January 2000. Values built from today() use the default time
 * zone and have every time field zeroed.
 */
package jp.co.norvivel.maitama.util

import android.content.Context
import jp.co.norvivel.maitama.R
import org.threeten.bp.DateTimeException
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateUtils {

    companion object {

        /**
         * A new SimpleDateFormat is built on each call and uses the default locale and time zone,
         * so an invalid pattern throws IllegalArgumentException here.
         */
        fun formatCurrentDate(format: String): String {
            val sdf = SimpleDateFormat(format)
            val date = Date(System.currentTimeMillis())
            return sdf.format(date)
        }

        /**
         * @param time 基準となる日時
         * @return 経過7日以上　：　日付(yyyy/MM/dd)
         *         経過1日以上　：　日数
         *         経過1時間以上：　時間数
         *         それ以外　　：　分数
         */
        fun getTimeAgo(context: Context, time: LocalDateTime): String {
            val now = LocalDateTime.now()
            var seconds = time.until(now, ChronoUnit.SECONDS)
            var nanos = 0L
            if (time.isSupported(ChronoField.NANO_OF_SECOND) && now.isSupported(ChronoField.NANO_OF_SECOND)) {
                try {
                    val nanos1 = time.getLong(ChronoField.NANO_OF_SECOND)
                    val nanos2 = now.getLong(ChronoField.NANO_OF_SECOND)
                    nanos = nanos2 - nanos1
                    // Gives nanos the same sign as seconds, e.g. seconds 5 with a nano difference
                    // of -300000000 becomes 700000000, so the Duration below holds 5.7 s and
                    // getSeconds still returns 5.
                    if (seconds > 0 && nanos < 0) {
                        nanos += 1000000000
                    } else if (seconds < 0 && nanos > 0) {
                        nanos -= 1000000000
                    } else if (seconds == 0L && nanos != 0L) {
                        // When the two times are less than a second apart, seconds is recomputed
                        // against now carrying time's nanosecond, e.g. 10.9 to 11.2 gives 1 with
                        // nanos -700000000, so the Duration equals 0.3 s; on failure seconds stays
                        // 0.
                        try {
                            val adjusted = now.with(ChronoField.NANO_OF_SECOND, nanos1)
                            seconds = time.until(adjusted, ChronoUnit.SECONDS)
                        } catch (ignored: DateTimeException) {
                        } catch (ignored: ArithmeticException) {
                        }
                    }
                } catch (ignored: DateTimeException) {
                } catch (ignored: ArithmeticException) {
                }
            }
            val duration = Duration.ofSeconds(seconds, nanos)
            val second = duration.getSeconds()

            // Branches are tested from the largest unit down, e.g. 90000 seconds gives 1 day and
            // 7200 gives 2 hours; a future time less than a minute ahead still shows 0 minutes,
            // and one further ahead falls through to the empty string.
            return when {
                second / 86400 >= 7 -> {
                    //日付
                    time.toLocalDate().toString().replace("-", "/")
                }
                second / 86400 > 0 -> {
                    //日
                    String.format(context.getString(R.string.day_1), second / 86400)
                }
                second / 3600 > 0 -> {
                    //時間
                    String.format(context.getString(R.string.hour_1), second / 3600)
                }
                second / 60 >= 0 -> {
                    //分
                    String.format(context.getString(R.string.min_1), second / 60)
                }
                else -> ""
            }
        }
    }
}

/**
 * 今日の日付（時刻は0:00:00.000）
 */
fun today(): Date = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * Returns midnight today, the same as today(), not the current time of day.
 */
fun currentDate(): Date = today()

/**
 * 日付が未設定・解析できない場合の日付（今日）
 */
fun defaultDate(): Date = today()

/**
 * 現在日時
 */
fun currentDateTime(): Date = Date()

/**
 * 日本時間の現在日時
 */
fun jstNow(): Date = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).time

/**
 * 今日から指定年数前の日付
 */
fun dateYearsAgo(years: Int): Date = today().let {
    // Starts from midnight today, so the result also has a zero time of day once Calendar.add has
    // moved the year back.
    Calendar.getInstance().apply {
        time = it
        add(Calendar.YEAR, -years)
    }.time
}

/**
 * 入力できる最小の日付（今日から指定年数前）
 */
fun minDate(years: Int): Date = dateYearsAgo(years)

/**
 * 12日周期の基準日（2000年1月の指定日。2000/01/05は戌の日）
 */
fun baseDate(day: Int): Date = Calendar.getInstance().apply {
    // clear() zeroes every field, so the result is midnight at the start of that day in the
    // default zone; lenient setting rolls a day past 31 into February.
    clear()
    set(2000, Calendar.JANUARY, day)
}.time
