/*
 * Number-picker listener for the fetal-movement record screen. Each change marks the screen dirty,
 * then stores the picked value as an hour string in mode 0 or as a minute string otherwise.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

/*
 * ピッカー選択処理
 */
public final class FetalMovementValueChangeListener implements NumberPicker.OnValueChangeListener {
    /**
     * mode:0
     * 時間ピッカー
     *
     * それ以外
     * 分ピッカー (5分刻み)
     */
    public FetalMovementValueChangeListener (CareRecordFetalMovementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {

        switch (mode) {
            case 0:
                // The dirty flag is set before the value is written in both branches.
                activity.setDirty(true);
                activity.setHour(String.valueOf(newVal));
                break;
            default:
                activity.setDirty(true);
                // The minute picker counts in 5-minute steps, so index 4 is stored as "20" and
                // index 0 as "0".
                activity.setMinute(String.valueOf(newVal * 5));
                break;
        }
    }


    public final int mode;
    public final CareRecordFetalMovementActivity activity;
}
