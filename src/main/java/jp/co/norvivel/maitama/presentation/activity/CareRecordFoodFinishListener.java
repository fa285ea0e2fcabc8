/*
 * Dialog click handler that finishes the CareRecordFoodActivity it was built with. Id 0 and every
 * other id take the same path, and the button index is ignored.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordFoodFinishListener implements DialogInterface.OnClickListener {
    public final int id;
    public final CareRecordFoodActivity activity;

    public CareRecordFoodFinishListener(CareRecordFoodActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches finish the activity, so a new id needs no extra case unless it must act
        // differently.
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
