/*
 * Stores a number picker's new value as text on the sleep record screen and marks the screen as
 * having pending changes. Type 0 writes the hour, and any other type writes the minute.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

/**
 * お世話記録_寝る画面用ピッカーリスナー（値を選択時の処理）
 */
public final class CareRecordSleepPickerListener implements NumberPicker.OnValueChangeListener  {
    public final CareRecordSleepActivity activity;
    // 0:時間 1:分
    public final int type;

    public  CareRecordSleepPickerListener(CareRecordSleepActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (type) {
            case 0:
                activity.hasPendingChanges = true;
                // Written as plain decimal with no padding, so 7 becomes "7".
                activity.hour = String.valueOf(newVal);
                break;
            default:
                activity.hasPendingChanges = true;
                // The stored minute is the picker value times five: value 3 stores "15" and value
                // 11 stores "55".
                activity.minute = String.valueOf(newVal * 5);
                break;
        }
    }
}
