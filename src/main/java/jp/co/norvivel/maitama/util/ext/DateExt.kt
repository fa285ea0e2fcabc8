/*
 * Returns a Calendar in the default zone and locale, set to this Date's instant.
 */
package jp.co.norvivel.maitama.util.ext

import java.util.Calendar
import java.util.Date

/**
 * 日付を[Calendar]型に変換する
 */
fun Date.toCalendar() = Calendar.getInstance().also {
    it.time = this
}
