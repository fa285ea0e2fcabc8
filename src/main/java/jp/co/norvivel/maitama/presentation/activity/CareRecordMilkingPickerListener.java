/*
 * Relays NumberPicker changes to CareRecordMilkingActivity's time text. Variant 0 writes the hour
 * as picked. Other variants write minutes, scaling the picker value by five.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordMilkingPickerListener implements NumberPicker.OnValueChangeListener {
    public final int variant;
    public final CareRecordMilkingActivity activity;

    public CareRecordMilkingPickerListener(CareRecordMilkingActivity careRecordMilkingActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordMilkingActivity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (this.variant) {
            case 0:
                CareRecordMilkingActivity careRecordMilkingActivity = this.activity;
                // Marking unsaved changes on every change lets the activity tell an edited record
                // from an untouched one.
                careRecordMilkingActivity.setHasUnsavedChanges(true);
                careRecordMilkingActivity.setHourText(String.valueOf(newVal));
                return;
            default:
                CareRecordMilkingActivity careRecordMilkingActivity2 = this.activity;
                careRecordMilkingActivity2.setHasUnsavedChanges(true);
                // Value 3 yields "15"; the text is the plain number with no padding.
                careRecordMilkingActivity2.setMinuteText(String.valueOf(newVal * 5));
                return;
        }
    }
}
