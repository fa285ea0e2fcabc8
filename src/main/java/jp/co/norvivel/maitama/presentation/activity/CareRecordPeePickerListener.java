/*
 * Updates CareRecordPeeActivity's hour or minute text when a NumberPicker moves, setting its
 * edited flag first. Variant 0 handles hours and passes the value unchanged. All other variants
 * handle minutes.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordPeePickerListener implements NumberPicker.OnValueChangeListener {
    public final int variant;
    public final CareRecordPeeActivity activity;

    public CareRecordPeePickerListener(CareRecordPeeActivity careRecordPeeActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordPeeActivity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (this.variant) {
            case 0:
                CareRecordPeeActivity careRecordPeeActivity = this.activity;
                careRecordPeeActivity.setEdited(true);
                careRecordPeeActivity.setHour(String.valueOf(newVal));
                return;
            default:
                CareRecordPeeActivity careRecordPeeActivity2 = this.activity;
                careRecordPeeActivity2.setEdited(true);
                // The minute picker's value is a count of five-minute steps, so 4 becomes "20".
                careRecordPeeActivity2.setMinute(String.valueOf(newVal * 5));
                return;
        }
    }
}
