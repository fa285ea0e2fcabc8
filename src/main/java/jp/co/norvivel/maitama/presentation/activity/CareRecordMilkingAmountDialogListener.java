/*
 * Closes CareRecordMilkingAmountActivity when a button of the dialog it is attached to is clicked.
 * Both variant branches call finish(), and neither the dialog nor the which value is read.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordMilkingAmountDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final CareRecordMilkingAmountActivity activity;

    public CareRecordMilkingAmountDialogListener(CareRecordMilkingAmountActivity careRecordMilkingAmountActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordMilkingAmountActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                CareRecordMilkingAmountActivity careRecordMilkingAmountActivity = this.activity;
                int defaultInt = CareRecordMilkingAmountActivity.DEFAULT_INT;
                // finish() is the listener's only effect; no entered amount is stored or returned
                // by this code.
                careRecordMilkingAmountActivity.finish();
                return;
            default:
                CareRecordMilkingAmountActivity careRecordMilkingAmountActivity2 = this.activity;
                int defaultInt2 = CareRecordMilkingAmountActivity.DEFAULT_INT;
                careRecordMilkingAmountActivity2.finish();
                return;
        }
    }
}
