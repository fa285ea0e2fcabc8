package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import jp.co.norvivel.maitama.R

/**
 * The note that the event detail screen's link opens: what a tag of the screen's month records.
 * One button closes it.
 */
class EventDetailDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val targetMonth = requireArguments().getInt("targetMonth")
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.recordevent_detail_link)
            .setMessage(getString(R.string.recordevent_detail_dialog_message, targetMonth))
            .setPositiveButton(R.string.dialog_okay, null)
            .create()
    }

    companion object {
        fun newInstance(targetRecordType: Int, targetMonth: Int) = EventDetailDialogFragment().apply {
            arguments = bundleOf("targetRecordType" to targetRecordType, "targetMonth" to targetMonth)
        }
    }
}
