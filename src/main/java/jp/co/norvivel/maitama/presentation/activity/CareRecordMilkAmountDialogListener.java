/*
 * Dialog button handler that closes CareRecordMilkAmountActivity when pressed. Neither the variant
 * nor the which argument changes the outcome, so any button this listener is attached to finishes
 * the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordMilkAmountDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final CareRecordMilkAmountActivity activity;

    public CareRecordMilkAmountDialogListener(CareRecordMilkAmountActivity careRecordMilkAmountActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordMilkAmountActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                CareRecordMilkAmountActivity careRecordMilkAmountActivity = this.activity;
                int defaultValue = CareRecordMilkAmountActivity.DEFAULT_VALUE;
                // finish() only closes the activity; nothing in this listener stores the entered
                // amount.
                careRecordMilkAmountActivity.finish();
                return;
            default:
                CareRecordMilkAmountActivity careRecordMilkAmountActivity2 = this.activity;
                int defaultValue2 = CareRecordMilkAmountActivity.DEFAULT_VALUE;
                careRecordMilkAmountActivity2.finish();
                return;
        }
    }
}
