package jp.co.norvivel.maitama.presentation.calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.update.DateManager
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.CareRecordCalendarActivity
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Grid adapter for one month of dates. Past cells in the shown month are tinted by the range
 * fields; other cells use the first background.
 */
class CalendarAdapter(private val activity: CareRecordCalendarActivity) : BaseAdapter() {

  internal var dates: ArrayList<Date>

  var selectedYear = ""
  var selectedMonth = ""
  var selectedDay = ""
  var rangeStart = ""
  var rangeEnd = ""

  var markedDates: ArrayList<String>? = null

  internal val dateManager: DateManager = DateManager().apply {
    calendar = Calendar.getInstance()
  }

  init {
    dates = ArrayList()
    val layoutInflater = LayoutInflater.from(activity)
    dates = dateManager.getCalendarDates()
  }


  /**
   * Reloads dates from dateManager before indexing, so the result follows the manager's current
   * month even if the grid has not been redrawn yet.
   */
  fun getDate(position: Int): Date {
    dates = dateManager.getCalendarDates()
    return dates[position]
  }

  /**
   * The month is not zero-padded, so the key is five characters for months 1 to 9 and six for 10
   * to 12.
   */
  fun getYearMonthKey(): String {
    val sdf = SimpleDateFormat("yyyyM", Locale.JAPAN)
    return sdf.format(dateManager.calendar.time)
  }

  fun getYearMonthJapanese(): String {
    val sdf = SimpleDateFormat("yyyy年M月", Locale.JAPAN)
    return sdf.format(dateManager.calendar.time)
  }

  fun getYearMonthSlash(): String {
    val sdf = SimpleDateFormat("yyyy/MM", Locale.JAPAN)
    return sdf.format(dateManager.calendar.time)
  }

  override fun getCount(): Int {
    return dates.size
  }

  override fun getItem(position: Int): Any {
    return position
  }

