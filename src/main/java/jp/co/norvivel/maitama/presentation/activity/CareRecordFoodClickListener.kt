/*
 * Handles taps on the food care-record screen, with one listener instance per button. The mode
 * given at construction decides, on every click, whether the activity closes, the chosen eating
 * time is logged and passed on to the food-contents screen, or a delete confirmation dialog opens.
 * All values are read from the hosting CareRecordFoodActivity at click time, so they reflect the
 * date, time and record the screen holds when the tap happens.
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
 *
 * CareRecordFoodActivityでのクリックイベント用
 *
 */
class CareRecordFoodClickListener(private val activity: CareRecordFoodActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Only 0 and 1 have named branches; any other mode value falls through to the delete
        // dialog.
        when (mode) {
            // 画面を閉じる
            MODE_BACK -> {
                activity.finish()
            }

            // 食べた時刻の登録
            MODE_EVENT_TAG -> {
                // [MINEVEL] アクションタグ登録
                // 年・月・日を結合
                val yearMonthDay = activity.year + activity.month + activity.day
                MinevelUtil.sendCareRecordTapped(activity.recordType, activity, "おせわ記録情報_食べた時刻_登録完了", yearMonthDay)

                // 時と分を2桁にそろえる
                val hour = String.format("%02d", activity.hour.toInt())
                val minute = String.format("%02d", activity.minute.toInt())

                // [Google Analytics] タップ時刻
                val dayLogTime2 = "$hour:$minute"
                AnalyticsEvents.createTimeBundle(activity.recordType, "Tap_おせわ記録機能_食べた時刻登録_食べた内容のきろくへ", activity.recordMonth, yearMonthDay, dayLogTime2, activity.birthWithChildren?.birth).also { bundle ->
                    logEventWithDefaults(activity, "Tap_COMMON", bundle)
                }

                val dayLogTime = hour + minute
                activity.recordId.also { recordId ->
                    dayLogTime.also { dayLog ->
                        activity.day.also { day ->
                            activity.binding.foodArea.visibility = View.GONE
                            // The food area is hidden first, then the contents screen opens with
                            // the record, birth, child, date, weekday and type. This activity is
                            // not finished, so going back shows it again.
                            val intent = Intent(activity, CareRecordFoodContentsActivity::class.java)
                            intent.putExtra("targetRecordId", recordId)
                            intent.putExtra("targetBirthId", activity.birthId)
                            intent.putExtra("targetChildrenId", activity.childrenId)
                            intent.putExtra("time", dayLog)
                            intent.putExtra("targetYear", activity.year)
                            intent.putExtra("targetMonth", activity.month)
                            intent.putExtra("targetDay", day)
                            intent.putExtra("targetDayOfWeek", activity.dayOfWeek)
                            intent.putExtra("targetType", activity.recordType)
                            intent.putExtra(" recordMonth", activity.recordMonth)
                            activity.startActivity(intent)
                        }
                    }
                }
            }

            // 削除ボタンクリック
            else -> {
                // The four strings are fetched in turn and passed as title, positive button,
                // message and negative button, and the dialog is shown under the tag "delete".
                activity.getString(R.string.delete_care_record_dialog_title).let { title ->
                    activity.getString(R.string.dialog_next).let { okButton ->
                        activity.getString(R.string.delete_care_record_dialog).let { message ->
                            activity.getString(R.string.dialog_cancel).let { cancelButton ->
                                AlertDialogFragment.newInstance(title, okButton, message, cancelButton, false)
                            }
                        }
                    }
                }.also {
                    // ダイアログを表示する
                    activity.showFragment(it, "delete")
                }
            }
        }
    }

    /**
     * Mode values for the constructor; the delete button uses any other value.
     */
    companion object {
        const val MODE_EVENT_TAG = 0
        const val MODE_BACK = 1
    }
}
