/*
 * Handles clicks on the fetal-movement record screen: mode 0 closes the activity, and any other
 * mode opens a delete-confirmation alert built from string resources.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * クリックリスナー.
 * @param activity 胎動を記録.
 */
class CareRecordClickListener(
    private val activity: CareRecordFetalMovementActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Any nonzero mode, negative values included, takes the delete branch.
        when (mode) {
            0 -> {
                // 画面を閉じる
                activity.finish()
            }
            else -> {
                // 削除確認ダイアログを表示
                val message = activity.getString(R.string.care_record_delete_alert)
                val fragment = AlertDialogFragment.newInstance(
                        message,
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.delete),
                        activity.getString(R.string.delete_confirm),
                        false
                )
                // The dialog goes through the showFragment extension under the tag "delete";
                // anything that looks this dialog up must use the same tag.
                activity.showFragment(fragment, "delete")
            }
        }
    }
}
