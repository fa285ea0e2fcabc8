package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

/**
 * Closes the milk record screen. Id 0 and every other id end in finish(), and the pressed button
 * index is not read.
 */
public final class CareRecordMilkFinishListener implements DialogInterface.OnClickListener {
    public final int id;
    public final CareRecordMilkActivity activity;

    public CareRecordMilkFinishListener(CareRecordMilkActivity careRecordMilkActivity, int i) {
        this.id = i;
        this.activity = careRecordMilkActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                int i2 = CareRecordMilkActivity.zero;
                this.activity.finish();
                return;
            default:
                int i3 = CareRecordMilkActivity.zero;
                this.activity.finish();
                return;
        }
    }
}
