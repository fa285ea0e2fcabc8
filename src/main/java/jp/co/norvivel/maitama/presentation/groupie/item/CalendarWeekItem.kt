/*
 * Binds one week row of a calendar list. It walks every day of the range, asks eventLoader for
 * each day's events, and hands the resulting map to weekView. It also passes the week bars,
 * selection, today, holidays, birth record and both listeners to weekView, then redraws it.
 * selectedDate is a var, so a caller can change it and rebind the same item.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ItemCalendarWeekBinding
import jp.co.norvivel.maitama.presentation.calendar.CalendarWeekView.AgeWeeksBar
import jp.co.norvivel.maitama.presentation.calendar.CalendarEventLoader
import jp.co.norvivel.maitama.presentation.calendar.CalendarWeekView
import jp.co.norvivel.maitama.util.today
import jp.co.norvivel.maitama.util.ext.toCalendar
import kotlin.ranges.ClosedRange

/**
 * カレンダー(週)用アイテム
 */
class CalendarWeekItem(
    val range: ClosedRange<Date>,
    private val ageWeeksBars: ArrayList<AgeWeeksBar>,
    var selectedDate: Date?,
    private val onDateChangeListener: CalendarWeekView.OnDateChangeListener?,
    private val onClickBarListener: CalendarWeekView.OnClickBarListener?,
    private val eventLoader: CalendarEventLoader,
    private val publicHolidays: HashSet<Date>,
    private val birth: Birth
) : BindableItem<ItemCalendarWeekBinding>() {

    override fun bind(binding: ItemCalendarWeekBinding, position: Int) {
        val calendarView = binding.weekView
        calendarView.range = range
        // Steps one calendar day at a time from range.start until the date passes endInclusive, so
        // a Sunday-to-Saturday range gives seven dates and a range whose start is after its end
        // gives an empty list. Each next date comes back from RestUtils.addToDate, so the loop
        // ends only once that returned value passes endInclusive.
        val dates: List<Date> = buildList {
            var date = range.start
            while (date <= range.endInclusive) {
                add(date)
                // next
                val cal = date.toCalendar().apply {
                    add(Calendar.YEAR, 0)
                    add(Calendar.MONTH, 0)
                    add(Calendar.DATE, 1)
                }
                date = RestUtils.addToDate(cal, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
            }
        }
        // 各日のイベント一覧
        val eventsMap = dates.associateWith { date ->
            eventLoader.load(date)
        }

        // Keys are the same Date objects collected above, and eventLoader.load runs once per day
        // on every bind, so rebinding reloads all seven days.
        calendarView.events = eventsMap

        calendarView.ageWeeksBars = ageWeeksBars
        calendarView.selectedDate = selectedDate
        // today() is read at bind time, so a row bound before midnight keeps the old day marked
        // until it is rebound.
        calendarView.today = today()
        calendarView.publicHolidays = publicHolidays
        calendarView.birth = birth

        calendarView.onDateChangeListener = onDateChangeListener
        calendarView.onClickBarListener = onClickBarListener
        // Runs only after every field is assigned, so the redraw and re-measure see this item's
        // complete state rather than a mix with a recycled row's values.
        calendarView.invalidate()
        calendarView.requestLayout()
    }

    override fun getLayout() = R.layout.item_calendar_week

    override fun initializeViewBinding(view: View) = ItemCalendarWeekBinding.bind(view)
}
