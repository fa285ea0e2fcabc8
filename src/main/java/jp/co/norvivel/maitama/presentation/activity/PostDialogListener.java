/*
 * Dialog button listener for the post screen. Each mode branch calls finish on the stored
 * activity, so any click closes the screen.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class PostDialogListener implements DialogInterface.OnClickListener {
    public PostDialogListener (PostActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The button index is not read, and both branches are identical.
        switch (mode) {
            case 0: {
                int classFlag = PostActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = PostActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final PostActivity activity;
}
