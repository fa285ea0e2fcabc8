/*
 * Reacts to a compound button toggle for ConfigBabyPregnancyActivity, with mode picking one of two
 * behaviours. In mode 0, checking fills firstInput with today's date. In any other mode, checking
 * rewrites the date already in firstInput into a derived date via RestUtils, and falls back to
 * today when the text cannot be read. Both modes then move the highlight between the first and
 * second rows, so exactly one of the two icons is visible.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.data.rest.RestUtils

class BabyPregnancyCheckListener(private val activity: ConfigBabyPregnancyActivity,
                                 private val mode: Int) : CompoundButton.OnCheckedChangeListener {

    /**
     * [CompoundButton.OnCheckedChangeListener]
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Any mode other than 0 takes the else branch, not only 1.
        when (mode) {
            0 -> {
                with(activity) {
                    if (isChecked) {
                        // Only a check writes the date; unchecking leaves the text alone while the
                        // highlight below still switches.
                        binding.firstInput.setText(
                            DateFormat.format(
                                "yyyy/MM/dd",
                                Date()
                            ).toString()
                        )
                        binding.firstText.requestFocus()
                    }
                    binding.firstRadio.applyTextColor(isChecked)
                    binding.firstIcon.visibility = if (isChecked) View.VISIBLE
                    else View.INVISIBLE

                    binding.secondRadio.applyTextColor(!isChecked)
                    binding.secondIcon.visibility = if (!isChecked) View.VISIBLE
                    else View.INVISIBLE
                }
            }
            else -> {
                with(activity) {
                    if (isChecked) {
                        // Inside this with block, this is the field's Editable; a null Editable
                        // takes the outer else and gets today's date.
                        with(binding.firstInput.text) {
                            if (this != null) {
                                val birthDate = try {
                                    // Reads with the same yyyy/MM/dd pattern used for writing.
                                    // SimpleDateFormat is lenient by default, so 2024/13/01 is
                                    // accepted as a date in the next year, while text such as abc
                                    // throws ParseException and yields null.
                                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(this.toString())
                                } catch (e: ParseException) {
                                    null
                                }

                                if (birthDate != null) {
                                    // The parsed date goes through addToCalendar, the 14-day step
                                    // and addToDate in that order, and the result replaces the
                                    // text in the same field instead of being kept separately.
                                    val calendar = RestUtils.addToCalendar(birthDate, 1, 0, 2, 0)
                                    // Move the entered date back by 14 days.
                                    calendar.add(Calendar.DATE, -14)
                                    val dueDate = RestUtils.addToDate(calendar, 11, 0, 12, 0)
                                    binding.firstInput.setText(
                                        DateFormat.format(
                                            "yyyy/MM/dd",
                                            dueDate
                                        ).toString()
                                    )
                                } else {
                                    binding.firstInput.setText(
                                        DateFormat.format(
                                            "yyyy/MM/dd",
                                            Date()
                                        ).toString()
                                    )
                                }
                            } else {
                                binding.firstInput.setText(
                                    DateFormat.format(
                                        "yyyy/MM/dd",
                                        Date()
                                    ).toString()
                                )
                            }
                        }
                        binding.firstText.requestFocus()
                    }

                    // Reversed from mode 0: a checked button highlights the second row and an
                    // unchecked one the first.
                    binding.secondRadio.applyTextColor(isChecked)
                    binding.secondIcon.visibility = if (isChecked) View.VISIBLE
                    else View.INVISIBLE

                    binding.firstRadio.applyTextColor(!isChecked)
                    binding.firstIcon.visibility = if (isChecked) View.INVISIBLE
                    else View.VISIBLE
                }
            }
        }
    }
}
