/*
 * Dialog button listener that closes the sleep record screen. Both branches read the same static
 * constant and then finish the held activity, so the type and the pressed button make no
 * difference.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

/**
 * お世話記録_寝る画面用ダイアログリスナー（画面を閉じる）
 */
public final class CareRecordSleepFinishListener implements DialogInterface.OnClickListener {
    public final CareRecordSleepActivity activity;
    public final int type;

    public CareRecordSleepFinishListener(CareRecordSleepActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                int value = CareRecordSleepActivity.initialValue;
                // Finishes the activity stored at construction, not the dialog's own context.
                activity.finish();
                return;
            }
            default: {
                int value = CareRecordSleepActivity.initialValue;
                activity.finish();
                return;
            }
        }
    }
}
