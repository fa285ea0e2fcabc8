/*
 * Dialog button handler that finishes the ProfileEditActivity it holds. Every id and every pressed
 * button end in the same finish call.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class ProfileEditFinishListener implements DialogInterface.OnClickListener {
    public final ProfileEditActivity activity;
    public final int id;

    public ProfileEditFinishListener(ProfileEditActivity profileEditActivity, int i) {
        this.id = i;
        this.activity = profileEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Id 0 and the default are the same call, so the stored id makes no difference.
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