  override fun getItemId(position: Int): Long {
    return 0
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val viewHolder: ViewHolder
    val context: Context = parent.context
    val layoutInflater = LayoutInflater.from(context)
    // Compared with a "yyyyMMdd" string below, so month and day must already be two-digit
    // zero-padded or the match never succeeds.
    val selectedDate = "$selectedYear$selectedMonth$selectedDay"
    val v: View

    if (convertView == null) {
      v = layoutInflater.inflate(R.layout.item_calendar, parent, false)
      viewHolder = ViewHolder()
      viewHolder.dayText = v.findViewById(R.id.day_text)
      viewHolder.icon = v.findViewById(R.id.icon)
      viewHolder.eventMarker = v.findViewById(R.id.event_marker)
      v.tag = viewHolder
    } else {
      viewHolder = convertView.tag as ViewHolder
      v = convertView
    }

    // Recycled views keep their last visibility. Hide the marker first and turn it on only for
    // marked dates.
    viewHolder.eventMarker?.visibility = View.INVISIBLE

    val metrics = activity.resources.displayMetrics
    // Splits the parent height across the month's weeks after reserving one density-scaled pixel
    // per row. Example: height 1200, 5 weeks, density 3 gives (1200 - 15) / 5 = 237.
    val rowHeight = ((parent.height - (dateManager.calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) *
        metrics.density.toInt()))
        / dateManager.calendar.getActualMaximum(Calendar.WEEK_OF_MONTH))
    v.layoutParams = AbsListView.LayoutParams(parent.width / 7, rowHeight)
    val ss = SimpleDateFormat(activity.getString(R.string.format_comparison))
    val dtf = DateTimeFormatter.ofPattern(activity.getString(R.string.format_comparison2))
    // Only dates earlier than now get range colouring.
    if (Date().compareTo(dates[position]) > 0) {
      val anotherMonth = SimpleDateFormat("yyyy年M月", Locale.JAPAN).format(dates[position])
      // Padding days from the neighbouring months keep the first background.
      if (getYearMonthJapanese() == anotherMonth) {
        //予定日が設定してあるものは特殊な色で表示する
        if (rangeStart.isNotEmpty() && rangeEnd.isEmpty()) {
          // A time suffix is appended so the date-only strings parse with dtf as LocalDateTime.
          val ds = rangeStart + (activity.getString(R.string.plus_time))
          val cs = ss.format(dates[position]) + (activity.getString(R.string.plus_time))
          val today = RestUtils.formatNow(ss) + (activity.getString(R.string.plus_time))
          val doubleDsL = LocalDateTime.parse(ds, dtf)
          val doubleCsL = LocalDateTime.parse(cs, dtf)
          val toDayL = LocalDateTime.parse(today, dtf)
          val difPosition = doubleDsL.until(doubleCsL, ChronoUnit.DAYS)
          val difToDay = doubleDsL.until(toDayL, ChronoUnit.DAYS)
          val cal = Calendar.getInstance()
          cal.time = ss.parse(rangeStart)
          // Shifts rangeStart by (today - cell) days. Example: start to cell 10 days and start to
          // today 30 days gives +20 days. Only the week component is used, and below 28 selects
          // the first background.
          cal.add(Calendar.DATE, -(difPosition.toInt() - difToDay.toInt()))
          val (firstPregnancyWeek) = CalcLogicManager.pregnancyWeekAndDay(
            cal.time
          )
          if (firstPregnancyWeek < 28) {
            v.setBackgroundResource(R.drawable.calendar_first)
          } else {
            v.setBackgroundResource(R.drawable.calendar_second)
          }
        } else if (rangeStart.isNotEmpty() && rangeEnd.isNotEmpty()) {
          val cs = ss.format(dates[position]) + activity.getString(R.string.plus_time)
          val ds = rangeStart + activity.getString(R.string.plus_time)
          val de = rangeEnd + activity.getString(R.string.plus_time)
          val today = RestUtils.formatNow(ss) + activity.getString(R.string.plus_time)
          val bigDe = LocalDateTime.parse(de, dtf)
          val doubleDsL = LocalDateTime.parse(ds, dtf)
          val doubleCsL = LocalDateTime.parse(cs, dtf)
          val doubleTl = LocalDateTime.parse(today, dtf)
          val difDsCs = doubleDsL.until(doubleCsL, ChronoUnit.DAYS)
          val difDsTl = doubleDsL.until(doubleTl, ChronoUnit.DAYS)
          val difDeTl = bigDe.until(doubleTl, ChronoUnit.DAYS)
          val cal = Calendar.getInstance()
          cal.time = ss.parse(rangeStart)
          // Same shift, plus the days since rangeEnd. Example: start to cell 10, start to today
          // 30, end to today 5 gives +15 days.
          cal.add(Calendar.DATE, -(difDsCs.toInt() - difDsTl.toInt() + difDeTl.toInt()))
          val (firstPregnancyWeek) = CalcLogicManager.pregnancyWeekAndDay(
            cal.time
          )
          if (firstPregnancyWeek < 28) {
            v.setBackgroundResource(R.drawable.calendar_first)
          } else {
            v.setBackgroundResource(R.drawable.calendar_second)
          }
        } else if (rangeEnd.isNotEmpty()) {
          // Cells before rangeEnd get the first background. Cells on or after it get the second.
          val maT = ss.parse(rangeEnd)
          if (maT.compareTo(dates[position]) > 0) {
            v.setBackgroundResource(R.drawable.calendar_first)
          } else {
            v.setBackgroundResource(R.drawable.calendar_second)
          }
        }
      } else {
        v.setBackgroundResource(R.drawable.calendar_first)
      }
    } else {
      v.setBackgroundResource(R.drawable.calendar_first)
    }

    val dsf = SimpleDateFormat("d", Locale.JAPAN)
    viewHolder.dayText?.text = dsf.format(dates[position])
    val currentDate = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(dates[position])
    //今日の日付のアイコン
    if (selectedDate == currentDate) {
      viewHolder.icon?.setImageDrawable(activity.getDrawable(R.drawable.maitama_button_cl_today))
    } else {
      viewHolder.icon?.setImageDrawable(null)
    }
    // 曜日カラー
    val c = Calendar.getInstance()
    c.time = dates[position]
    when (c.get(Calendar.DAY_OF_WEEK)) {
      Calendar.SATURDAY -> {
        viewHolder.dayText?.setTextColor(activity.getColor(R.color.saturday))
      }
      Calendar.SUNDAY -> {
        viewHolder.dayText?.setTextColor(activity.getColor(R.color.sunday))
      }
      else -> {
        viewHolder.dayText?.setTextColor(activity.getColor(R.color.default_color))
      }
    }
    // Must run after the weekday colouring so the selected cell's white text wins.
    if (selectedDate == currentDate) {
      viewHolder.dayText?.setTextColor(activity.getColor(R.color.white))
    }
    // Null shows no marker. Duplicates in the list only set the same visibility again.
    markedDates?.forEach {
      if(it == currentDate) {
        viewHolder.eventMarker?.visibility = View.VISIBLE
      }
    }

    return v
  }

  /**
   * Stored in the view tag so recycled cells skip the findViewById lookups.
   */
  private class ViewHolder {
    var dayText: TextView? = null
    var icon: ImageView? = null
    var eventMarker: ImageView? = null
  }
}
