/*
 * Dialog button handler that closes the CareRecordFoodContentsActivity it holds. Id 0, id 1 and
 * any other id all lead to the same finish call, and neither the dialog nor the clicked button
 * index is read.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CareRecordFoodContentsFinishListener implements DialogInterface.OnClickListener {
    public final CareRecordFoodContentsActivity activity;
    public final int id;

    public CareRecordFoodContentsFinishListener(CareRecordFoodContentsActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All three branches call finish, so the stored id only matters once a branch is given
        // different behaviour.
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
