/*
 * Dialog button handler that finishes the RecordCommentActivity it holds. Every id and every
 * button take the same path.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class RecordCommentFinishListener implements DialogInterface.OnClickListener {
    public final int id;
    public final RecordCommentActivity activity;

    /**
     * The int argument is stored as id; it only selects a branch, and every branch does the same
     * thing.
     */
    public RecordCommentFinishListener(RecordCommentActivity recordCommentActivity, int i) {
        this.id = i;
        this.activity = recordCommentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches call finish, so any id closes the activity.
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
