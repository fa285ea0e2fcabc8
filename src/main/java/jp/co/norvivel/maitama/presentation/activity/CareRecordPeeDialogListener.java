/*
 * Finishes CareRecordPeeActivity from a dialog button. Both variant branches act alike, and
 * neither the dialog nor the button index is used.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordPeeDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final CareRecordPeeActivity activity;

    public CareRecordPeeDialogListener(CareRecordPeeActivity careRecordPeeActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordPeeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                CareRecordPeeActivity careRecordPeeActivity = this.activity;
                int defaultValue = CareRecordPeeActivity.defaultValue;
                // This listener writes nothing before finish(), so only the close happens here.
                careRecordPeeActivity.finish();
                return;
            default:
                CareRecordPeeActivity careRecordPeeActivity2 = this.activity;
                int defaultValue2 = CareRecordPeeActivity.defaultValue;
                careRecordPeeActivity2.finish();
                return;
        }
    }
}
