/*
 * Handles the buttons of the baby settings screen, with kind choosing the action. Kind 0 saves,
 * kinds 1 to 3 open a date picker, kind 4 opens the name screen without any child data, and any
 * other kind asks to confirm deletion. Each picker starts from a stored date string parsed as
 * yyyy/MM/dd with Locale.US, falls back to a default when that string is null or unparsable, is
 * limited to a range defined on Birth, and is shown under its own fragment tag.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DatePickerDialogFragment
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import jp.co.norvivel.maitama.util.today
import jp.co.norvivel.maitama.util.ext.toCalendar
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BabySettingsClickListener(
    val activity: BabySettingsActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.logEventWithDefaults("Tap_子情報入力_保存")
                activity.shareRevokeInProgress = false
                val activity = activity
                // The checks ask first where the dates or the children changed; else the save is launched.
                activity.launch {
                    // The check runs in a coroutine launched on the activity, so the click handler
                    // returns at once.
                    BirthRecordCheckAction(activity)(activity)
                }
            }
            1 -> {
                val date: Date
                val dateRange: ClosedRange<Date>
                // The starting date and the allowed range both depend on which date kind is
                // currently selected.
                if (activity.binding.expectedDateRadio.isChecked) {
                    date = activity.birthDate?.let {
                        try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                        } catch (ex: ParseException) {
                            null
                        }
                    } ?: today()
                    // A missing or unparsable expected date falls back to today.
                    dateRange = Birth.expectedDateRange
                } else {
                    val tmp = activity.birthDate?.let {
                        try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                        } catch (ex: ParseException) {
                            null
                        }
                    }
                    // With no usable stored date, the picker starts from today moved back 14 days
                    // and then passed through RestUtils.addToDate; the YEAR and MONTH additions of
                    // zero leave the calendar unchanged.
                    if (tmp == null) {
                        val calendar = today().toCalendar()
                        calendar.add(Calendar.YEAR, 0)
                        calendar.add(Calendar.MONTH, 0)
                        calendar.add(Calendar.DATE, -14)
                        date = RestUtils.addToDate(calendar, 11, 0, 12, 0)
                    } else {
                        date = tmp
                    }
                    dateRange = Birth.lastMenstrualDateRange
                }
                // Both the expected and last-menstrual pickers share the tag "date"; the last
                // argument is false here and for the birthday picker, and true only for the
                // planned delivery picker.
                showFragment(activity, DatePickerDialogFragment.newInstance(date, dateRange, false), "date")
            }
            2 -> {
                // The planned delivery picker reads plannedDeliveryDate2 rather than birthDate,
                // and defaults to today.
                val date = activity.plannedDeliveryDate2?.let {
                    try {
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                    } catch (ex: ParseException) {
                        null
                    }
                } ?: today()
                showFragment(activity, DatePickerDialogFragment.newInstance(date, Birth.plannedDeliveryDateRange, true), "planned_birth_date")
            }
            3 -> {
                val date = activity.birthDate2?.let {
                    try {
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                    } catch (ex: ParseException) {
                        null
                    }
                } ?: today()
                showFragment(activity, DatePickerDialogFragment.newInstance(date, Birth.birthdayRange, false), "birth_date")
            }
            4 -> {
                // can_disable is true when at least one existing child is enabled, whereas the
                // edit path in BabyNameLaunchAction needs more than one.
                val enabled = activity.children.filter { it.enabled == 1 }.size > 0
                val intent = Intent(activity, BabyNameSettingActivity::class.java)
                intent.putExtra("can_disable", enabled)
                // No index, child_id or name extras are sent, and the request code 1 matches the
                // one the edit action uses.
                activity.startActivityForResult(intent, 1)
            }
            else -> {
                // The accept label names the positive (deleting) button, and the dialog is shown
                // under the tag "delete".
                activity.logEventWithDefaults("Tap_子情報入力_削除")
                val title = activity.getString(R.string.delete)
                val message = activity.getString(R.string.deleteDataOnDevice)
                val acceptLabel = activity.getString(R.string.deleteDialogAccept)
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(title, message, positiveButtonText = acceptLabel),
                    "delete")
            }
        }
    }
}
