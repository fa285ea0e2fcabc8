/*
 * On each tap, onClick reads firstInput's current text and currentDate turns it into the Date the
 * picker starts on, and DatePickerDialogFragment is shown without a clear button. Whenever the
 * text is the placeholder or cannot be parsed, defaultDate() is used instead.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment
import jp.co.norvivel.maitama.util.defaultDate

/**
 * Opens a date picker seeded from firstInput, within the birthday range.
 */
class BabyRaiseClickListener(
    val activity: ConfigBabyRaiseActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val date = currentDate(activity.binding.firstInput.text.toString())
        activity.showFragment(
            DatePickerDialogFragment.newInstance(
                date,
                Birth.birthdayRange,
                hasClearButton = false,
            ),
            null
        )
    }

    // "----/--/--" is the placeholder shown while no date is set
    private fun currentDate(text: String): Date {
        // Mapping the placeholder to null sends it down the same defaultDate() path as text that
        // fails to parse.
        val input = if (text == "----/--/--") null else text
        if (input != null) {
            val parsed = try {
                // SimpleDateFormat reads a yyyy/MM/dd prefix; text that does not start with one
                // throws ParseException, which becomes null here.
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(input)
            } catch (e: ParseException) {
                null
            }
            return parsed ?: defaultDate()
        }
        return defaultDate()
    }
}
