/*
 * Handles three kinds of tap on the medicine-time screen, picked by the action number given at
 * construction. Action 0 reads the chosen date and time from the activity and sends two analytics
 * events. It then hides the medicine area and opens CareRecordMedicineContentsActivity, passing
 * the record's ids, date, type and time as extras. Action 1 closes the activity, and any other
 * value shows a discard confirmation through an AlertDialogFragment tagged "delete".
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * One instance is bound per button, and the action value only selects a branch in onClick and
 * never changes.
 */
internal class CareRecordMedicineClickListener(
    private val activity: CareRecordMedicineActivity,
    private val action: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val careRecordMedicineActivity = activity

                // Despite its name, this holds the year, month and day joined with no separator,
                // built through nested let blocks, and it serves as the date label for both
                // analytics calls.
                val year = careRecordMedicineActivity.month.let { month ->
                    careRecordMedicineActivity.day.let { day ->
                        "${careRecordMedicineActivity.year}$month$day"
                    }
                }
                MinevelUtil.sendCareRecordTapped(
                    careRecordMedicineActivity.recordType,
                    careRecordMedicineActivity,
                    "おせわ記録情報_投薬した時刻_登録完了",
                    year
                )
                // Hour and minute are zero-padded to two digits
                val hour = String.format("%02d", careRecordMedicineActivity.hourText.toInt())
                // Both hourText and minuteText must parse as integers, since toInt throws
                // otherwise; for example "7" and "5" become "07" and "05".
                val minute = String.format("%02d", careRecordMedicineActivity.minuteText.toInt())
                val birthWithChildren = careRecordMedicineActivity.birthWithChildren
                logEventWithDefaults(
                    careRecordMedicineActivity,
                    "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                        careRecordMedicineActivity.recordType,
                        "Tap_おせわ記録機能_投薬した時刻登録_投薬の内容のきろくへ",
                        careRecordMedicineActivity.recordMonth, year,
                        (hour + ":" + minute),
                        birthWithChildren?.birth
                    )
                )
                val setting_id = careRecordMedicineActivity.recordId
                val targetBirthId = careRecordMedicineActivity.birthId
                val targetChildrenId = careRecordMedicineActivity.childrenId
                // The time is passed on as four digits with no colon, so "07" and "05" give
                // "0705", while the analytics bundle above received "07:05".
                val time = hour + minute
                val targetYear = careRecordMedicineActivity.year
                val targetMonth = careRecordMedicineActivity.month
                val targetDay = careRecordMedicineActivity.day
                careRecordMedicineActivity.binding.medicineArea.visibility = View.GONE
                val targetDayOfWeek = careRecordMedicineActivity.dayOfWeek
                val targetType = careRecordMedicineActivity.recordType
                val recordMonth = careRecordMedicineActivity.recordMonth

                // The receiving screen reads each extra below by its key string, so a key must
                // match exactly what that screen looks up or the value is not found.
                val intent = Intent(
                    careRecordMedicineActivity,
                    CareRecordMedicineContentsActivity::class.java
                )
                intent.putExtra("targetRecordId", setting_id)
                intent.putExtra("targetBirthId", targetBirthId)
                intent.putExtra("targetChildrenId", targetChildrenId)
                intent.putExtra("time", time)
                intent.putExtra("targetYear", targetYear)
                intent.putExtra("targetMonth", targetMonth)
                intent.putExtra("targetDay", targetDay)
                intent.putExtra("targetDayOfWeek", targetDayOfWeek)
                intent.putExtra("targetType", targetType)
                intent.putExtra(" recordMonth", recordMonth)
                careRecordMedicineActivity.startActivity(intent)
            }
            1 -> {
                // Closes the screen directly, with no confirmation and nothing saved, unlike the
                // default branch.
                activity.finish()
            }
            else -> {
                // Any action other than 0 and 1 only shows the discard confirmation; this listener
                // itself discards and closes nothing.
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        activity.getString(R.string.confirm_discard_title),
                        activity.getString(R.string.confirm_discard_message),
                        activity.getString(R.string.confirm_discard_yes),
                        activity.getString(R.string.confirm_discard_no),
                        false
                    ),
                    "delete"
                )
            }
        }
    }
}
