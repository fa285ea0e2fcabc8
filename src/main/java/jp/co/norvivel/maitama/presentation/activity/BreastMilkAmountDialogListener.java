/*
 * Dialog button listener for the breast-milk amount screen. Whatever the mode, a click calls
 * finish on the stored activity and closes the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class BreastMilkAmountDialogListener implements DialogInterface.OnClickListener {
    public BreastMilkAmountDialogListener (CareRecordBreastMilkAmountActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The button index in which is never consulted, so positive and negative buttons both
        // finish the screen.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordBreastMilkAmountActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordBreastMilkAmountActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CareRecordBreastMilkAmountActivity activity;
}
