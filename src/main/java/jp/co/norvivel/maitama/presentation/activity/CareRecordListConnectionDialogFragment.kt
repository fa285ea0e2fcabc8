package jp.co.norvivel.maitama.presentation.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.BaseDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener

/**
 * おせわ記録の入力画面を閉じる確認ダイアログ。OKで画面の [DialogListener] に "connection" を返す
 * （各画面は "connection" で画面を閉じる）
 */
class CareRecordListConnectionDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.care_record_connection_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> (activity as? DialogListener)?.onPositiveClick("connection") }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}
