/*
 * Turns a NumberPicker change on the bath record screen into the activity's hour or minute text,
 * and flags the record as changed. Each listener instance is bound to one picker, and its
 * pickerType chooses which of the two texts it writes.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordBathValueListener implements NumberPicker.OnValueChangeListener {
    /**
     * Only 0 selects the hour branch in onValueChange; any other value, negative included, is
     * handled as the minute picker.
     */
    public final int pickerType;

    public final CareRecordBathActivity activity;

    public CareRecordBathValueListener(CareRecordBathActivity activity, int pickerType) {
        this.pickerType = pickerType;
        this.activity = activity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        switch (this.pickerType) {
            case 0:
                {
                    CareRecordBathActivity activity = this.activity;
                    // Set on every change, even a scroll back to the starting value, because
                    // oldValue is never compared.
                    activity.setHasUnsavedChanges(true);
                    activity.setHour(String.valueOf(newValue));
                    return;
                }
            default:
                {
                    // the minute picker steps in units of five minutes
                    CareRecordBathActivity activity = this.activity;
                    activity.setHasUnsavedChanges(true);
                    // Example: picker value 3 stores "15" and value 1 stores "5", since
                    // String.valueOf does no zero-padding.
                    activity.setMinute(String.valueOf(newValue * 5));
                    return;
                }
        }
    }
}
