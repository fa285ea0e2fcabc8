package jp.co.norvivel.maitama.data.rest

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

object RestUtils {

    /**
     * 現在日時を指定の書式で文字列にする
     */
    fun formatNow(format: DateFormat): String = format.format(Date())

    /**
     * 日付を[Calendar]にし、2つのフィールドに値を加算する
     */
    fun addToCalendar(date: Date, field1: Int, amount1: Int, field2: Int, amount2: Int): Calendar =
        Calendar.getInstance().also {
            it.time = date
            it.add(field1, amount1)
            it.add(field2, amount2)
        }

    /**
     * [Calendar]の2つのフィールドに値を加算し、日付を返す
     */
    fun addToDate(calendar: Calendar, field1: Int, amount1: Int, field2: Int, amount2: Int): Date {
        calendar.add(field1, amount1)
        calendar.add(field2, amount2)
        return calendar.time
    }

    fun calendarOf(date: Date, field1: Int, amount1: Int, field2: Int, amount2: Int) =
        addToCalendar(date, field1, amount1, field2, amount2)

    fun toCalendar(date: Date, field1: Int, amount1: Int, field2: Int, amount2: Int) =
        addToCalendar(date, field1, amount1, field2, amount2)

    fun dateOf(calendar: Calendar, field1: Int, amount1: Int, field2: Int, amount2: Int) =
        addToDate(calendar, field1, amount1, field2, amount2)

    fun timeOf(calendar: Calendar, field1: Int, amount1: Int, field2: Int, amount2: Int) =
        addToDate(calendar, field1, amount1, field2, amount2)

    fun toDate(calendar: Calendar, field1: Int, amount1: Int, field2: Int, amount2: Int) =
        addToDate(calendar, field1, amount1, field2, amount2)

    fun setAndGetTime(calendar: Calendar, field1: Int, amount1: Int, field2: Int, amount2: Int) =
        addToDate(calendar, field1, amount1, field2, amount2)

    /**
     * IDがリストに含まれるか
     */
    fun containsInt(id: Int?, ids: Collection<Int?>): Boolean = ids.contains(id)

    /**
     * 入力値をFloatにする
     */
    fun parseEditTextFloat(editText: EditText): Float = editText.text.toString().toFloat()

    /**
     * 入力文字数を返す。nameは入力値がnullだった場合のメッセージ
     */
    fun getEditTextLength(editText: EditText, name: String): Int = checkNotNull(editText.text) { name }.length

    /**
     * viewの表示状態とtextViewの文字列を設定する
     */
    fun setVisibilityAndText(view: View, visibility: Int, context: Context, resId: Int, textView: TextView) {
        view.visibility = visibility
        textView.text = context.getString(resId)
    }
}

fun DateFormat.formatNow(): String = RestUtils.formatNow(this)

fun EditText.parseEditTextFloat(): Float = RestUtils.parseEditTextFloat(this)

fun addToCalendar(date: Date, field1: Int, amount1: Int, field2: Int, amount2: Int) =
    RestUtils.addToCalendar(date, field1, amount1, field2, amount2)

fun addToDate(calendar: Calendar, field1: Int, amount1: Int, field2: Int, amount2: Int) =
    RestUtils.addToDate(calendar, field1, amount1, field2, amount2)
