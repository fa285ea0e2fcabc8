/*
 * Failure handler for Google Play services tasks started by TakeOverActivity. Every variant value,
 * 0 through 4 and any other, runs the same two steps. It dismisses the captured progress dialog,
 * then asks the activity to show its Google connection error. The exception is not inspected, so
 * every failure cause leads to the same error display.
 */
package jp.co.norvivel.maitama.presentation.activity;

import com.google.android.gms.tasks.OnFailureListener;

import jp.co.norvivel.maitama.presentation.dialog.BaseDialogFragment;
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment;

public final class TakeOverFailureListener implements OnFailureListener {
    public final int variant;
    /**
     * Captured at construction, so it must be the dialog shown for the task this listener is
     * attached to.
     */
    public final ProgressDialogFragment progressDialog;
    public final TakeOverActivity activity;

    public TakeOverFailureListener(ProgressDialogFragment progressDialogFragment, TakeOverActivity takeOverActivity, int variant) {
        this.variant = variant;
        this.progressDialog = progressDialogFragment;
        this.activity = takeOverActivity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception it) {
        switch (this.variant) {
            case 0:
                BaseDialogFragment progressDialog0 = this.progressDialog;
                TakeOverActivity activity0 = this.activity;
                int requestCode0 = TakeOverActivity.REQUEST_CODE_UNUSED;
                // The dialog is dismissed before the error is shown, so the progress indicator
                // does not remain over the error.
                progressDialog0.dismissSafely();
                activity0.showGoogleConnectionError();
                return;
            case 1:
                BaseDialogFragment progressDialog = this.progressDialog;
                TakeOverActivity activity = this.activity;
                int requestCode1 = TakeOverActivity.REQUEST_CODE_UNUSED;
                progressDialog.dismissSafely();
                activity.showGoogleConnectionError();
                return;
            case 2:
                BaseDialogFragment progressDialog2 = this.progressDialog;
                TakeOverActivity activity2 = this.activity;
                int requestCode2 = TakeOverActivity.REQUEST_CODE_UNUSED;
                progressDialog2.dismissSafely();
                activity2.showGoogleConnectionError();
                return;
            case 3:
                BaseDialogFragment progressDialog3 = this.progressDialog;
                TakeOverActivity activity3 = this.activity;
                int requestCode3 = TakeOverActivity.REQUEST_CODE_UNUSED;
                progressDialog3.dismissSafely();
                activity3.showGoogleConnectionError();
                return;
            case 4:
                BaseDialogFragment progressDialog4 = this.progressDialog;
                TakeOverActivity activity4 = this.activity;
                int requestCode4 = TakeOverActivity.REQUEST_CODE_UNUSED;
                progressDialog4.dismissSafely();
                activity4.showGoogleConnectionError();
                return;
            default:
                BaseDialogFragment progressDialog5 = this.progressDialog;
                TakeOverActivity activity5 = this.activity;
                int requestCode5 = TakeOverActivity.REQUEST_CODE_UNUSED;
                progressDialog5.dismissSafely();
                activity5.showGoogleConnectionError();
                return;
        }
    }
}
