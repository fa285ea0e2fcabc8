/*
 * Moves the date held by CalendarEventDialogFragment one day forward or back and redraws it
 * through update(binding).
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.view.View
import java.util.Calendar
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.DialogCalendarEventBinding

class DateStepClickListener(private val fragment: CalendarEventDialogFragment, private val binding: DialogCalendarEventBinding, private val action: Int) : View.OnClickListener {
    // action 0 moves one day forward, any other value one day back
    override fun onClick(view: View) {
        val nextDate: Calendar
        when (action) {
            0 -> {
                // The date becomes a Calendar through RestUtils.addToCalendar, steps a day, and
                // returns through RestUtils.addToDate before the redraw.
                nextDate = RestUtils.addToCalendar(fragment.date, 1, 0, 2, 0)
                // Calendar.add carries across month and year ends, so January 31 plus one becomes
                // February 1.
                nextDate.add(Calendar.DATE, 1)
                fragment.date = RestUtils.addToDate(nextDate, 11, 0, 12, 0)
                fragment.update(binding)
            }
            else -> {
                nextDate = RestUtils.addToCalendar(fragment.date, 1, 0, 2, 0)
                nextDate.add(Calendar.DATE, -1)
                fragment.date = RestUtils.addToDate(nextDate, 11, 0, 12, 0)
                fragment.update(binding)
            }
        }
    }
}
