/*
 * Dialog button handler that finishes the CareRecordMedicineContentsActivity it holds. Id 0, id 1
 * and every other value run the same finish call, whichever button was pressed.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordMedicineContentsFinishListener implements DialogInterface.OnClickListener {
    public final int id;
    public final CareRecordMedicineContentsActivity activity;

    /**
     * The int argument becomes id and only picks a branch in onClick.
     */
    public CareRecordMedicineContentsFinishListener(CareRecordMedicineContentsActivity careRecordMedicineContentsActivity, int i) {
        this.id = i;
        this.activity = careRecordMedicineContentsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each of the three branches is the same finish call, so the id has no effect on the
        // result.
        switch (this.id) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
