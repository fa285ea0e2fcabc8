/*
 * Reacts to the two date-kind radio buttons on the baby settings screen. Kind 0 acts as the
 * expected-date radio, and any other kind acts as the last-menstrual-date radio. When a radio
 * becomes checked, the listener rewrites the date field in yyyy/MM/dd form and moves focus to
 * textView2. On every change it colours both radios as opposites and shows only the active radio's
 * image.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import jp.co.norvivel.maitama.data.rest.RestUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BabySettingsCheckedListener(
    val activity: BabySettingsActivity,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                if (isChecked) {
                    // Checking the expected-date option replaces whatever date was shown with
                    // today's date.
                    val dateStr = DateFormat.format("yyyy/MM/dd", Date()).toString()
                    activity.binding.dateText.setText(dateStr)
                    activity.binding.textView2.requestFocus()
                }

                // The radio this branch stands for gets isChecked and the other gets its negation,
                // so exactly one of them looks active.
                activity.applyStateColor(activity.binding.expectedDateRadio, isChecked)
                activity.binding.imageView.visibility = when {
                    isChecked -> View.VISIBLE
                    else -> View.INVISIBLE
                }
                activity.applyStateColor(activity.binding.lastMenstrualDateRadio, !isChecked)
                activity.binding.imageView2.visibility = when {
                    !isChecked -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }
            else -> {
                if (isChecked) {
                    // An empty field or an unparsable date gives null here, so the text resets to
                    // today instead of being shifted.
                    var date = try {
                        // Locale.US keeps the parse independent of the device locale.
                        activity.binding.dateText.text?.toString()?.let { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it) }
                    } catch (ex: ParseException) {
                        null
                    }
                    if (date == null) {
                        val dateStr = DateFormat.format("yyyy/MM/dd", Date()).toString()
                        activity.binding.dateText.setText(dateStr)
                    } else {
                        // Otherwise the shown date goes through RestUtils.addToCalendar, moves
                        // back 14 days, and goes through RestUtils.addToDate before it is written
                        // back in the same format.
                        val calendar = RestUtils.addToCalendar(date, 1, 0, 2, 0)
                        calendar.add(Calendar.DATE, -14)
                        date = RestUtils.addToDate(calendar, 11, 0, 12, 0)
                        val dateStr = DateFormat.format("yyyy/MM/dd", date).toString()
                        activity.binding.dateText.setText(dateStr)
                    }
                    activity.binding.textView2.requestFocus()
                }

                activity.applyStateColor(activity.binding.lastMenstrualDateRadio, isChecked)
                activity.binding.imageView2.visibility = when {
                    isChecked -> View.VISIBLE
                    else -> View.INVISIBLE
                }
                // The images follow isChecked directly, mirroring the kind 0 branch with the roles
                // swapped.
                activity.applyStateColor(activity.binding.expectedDateRadio, !isChecked)
                activity.binding.imageView.visibility = when {
                    isChecked -> View.INVISIBLE
                    else -> View.VISIBLE
                }
            }
        }
    }
}
