/*
 * Dialog button listener that closes the user violation report screen. Both branches read the same
 * static constant and finish the activity held since construction, whatever the type or the
 * pressed button.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

/**
 * ユーザー違反報告画面用ダイアログリスナー（画面を閉じる）
 */
public final class ViolationUserReportFinishListener implements DialogInterface.OnClickListener {
    public final ViolationUserReportActivity activity;
    public final int type;

    public ViolationUserReportFinishListener(ViolationUserReportActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                int value = ViolationUserReportActivity.DEFAULT_VALUE;
                // Finishing is the only effect; the dialog and which arguments are not read.
                activity.finish();
                return;
            }
            default: {
                int value = ViolationUserReportActivity.DEFAULT_VALUE;
                activity.finish();
                return;
            }
        }
    }
}
