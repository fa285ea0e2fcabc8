/*
 * Keeps CareRecordPoopActivity's time text in step with its hour and minute NumberPickers. Variant
 * 0 passes the hour value through. Any other variant multiplies the minute value by five.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class CareRecordPoopPickerListener implements NumberPicker.OnValueChangeListener {
    public final int variant;
    public final CareRecordPoopActivity activity;

    public CareRecordPoopPickerListener(CareRecordPoopActivity careRecordPoopActivity, int variant) {
        this.variant = variant;
        this.activity = careRecordPoopActivity;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (this.variant) {
            case 0:
                CareRecordPoopActivity careRecordPoopActivity = this.activity;
                // The dirty flag is raised on each change, so the activity knows the time was
                // touched.
                careRecordPoopActivity.setDirty(true);
                careRecordPoopActivity.setHour(String.valueOf(newVal));
                return;
            default:
                CareRecordPoopActivity careRecordPoopActivity2 = this.activity;
                careRecordPoopActivity2.setDirty(true);
                // For picker value 9 the minute text is "45".
                careRecordPoopActivity2.setMinute(String.valueOf(newVal * 5));
                return;
        }
    }
}
