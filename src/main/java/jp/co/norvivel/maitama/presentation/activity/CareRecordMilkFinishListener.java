/*
 * Dialog button handler that finishes the CareRecordMilkActivity it holds. Every id and every
 * pressed button lead to the same call.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordMilkFinishListener implements DialogInterface.OnClickListener {
    public final int id;
    public final CareRecordMilkActivity activity;

    public CareRecordMilkFinishListener(CareRecordMilkActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches call finish, so the id given at construction changes nothing.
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
