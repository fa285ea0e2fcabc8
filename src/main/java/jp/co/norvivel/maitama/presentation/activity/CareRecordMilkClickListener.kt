/*
 * Handles three taps on the milk time screen, chosen by mode. Mode 0 reports the chosen time to
 * two analytics channels, hides the milk area and opens the amount screen with the record's ids,
 * date and time. Mode 1 closes the screen, and any other mode asks before deleting.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment

class CareRecordMilkClickListener(
    val activity: CareRecordMilkActivity,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Year, month and day are joined with no separator, so the key keeps whatever
                // padding each field already has.
                val strDate = "${activity.targetYear}${activity.targetMonth}${activity.targetDay}"
                MinevelUtil.sendCareRecordTapped(
                    activity.targetType,
                    activity,
                    "おせわ記録情報_ミルク時刻_登録完了",
                    strDate,
                )
                // Both parts are zero-padded to two digits. Hour 7 and minute 5 give 07:05 for the
                // analytics bundle and 0705 for the intent.
                val strHour = String.format("%02d", activity.hour.toInt())
                val strMinute = String.format("%02d", activity.minute.toInt())
                // birth is null when no birthWithChildren is loaded, and it is passed on as it is.
                val birth = activity.birthWithChildren?.birth
                logEventWithDefaults(
                    activity,
                    "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                        mode = activity.targetType,
                        name = "Tap_おせわ記録機能_ミルク時刻登録_飲んだ量のきろくへ",
                        recordMonth = activity.recordMonth,
                        recordDate = strDate,
                        time = "$strHour:$strMinute",
                        birth = birth,
                    ),
                )

                val targetRecordId = activity.targetRecordId
                val targetBirthId = activity.targetBirthId
                val targetChildrenId = activity.targetChildrenId
                val time = "$strHour$strMinute"
                val targetYear = activity.targetYear
                val targetMonth = activity.targetMonth
                val targetDay = activity.targetDay
                // The milk area is hidden before the amount screen starts, and this listener never
                // makes it visible again.
                activity.binding.milkArea.visibility = View.GONE

                // The intent carries the ids, the time string without a colon, the separate date
                // parts, and the type and month this screen was given.
                val intent2 = CareRecordMilkAmountActivity.createIntent(
                    activity,
                    targetRecordId,
                    targetBirthId,
                    targetChildrenId,
                    time,
                    targetYear,
                    targetMonth,
                    targetDay,
                    activity.targetType,
                    activity.recordMonth,
                )
                // startActivity does not finish this screen, so it stays on the back stack under
                // the amount screen.
                activity.startActivity(intent2)
            }

            1 -> {
                activity.finish()
                return
            }

            else -> {
                showFragment( // 削除ダイアログ表示
                    activity,
                    AlertDialogFragment.newInstance(
                        title = activity.getString(R.string.alert_msg_vm090),
                        message = activity.getString(R.string.alert_msg_milk01),
                        positiveButtonText = activity.getString(R.string.alert_button_layout_yes),
                        negativeButtonText = activity.getString(R.string.alert_button_layout_no),
                        cancelable = false,
                    ),
                    "delete",
                )
            }
        }
    }
}
