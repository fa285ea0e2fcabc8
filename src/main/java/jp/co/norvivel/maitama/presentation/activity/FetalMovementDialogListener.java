/*
 * Dialog button listener for the fetal-movement record screen. Both mode branches finish the
 * stored activity, so any click closes the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class FetalMovementDialogListener implements DialogInterface.OnClickListener {
    public FetalMovementDialogListener (CareRecordFetalMovementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The dialog and which arguments are not read, so the outcome depends on neither the
        // button nor the mode.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordFetalMovementActivity.ZERO;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordFetalMovementActivity.ZERO;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CareRecordFetalMovementActivity activity;
}
