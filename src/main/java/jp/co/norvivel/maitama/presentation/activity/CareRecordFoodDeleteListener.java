package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;

/**
 * お世話記録_食べた時刻画面の削除確認ダイアログのリスナー。記録を削除して画面を閉じる
 * （画面の onPositiveClick("delete") と同じ処理）
 */
public final class CareRecordFoodDeleteListener implements DialogInterface.OnClickListener {
    public final CareRecordFoodActivity activity;

    public CareRecordFoodDeleteListener(CareRecordFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onPositiveClick("delete");
    }
}
