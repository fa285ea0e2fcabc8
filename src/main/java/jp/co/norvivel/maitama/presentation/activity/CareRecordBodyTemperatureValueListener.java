/*
 * Turns a NumberPicker change on the body temperature record screen into the activity's hour or
 * minute text, and flags that there are changes. Each instance serves one picker, and pickerType
 * decides which text it writes.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordBodyTemperatureValueListener implements NumberPicker.OnValueChangeListener {
    /**
     * 0 routes changes to the hour text; every other value routes them to the minute text.
     */
    public final int pickerType;

    public final CareRecordBodyTemperatureActivity activity;

    public CareRecordBodyTemperatureValueListener(CareRecordBodyTemperatureActivity activity, int pickerType) {
        this.pickerType = pickerType;
        this.activity = activity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (this.pickerType) {
            case 0:
                {
                    CareRecordBodyTemperatureActivity activity = this.activity;
                    // Raised on each change without looking at oldValue, so a change back to the
                    // first value still counts.
                    activity.setHasChanges(true);
                    activity.setHourText(String.valueOf(newValue));
                    return;
                }
            default:
                {
                    // the minute picker steps in units of five minutes
                    CareRecordBodyTemperatureActivity activity = this.activity;
                    activity.setHasChanges(true);
                    // Example: value 11 becomes "55" and value 0 becomes "0", with no padding to
                    // two digits.
                    activity.setMinuteText(String.valueOf(newValue * 5));
                    return;
                }
        }
    }
}
