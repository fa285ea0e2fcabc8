/*
 * Decides what a click does on the food contents screen, based on the mode given when the listener
 * is built. Mode 0 checks the activity's isChanged flag. With unsaved changes it shows a
 * non-cancelable AlertDialog at the bottom of the screen, whose OK button goes to
 * CareRecordFoodContentsFinishListener. Without changes it finishes the activity at once. Any
 * other mode shows an AlertDialogFragment asking to confirm deletion.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.view.Gravity
import android.view.View

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * CareRecordFoodContentsActivityのClickListener
 *
 * @param activity 呼び出し元のActivity
 * @param mode 処理を識別するフラグ 0:終了確認、それ以外:削除確認
 */
class FoodContentsClickListener(
    private val activity: CareRecordFoodContentsActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {
            0 -> {
                // 変更有の場合ダイアログからユーザ選択する
                if (activity.isChanged) {
                    // setCancelable(false) means only the OK and Cancel buttons can close this
                    // dialog, not back or an outside touch.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.care_record_alert_dialog_title_food))
                        .setPositiveButton(
                            activity.getString(R.string.common_dialog_ok),
                            CareRecordFoodContentsFinishListener(activity, 2)
                        )
                        .setNegativeButton(
                            activity.getString(R.string.common_dialog_cancel),
                            NoOpDialogClickListener(8)
                        )
                        .setCancelable(false)
                        .create()
                    // Set after create(), when the window exists, and before show(), so the dialog
                    // opens at the bottom.
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    activity.finish()
                }
            }
            else -> {
                val dialog = AlertDialogFragment.newInstance(
                    activity.getString(R.string.care_record_fragment_food_contents_edit_delete_dialog_title),
                    activity.getString(R.string.care_record_fragment_food_contents_edit_delete_dialog_message),
                    activity.getString(R.string.common_dialog_ok),
                    activity.getString(R.string.common_dialog_cancel),
                    false
                )
                // The tag "delete" lets the fragment be found again by tag.
                activity.showFragment(dialog, "delete")
            }
        }
    }
}
