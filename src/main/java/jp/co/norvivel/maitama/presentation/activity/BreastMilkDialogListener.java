/*
 * Dialog button listener for the breast-milk record screen. Every mode and every button ends in
 * finish on the stored activity, closing the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class BreastMilkDialogListener implements DialogInterface.OnClickListener {
    public BreastMilkDialogListener (CareRecordBreastMilkActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Mode 0 and the default branch are identical, so any integer mode gives the same result.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordBreastMilkActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordBreastMilkActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CareRecordBreastMilkActivity activity;
}
