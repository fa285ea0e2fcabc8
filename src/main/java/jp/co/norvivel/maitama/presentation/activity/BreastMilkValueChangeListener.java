/*
 * Number-picker listener for the breast-milk record screen. Each change marks the screen as
 * changed and then writes the picked value into the activity as an hour or minute string, chosen
 * by the mode.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

/*
 * ピッカー選択処理
 */
public final class BreastMilkValueChangeListener implements NumberPicker.OnValueChangeListener {
    /**
     * mode:0
     * 時間ピッカー
     *
     * それ以外
     * 分ピッカー (5分刻み)
     */
    public BreastMilkValueChangeListener (CareRecordBreastMilkActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onValueChange(NumberPicker v, int oldVal, int newVal) {

        switch (mode) {
            case 0:
                // The change flag is set before the value is written, in both branches.
                activity.setHasChanges(true);
                activity.setHour(String.valueOf(newVal));
                break;
            default:
                activity.setHasChanges(true);
                // The minute picker counts in 5-minute steps, so index 3 is stored as "15" and
                // index 11 as "55".
                activity.setMinute(String.valueOf(newVal * 5));
                break;
        }
    }


    public final int mode;
    public final CareRecordBreastMilkActivity activity;
}
