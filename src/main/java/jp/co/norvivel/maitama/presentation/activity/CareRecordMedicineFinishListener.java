/*
 * Dialog click handler that closes a CareRecordMedicineActivity. Every id takes the same path, and
 * neither the dialog nor the button index is used.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordMedicineFinishListener implements DialogInterface.OnClickListener {
    public final CareRecordMedicineActivity activity;
    public final int id;

    public CareRecordMedicineFinishListener(CareRecordMedicineActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Id 0 and the default both call finish, so any id value behaves alike.
        switch (this.id) {
            case 0:
                this.activity.finish();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
