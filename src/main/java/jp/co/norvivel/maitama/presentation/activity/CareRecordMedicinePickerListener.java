/*
 * Number picker listener for the medicine record time. On each change it flags unsaved changes on
 * the activity and writes the new picker value, as text, into the hour text or the minute text,
 * chosen by id.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordMedicinePickerListener implements NumberPicker.OnValueChangeListener {
    public final int id;
    public final CareRecordMedicineActivity activity;

    public CareRecordMedicinePickerListener(CareRecordMedicineActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        CareRecordMedicineActivity careRecordMedicineActivity;
        switch (this.id) {
            case 0:
                careRecordMedicineActivity = this.activity;
                // The flag is set without comparing oldVal and newVal, so any movement of the
                // picker counts as a change.
                careRecordMedicineActivity.setHasUnsavedChanges(true);
                // Id 0 is the hour picker: value 14 is written as "14".
                careRecordMedicineActivity.setHourText(String.valueOf(newVal));
                return;
            default:
                careRecordMedicineActivity = this.activity;
                careRecordMedicineActivity.setHasUnsavedChanges(true);
                // Every other id is the minute picker, stepping by five: position 11 becomes "55"
                // and position 0 becomes "0".
                careRecordMedicineActivity.setMinuteText(String.valueOf(newVal * 5));
                return;
        }
    }
}
