/*
 * Dialog button listener for the body-temperature-unit screen. Whatever the mode, a click calls
 * finish on the stored activity and closes the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class BodyTemperatureUnitDialogListener implements DialogInterface.OnClickListener {
    public BodyTemperatureUnitDialogListener (CareRecordBodyTemperatureUnitActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Both branches do the same work, so a new mode value needs no change here unless it
        // should act differently.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordBodyTemperatureUnitActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordBodyTemperatureUnitActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CareRecordBodyTemperatureUnitActivity activity;
}
