/*
 * Dialog button listener for the wake-up record screen. Whatever the mode or button, a click calls
 * finish on the stored activity and closes the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class WakeUpDialogListener implements DialogInterface.OnClickListener {
    public WakeUpDialogListener (CareRecordWakeUpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Mode 0 and the default branch do the same work, and neither reads the dialog or the
        // button index.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordWakeUpActivity.defaultValue;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordWakeUpActivity.defaultValue;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CareRecordWakeUpActivity activity;
}
