/*
 * Handles three click roles on CareRecordMilkingActivity, chosen by kind. Kind 0 records the
 * entered time in two event logs and then opens CareRecordMilkingAmountActivity. Kind 1 closes the
 * screen, and any other value shows a delete confirmation dialog. Kind 0 reads every value from
 * the activity's current fields at click time, so those fields must be filled before the click.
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
 *  OnClickListener の実装クラス
 */

class MilkingRecordClickListener(
    val activity: CareRecordMilkingActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (kind) {
            0 -> {
                //  Minevel イベント記録
                val currentDate =
                    activity.targetYear + activity.targetMonth + activity.targetDay
                MinevelUtil.sendCareRecordTapped(
                    activity.targetType,
                    activity,
                    "\u304a\u305b\u308f\u8a18\u9332\u60c5\u5831_\u3055\u304f\u4e73\u3057\u305f\u6642\u523b_\u767b\u9332\u5b8c\u4e86",
                    currentDate
                )
                //  Firebase イベント記録

                val hourOfDay = String.format(
                    "%02d",
                    activity.hourText.toInt()
                )
                // Hour and minute are zero-padded to two digits. For example, hourText "7" and
                // minuteText "5" give "07:05" for the event and "0705" as targetTime. Text that is
                // not an integer throws NumberFormatException.
                val minute = String.format(
                    "%02d",
                    activity.minuteText.toInt()
                )

                // selectedBirth may be null, and then the event is logged with a null birth.
                val birth =
                    activity.selectedBirth?.birth

                logEventWithDefaults(
                    activity, "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                        activity.targetType,
                        "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u3055\u304f\u4e73\u3057\u305f\u6642\u523b\u767b\u9332_\u3055\u304f\u4e73\u3057\u305f\u91cf\u306e\u304d\u308d\u304f\u3078",
                        activity.recordMonth,
                        currentDate,
                        "$hourOfDay:$minute",
                        birth
                    )
                )

                val recordId = activity.recordId
                val birthId =
                    activity.birthId
                val childrenId =
                    activity.childrenId
                // The next screen receives the time as four digits with no separator, unlike the
                // colon form logged above.
                val time = "$hourOfDay$minute"
                val targetYear =
                    activity.targetYear
                val targetMonth =
                    activity.targetMonth
                val targetDay =
                    activity.targetDay
                // The milking area (milkingArea) is hidden before the next screen starts.
                activity.binding.milkingArea.visibility = View.GONE
                val targetType =
                    activity.targetType
                val recodeMonth =
                    activity.recordMonth

                // Every value the amount screen needs travels as an Intent extra, copied from the
                // activity's fields above.
                val intent =
                    Intent(activity, CareRecordMilkingAmountActivity::class.java)
                intent.putExtra("targetRecordId", recordId)
                intent.putExtra("targetBirthId", birthId)
                intent.putExtra("targetChildrenId", childrenId)
                intent.putExtra("targetTime", time)
                intent.putExtra("targetYear", targetYear)
                intent.putExtra("targetMonth", targetMonth)
                intent.putExtra("targetDay", targetDay)
                intent.putExtra("targetType", targetType)
                intent.putExtra(" recordMonth", recodeMonth)
                // Unlike kind 1, this branch does not finish the current activity, so the amount
                // screen opens on top of it.
                activity.startActivity(intent)

            }

            1 -> {
                // Finishing and returning skips everything else, so no event is logged when the
                // screen is closed.
                activity.finish()
                return
            }

            else -> {
                // Any kind other than 0 or 1 ends up here. The confirmation carries delete-now and
                // cancel button texts and is tagged "delete".
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        activity.getString(R.string.care_record_milking_delete_document),
                        activity.getString(R.string.care_record_milking_delete_confirmation),
                        activity.getString(R.string.care_record_dialog_delete_now),
                        activity.getString(R.string.care_record_dialog_cancel_delete),
                        false
                    ),
                    "delete"
                )
            }
        }
    }

}
