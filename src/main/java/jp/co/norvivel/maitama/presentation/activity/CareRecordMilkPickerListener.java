/*
 * Feeds hour and minute NumberPicker changes into CareRecordMilkActivity and marks the record for
 * an exit confirmation. Variant 0 is the hour picker and passes the picked value unchanged. Any
 * other variant is the minute picker, whose value counts five-minute steps.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordMilkPickerListener implements NumberPicker.OnValueChangeListener {
    public final int variant;
    public final CareRecordMilkActivity activity;

    public CareRecordMilkPickerListener(CareRecordMilkActivity careRecordMilkActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordMilkActivity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (this.variant) {
            case 0:
                CareRecordMilkActivity careRecordMilkActivity = this.activity;
                // The flag is set on every change, even one back to the old value, so any movement
                // of a picker counts as an edit.
                careRecordMilkActivity.setConfirmOnExit(true);
                careRecordMilkActivity.setHour(String.valueOf(newVal));
                return;
            default:
                CareRecordMilkActivity careRecordMilkActivity2 = this.activity;
                careRecordMilkActivity2.setConfirmOnExit(true);
                // The picker value times five gives minutes: value 7 becomes "35" and value 0
                // becomes "0", with no zero padding.
                careRecordMilkActivity2.setMinute(String.valueOf(newVal * 5));
                return;
        }
    }
}
