package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

/**
 * Closes the profile edit screen. Id 0 and every other id end in finish(), and the pressed button
 * index is not read.
 */
public final class ProfileEditFinishListener implements DialogInterface.OnClickListener {
    public final ProfileEditActivity activity;
    public final int id;

    public ProfileEditFinishListener(ProfileEditActivity profileEditActivity, int i) {
        this.id = i;
        this.activity = profileEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.id) {
            case 0:
                int i2 = ProfileEditActivity.DEFAULT_STATE;
                this.activity.finish();
                return;
            default:
                int i3 = ProfileEditActivity.DEFAULT_STATE;
                this.activity.finish();
                return;
        }
    }
}
