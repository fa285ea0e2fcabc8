/*
 * Handles three kinds of taps on the birth report screen, chosen by mode: 0 opens a date picker
 * seeded from the activity's current birthday text, 1 toggles auto sync, and any other value opens
 * a web page from a string resource in an external viewer. The listener keeps no state of its own
 * and reads from and acts on the activity it was given.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class BirthReportClickListener(private val activity: BirthReportActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) = when (mode) {
        0 -> {
            val defaultValue = BirthReportActivity.initFlag
            // Text not in yyyy/MM/dd form yields null, so a null date is passed to the picker
            // instead of the exception escaping the click.
            val result = try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(activity.birthdayText)
            } catch (e: ParseException) {
                null
            }
            showFragment(
                activity,
                DatePickerDialogFragment
                    .newInstance(result, Birth.birthdayRange, false), null
            )
        }
        1 -> {
            // This passes the inverse of the checkbox's current selected state, so each tap flips
            // it.
            activity.setAutoSyncSelected(!activity.binding.checkbox.isSelected)
        }
        else -> {
            val defaultValue = BirthReportActivity.initFlag
            val uri: Uri = Uri.parse(activity.getString(R.string.birth_report_attention_url))
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

}
