/*
 * Dialog button listener for the body-temperature record screen. Both mode branches close the
 * stored activity with finish, so any button it is attached to ends the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class BodyTemperatureDialogListener implements DialogInterface.OnClickListener {
    public BodyTemperatureDialogListener (CareRecordBodyTemperatureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Mode only selects a branch, and neither branch reads dialog or which, so the result is
        // the same for every button index.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordBodyTemperatureActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordBodyTemperatureActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }

    public final int mode;
    public final CareRecordBodyTemperatureActivity activity;
}
