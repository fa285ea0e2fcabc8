/*
 * Dialog button listener for the care-record comment screen. All three branches, for mode 0, mode
 * 1 and any other value, call finish on the stored activity.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class CommentDialogListener implements DialogInterface.OnClickListener {
    public CommentDialogListener (CareRecordCommentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The button index in which is not read, so every button that uses this listener closes
        // the screen the same way.
        switch (mode) {
            case 0: {
                int classFlag = CareRecordCommentActivity.classFlag;
                activity.finish();
                break;
            }
            case 1: {
                int classFlag = CareRecordCommentActivity.classFlag;
                activity.finish();
                break;
            }
            default: {
                int classFlag = CareRecordCommentActivity.classFlag;
                activity.finish();
                break;
            }
        }
    }


    public final int mode;
    public final CareRecordCommentActivity activity;
}
