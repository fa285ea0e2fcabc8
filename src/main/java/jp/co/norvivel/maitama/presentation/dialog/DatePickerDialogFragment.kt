/*
 * Shows the platform date picker, starting from the dates in the fragment arguments, and reports
 * the chosen day or a clear to the hosting context. newInstance packs the initial date and
 * optional bounds into arguments, and onCreateDialog reads them back to build the dialog. onAttach
 * binds the listener, so the host must implement OnDateChangeListener. onDateSet sends a Calendar
 * under the fragment tag, while the neutral button sends null through DialogButtonClickListener
 * with action 2.
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import java.util.Calendar
import java.util.Date
import kotlin.ranges.ClosedRange

class DatePickerDialogFragment : BaseDialogFragment(), DatePickerDialog.OnDateSetListener {
    companion object {
        /**
         * A null range stores null for both bounds, so onCreateDialog leaves the picker unbounded.
         */
        fun newInstance(date: Date?, range: ClosedRange<Date>?, hasClearButton: Boolean): DatePickerDialogFragment {
            return DatePickerDialogFragment().apply {
                arguments = bundleOf(
                    "initial_date" to date,
                    "min_date" to range?.start,
                    "max_date" to range?.endInclusive,
                    "has_clear_button" to hasClearButton,
                )
            }
        }
    }

    interface OnDateChangeListener {
        fun onDateChanged(key: String?, calendar: Calendar?)
    }

    lateinit var listener: OnDateChangeListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host without the interface throws here, before any dialog exists.
        listener = context as? OnDateChangeListener
                ?: throw IllegalStateException("${context.javaClass.simpleName} requires implementation of OnDateChangeListener")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = arguments?.getSerializable("initial_date") as Date?
        val minDate = arguments?.getSerializable("min_date") as Date?
        val maxDate = arguments?.getSerializable("max_date") as Date?
        val hasClearButton = arguments?.getBoolean("has_clear_button") ?: false
        // With no initial date the calendar keeps the current time, so the picker opens on today.
        val calendar = Calendar.getInstance().apply {
            if (date != null) {
                time = date
            }
        }

        return DatePickerDialog(requireActivity(), this, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE]).apply {
            if (hasClearButton) {
                setButton(DialogInterface.BUTTON_NEUTRAL, "クリア", DialogButtonClickListener(this@DatePickerDialogFragment, 2))
            }
            if (minDate != null) {
                datePicker.minDate = minDate.time
            }
            if (maxDate != null) {
                datePicker.maxDate = maxDate.time
            }
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Hour, minute and second are zeroed, but milliseconds keep the value taken from
        // getInstance.
        calendar.set(year, month, dayOfMonth, 0, 0, 0)
        listener.onDateChanged(tag, calendar)
    }
}
