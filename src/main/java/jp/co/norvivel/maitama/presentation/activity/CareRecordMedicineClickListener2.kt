/*
 * Handles two taps on the medicine record screen, chosen by mode. Mode 0 closes the screen and
 * first asks for confirmation when activity.edited is set. Any other mode shows a delete
 * confirmation fragment under the tag delete.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class CareRecordMedicineClickListener2(val activity: CareRecordMedicineContentsActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 ->
                if (activity.edited) {
                    // Gravity is set after create(), once the dialog's window exists, and before
                    // show(), so the dialog opens anchored to the bottom edge.
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.alert_title_vm130_dialog_cancel))
                        .setPositiveButton(
                            activity.getString(R.string.alert_button_layout_yes),
                            CareRecordMedicineContentsFinishListener(activity, 2),
                        )
                        .setNegativeButton(
                            activity.getString(R.string.alert_button_layout_no),
                            NoOpDialogClickListener(10),
                        )
                        .setCancelable(false)
                        .create()
                        .apply { window?.attributes?.gravity = Gravity.BOTTOM }
                        .show()
                } else {
                    // With nothing edited there is nothing to lose, so the screen closes without
                    // asking.
                    activity.finish()
                }
            else ->
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        title = activity.getString(R.string.alert_msg_vm090),
                        message = activity.getString(R.string.alert_msg_vm090_01),
                        positiveButtonText = activity.getString(R.string.alert_button_layout_yes),
                        negativeButtonText = activity.getString(R.string.alert_button_layout_no),
                        cancelable = false,
                    ),
                    "delete",
                )
        }
    }
}
