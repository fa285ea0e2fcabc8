/*
 * Handles taps on the body-temperature measurement-time screen, choosing its action from the mode
 * fixed at construction. In NEXT mode it reads the chosen date and time from the activity, sends
 * one Minevel and one Firebase event, hides the temperature area and opens
 * CareRecordBodyTemperatureUnitActivity with the record identifiers and time as extras. CLOSE
 * finishes the activity, and any other mode shows a delete confirmation dialog.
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
 * 体温計測時刻画面の [View.OnClickListener]を処理する
 * @param activity [CareRecordBodyTemperatureActivity]のインスタンス
 * @param mode 処理のモード
 */
class BodyTemperatureClickListener(
    private val activity: CareRecordBodyTemperatureActivity,
    private val mode: Int,
    ) : View.OnClickListener {

    /**
     * These are the mode values passed to the constructor; onClick treats every value other than
     * these two as a delete request.
     */
    companion object {
        /**　体温の入力画面へ */
        const val NEXT = 0
        /**　キャンセル */
        const val CLOSE = 1
    }

    override fun onClick(view: View) {
        when (mode) {
            /** 体温の入力画面へ*/
            NEXT -> {
                /*Minevel*/
                val minevelDate = "${activity.year}${activity.month}${activity.day}"
                MinevelUtil.sendCareRecordTapped(activity.recordType, activity, "おせわ記録情報_体温計測時刻_登録完了", minevelDate)

                /*Firebase*/
                val vital = String.format("%02d", activity.hourText.toInt())
                val vitalMinute = String.format("%02d", activity.minuteText.toInt())
                val bundle = AnalyticsEvents.createTimeBundle(
                    activity.recordType,
                    "Tap_おせわ記録機能_体温計測時刻登録_体温のきろくへ",
                    activity.recordMonth,
                    minevelDate,
                    "$vital:$vitalMinute",
                    activity.birthWithChildren?.birth)
                logEventWithDefaults(activity, "Tap_COMMON", bundle)


                val recordId = activity.recordId
                val birthId = activity.birthId
                val childrenId = activity.childrenId
                // The time extra joins the padded hour and minute with no separator, so 9:05
                // becomes "0905", while the Firebase bundle above was given "09:05".
                val time = vital.plus(vitalMinute)
                val year = activity.year
                val month = activity.month
                val date = activity.day

                // The temperature area is hidden before the next screen starts, and this listener
                // does not make it visible again.
                activity.binding.bodyTemperatureArea.visibility = View.GONE

                val type = activity.recordType
                val recordMonth = activity.recordMonth

                val intent = Intent(activity, CareRecordBodyTemperatureUnitActivity::class.java)
                intent.putExtra("targetRecordId", recordId)
                intent.putExtra("targetBirthId", birthId)
                intent.putExtra("targetChildrenId", childrenId)
                intent.putExtra("targetTime", time)
                intent.putExtra("targetYear", year)
                intent.putExtra("targetMonth", month)
                intent.putExtra("targetDay", date)
                intent.putExtra("targetType", type)
                intent.putExtra(" recordMonth", recordMonth)
                activity.startActivity(intent)
            }

            /** キャンセル */
            CLOSE -> {
                activity.finish()
            }

            /** 削除 */
            else -> {
                // This is reached for any mode other than NEXT or CLOSE; the dialog is shown under
                // the tag "delete", and this listener deletes nothing itself.
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        activity.getString(R.string.deletion_record_title),
                        activity.getString(R.string.contents_delete),
                        activity.getString(R.string.delete_confirm_btn),
                        activity.getString(R.string.cancel_btn),
                        false
                    ),
                    "delete"
                )
            }
        }
    }
}
