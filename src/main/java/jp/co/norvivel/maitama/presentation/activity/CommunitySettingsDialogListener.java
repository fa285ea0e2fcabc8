/*
 * Dialog button listener for the community settings screen. Whatever the mode or button, a click
 * calls finish on the stored activity.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CommunitySettingsDialogListener implements DialogInterface.OnClickListener {
    public CommunitySettingsDialogListener (CommunitySettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Mode 0 and the default branch do the same work, so the mode passed at construction does
        // not change the outcome.
        switch (mode) {
            case 0: {
                int classFlag = CommunitySettingsActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CommunitySettingsActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CommunitySettingsActivity activity;
}
