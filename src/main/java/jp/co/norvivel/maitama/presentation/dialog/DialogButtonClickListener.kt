/*
 * Routes a dialog button press to the listener of the owning fragment, picked by the action fixed
 * at construction, not by the which argument.
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.content.DialogInterface

class DialogButtonClickListener(
    private val fragment: BaseDialogFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    // action 0 and 1 belong to AlertDialogFragment, any other value clears the date picker
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                // The cast throws if the fragment is not an AlertDialogFragment, and a null
                // dialogListener ignores the press.
                val alertFragment = fragment as AlertDialogFragment
                alertFragment.dialogListener?.onPositiveClick(alertFragment.tag)
            }
            1 -> {
                val alertFragment = fragment as AlertDialogFragment
                alertFragment.dialogListener?.onNegativeClick(alertFragment.tag)
            }
            else -> {
                val datePickerFragment = fragment as DatePickerDialogFragment
                // A null calendar is the clear signal, sent under the fragment tag.
                datePickerFragment.listener.onDateChanged(datePickerFragment.tag, null)
            }
        }
    }

}
