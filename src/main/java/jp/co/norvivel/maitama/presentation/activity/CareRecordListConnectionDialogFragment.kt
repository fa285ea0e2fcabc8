package jp.co.norvivel.maitama.presentation.activity

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.BaseDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener

/**
 * お世話記録一覧へ戻るダイアログ。OK reports "connection" to the host screen's DialogListener,
 * which closes the entry screen.
 */
class CareRecordListConnectionDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.care_record_list_connection_message))
            .setPositiveButton(getString(R.string.ok)) { _, _ ->
                (activity as? DialogListener)?.onPositiveClick("connection")
            }
            .create()
    }
}
