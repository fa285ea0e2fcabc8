package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

/**
 * Positive button of the food record screen's delete confirmation. It runs the screen's own
 * "delete" action, which removes the record and closes the screen.
 */
public final class CareRecordFoodDeleteListener implements DialogInterface.OnClickListener {
    public final CareRecordFoodActivity activity;

    public CareRecordFoodDeleteListener(CareRecordFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onPositiveClick("delete");
    }
}
