/*
 * Finishes ViolationPostReportActivity when a dialog button is clicked. The effect is the same for
 * both variant branches and any button index.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

public final class ViolationPostReportDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final ViolationPostReportActivity activity;

    public ViolationPostReportDialogListener(ViolationPostReportActivity violationPostReportActivity, int variant) {
        this.variant = variant;
        this.activity = violationPostReportActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.variant) {
            case 0:
                ViolationPostReportActivity violationPostReportActivity = this.activity;
                int defaultValue = ViolationPostReportActivity.DEFAULT_VALUE;
                // Nothing else runs, so any report state in the activity is left as it is when the
                // screen closes.
                violationPostReportActivity.finish();
                return;
            default:
                ViolationPostReportActivity violationPostReportActivity2 = this.activity;
                int defaultValue2 = ViolationPostReportActivity.DEFAULT_VALUE;
                violationPostReportActivity2.finish();
                return;
        }
    }
}
