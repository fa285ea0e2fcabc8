/*
 * Dialog click handler that finishes CareRecordMilkingActivity. It has the same effect for every
 * variant and every button index.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordMilkingDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final CareRecordMilkingActivity activity;

    public CareRecordMilkingDialogListener(CareRecordMilkingActivity careRecordMilkingActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordMilkingActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                CareRecordMilkingActivity careRecordMilkingActivity = this.activity;
                int zero = CareRecordMilkingActivity.ZERO;
                // The screen closes after the click is handled; nothing is written to the activity
                // before finish().
                careRecordMilkingActivity.finish();
                return;
            default:
                CareRecordMilkingActivity careRecordMilkingActivity2 = this.activity;
                int zero2 = CareRecordMilkingActivity.ZERO;
                careRecordMilkingActivity2.finish();
                return;
        }
    }
}
