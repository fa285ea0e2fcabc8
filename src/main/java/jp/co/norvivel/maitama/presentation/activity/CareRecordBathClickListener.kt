/*
 * Handles taps on the bath record screen's buttons. The mode fixed at construction decides whether
 * a tap closes the activity or opens a delete confirmation dialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * お風呂画面のボタンのクリックイベントのリスナークラス
 * [mode] 0: 画面を閉じる、それ以外: 削除確認ダイアログを表示する
 */
class CareRecordBathClickListener : View.OnClickListener {
    val mode: Int
    /**
     * Screen that is either finished or used to host the dialog. It is held for as long as the
     * listener lives.
     */
    val activity: CareRecordBathActivity

    constructor(activity: CareRecordBathActivity, mode: Int) {
        this.activity = activity
        this.mode = mode
    }

    /**
     * The tapped view is ignored, so the behaviour depends only on mode.
     */
    override fun onClick(view: View?) {
        // Only mode 0 closes the screen. Every other value, including negative ones, shows the
        // dialog tagged "delete".
        when (mode) {
            0 -> {
                // 画面を閉じる
                activity.finish()
            }
            else -> {
                /*   「削除」ボタン   */
                activity.showFragment(
                    AlertDialogFragment.newInstance(
                        activity.getString(R.string.delete_popup_title),
                        activity.getString(R.string.delete_popup_message),
                        activity.getString(R.string.common_ok),
                        activity.getString(R.string.common_cancel),
                        false
                    ),
                    "delete"
                )
            }
        }
    }


}
