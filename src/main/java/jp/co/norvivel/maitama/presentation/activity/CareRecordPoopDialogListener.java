/*
 * Ends CareRecordPoopActivity when a dialog button is clicked. Neither the variant nor the clicked
 * button changes what happens.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordPoopDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final CareRecordPoopActivity activity;

    public CareRecordPoopDialogListener(CareRecordPoopActivity careRecordPoopActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordPoopActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                CareRecordPoopActivity careRecordPoopActivity = this.activity;
                int defaultValue = CareRecordPoopActivity.defaultValue;
                // finish() is the only action, so this listener touches no record data.
                careRecordPoopActivity.finish();
                return;
            default:
                CareRecordPoopActivity careRecordPoopActivity2 = this.activity;
                int defaultValue2 = CareRecordPoopActivity.defaultValue;
                careRecordPoopActivity2.finish();
                return;
        }
    }
}
