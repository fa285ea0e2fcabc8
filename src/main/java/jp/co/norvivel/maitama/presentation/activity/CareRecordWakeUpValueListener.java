/*
 * Turns a NumberPicker change on the wake-up record screen into the activity's hour or minute text
 * and marks it dirty. Unlike the other record listeners, it writes the activity's fields directly
 * instead of calling setters.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordWakeUpValueListener implements NumberPicker.OnValueChangeListener {
    /**
     * 0 means the hour picker; any other value is taken as the minute picker.
     */
    public final int pickerType;

    public final CareRecordWakeUpActivity activity;

    public CareRecordWakeUpValueListener(CareRecordWakeUpActivity activity, int pickerType) {
        this.pickerType = pickerType;
        this.activity = activity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (this.pickerType) {
            case 0:
                {
                    CareRecordWakeUpActivity activity = this.activity;
                    // Because it is a direct field write, nothing else in the activity runs when
                    // the flag is set.
                    activity.isDirty = true;
                    activity.hourText = String.valueOf(newValue);
                    return;
                }
            default:
                {
                    // the minute picker steps in units of five minutes
                    CareRecordWakeUpActivity activity = this.activity;
                    activity.isDirty = true;
                    // Example: value 2 stores "10"; the minute text is never padded.
                    activity.minuteText = String.valueOf(newValue * 5);
                    return;
                }
        }
    }
}
