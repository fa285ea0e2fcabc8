/*
 * Formats a count of seconds as a clock-style string.
 */
package jp.co.norvivel.maitama.util

class TimeUtils {
    companion object {
        /**
         * 時間、分、秒の文字列をフォーマットする
         * @param sec 秒
         * @return 時間、分、秒の文字列
         */
        fun formatDuration(sec: Int): String? {
            if (sec < 0) {
                return null
            }
            if (sec == 0) {
                return "00:00"
            }

            // For example, 3725 gives h=1, m=2, s=5 and "1:02:05", while 125 gives "02:05"; the
            // hour field is not padded and can run past one digit.
            val h = sec / 3600
            val m = sec % 3600 / 60
            val s = sec % 60
            if (h <= 0) {
                return String.format("%1\$02d:%2\$02d", m, s)
            }
            return String.format("%1\$01d:%2\$02d:%3\$02d", h, m, s)
        }
    }
}
