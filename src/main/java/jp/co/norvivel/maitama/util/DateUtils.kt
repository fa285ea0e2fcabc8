package jp.co.norvivel.maitama.util

import android.content.Context
import jp.co.norvivel.maitama.R
import org.threeten.bp.DateTimeException
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.ChronoUnit
import java.text.SimpleDateFormat
import java.util.Date

class DateUtils {

    companion object {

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
                    if (seconds > 0 && nanos < 0) {
                        nanos += 1000000000
                    } else if (seconds < 0 && nanos > 0) {
                        nanos -= 1000000000
                    } else if (seconds == 0L && nanos != 0L) {
                        try {
                            val adjusted = now.o(nanos1, ChronoField.NANO_OF_SECOND)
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
