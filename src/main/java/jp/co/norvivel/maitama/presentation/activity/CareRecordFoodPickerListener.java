/*
 * Number picker listener for the food record time. Each value change marks the activity dirty and
 * writes the new value, as text, into the hour or the minute field, chosen by the id given at
 * construction.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordFoodPickerListener implements NumberPicker.OnValueChangeListener {
    public final int id;
    public final CareRecordFoodActivity activity;

    public CareRecordFoodPickerListener(CareRecordFoodActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        CareRecordFoodActivity careRecordFoodActivity;
        switch (this.id) {
            case 0:
                careRecordFoodActivity = this.activity;
                // Dirty is set on every change, with no comparison against oldVal, so scrolling
                // back to the starting value still counts as an edit.
                careRecordFoodActivity.setDirty(true);
                // Id 0 is the hour picker: its value passes through unchanged, so 9 is stored as
                // "9".
                careRecordFoodActivity.setHour(String.valueOf(newVal));
                return;
            default:
                careRecordFoodActivity = this.activity;
                careRecordFoodActivity.setDirty(true);
                // Any id other than 0 is the minute picker, whose positions are five-minute steps:
                // value 7 is stored as "35".
                careRecordFoodActivity.setMinute(String.valueOf(newVal * 5));
                return;
        }
    }
}
