/*
 * Handles clicks on the wake-up care record screen using a fixed action code: 0 finishes the
 * activity, and any other value opens a confirmation dialog for deleting the record.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class WakeUpClickListener(
    private val activity: CareRecordWakeUpActivity,
    private val action: Int,
) : View.OnClickListener {
    /**
     * クリック処理
     */
    override fun onClick(view: View) {
        when (action){
            // 画面を閉じる
            0 -> {
                activity.finish()
            }
            // 削除確認ダイアログ表示
            else -> {
                // The title, message and both button labels come from string resources. Handling
                // of the choice is left to AlertDialogFragment and the activity.
                val dialog = AlertDialogFragment.newInstance(
                    activity.getString(R.string.wakeup_delete),
                    activity.getString(R.string.wakeup_delete_confirm),
                    activity.getString(R.string.wakeup_delete_decide),
                    activity.getString(R.string.wakeup_delete_cancel),
                    false,
                )
                // The tag "delete" lets code that looks fragments up by tag find this dialog.
                showFragment(activity, dialog, "delete")
            }
        }
    }
}
