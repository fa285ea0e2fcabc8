/*
 * Maps the checked radio button in a violation report form to a numeric reason on the report
 * activity. Variant 0 casts the held BaseActivity to ViolationPostReportActivity, and any other
 * variant casts it to ViolationUserReportActivity. The variant must therefore match the activity,
 * or the cast throws. Both screens are matched against the same four radio ids, which become
 * reasons 1 to 4.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.RadioGroup;

import jp.co.norvivel.maitama.R;

public final class ReportReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int variant;
    public final BaseActivity activity;

    public ReportReasonCheckListener(BaseActivity baseActivity, int variant) {
        this.variant = variant;
        this.activity = baseActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.variant) {
            case 0:
                ViolationPostReportActivity violationPostReportActivity = (ViolationPostReportActivity) this.activity;
                // The flag is set on every check change, before the id is matched, so it becomes
                // true even when no reason id matches.
                violationPostReportActivity.isError = true;
                if (checkedId == R.id.violation_post_report_reason_1) {
                    violationPostReportActivity.reason = 1;
                    return;
                } else if (checkedId == R.id.violation_post_report_reason_2) {
                    violationPostReportActivity.reason = 2;
                    return;
                } else if (checkedId == R.id.violation_post_report_reason_3) {
                    violationPostReportActivity.reason = 3;
                    return;
                } else {
                    // An unknown id, or -1 when the group's check is cleared, leaves reason at its
                    // previous value.
                    if (checkedId == R.id.violation_post_report_reason_4) {
                        violationPostReportActivity.reason = 4;
                        return;
                    }
                    return;
                }
            default:
                ViolationUserReportActivity violationUserReportActivity = (ViolationUserReportActivity) this.activity;
                // The user-report screen has its own flag, isActionDown, set at the same point in
                // the flow.
                violationUserReportActivity.isActionDown = true;
                // The user-report form is matched against the post-report radio ids, so its layout
                // must use these same four ids for a reason to be set.
                if (checkedId == R.id.violation_post_report_reason_1) {
                    violationUserReportActivity.reason = 1;
                    return;
                } else if (checkedId == R.id.violation_post_report_reason_2) {
                    violationUserReportActivity.reason = 2;
                    return;
                } else if (checkedId == R.id.violation_post_report_reason_3) {
                    violationUserReportActivity.reason = 3;
                    return;
                } else {
                    if (checkedId == R.id.violation_post_report_reason_4) {
                        violationUserReportActivity.reason = 4;
                        return;
                    }
                    return;
                }
        }
    }
}
