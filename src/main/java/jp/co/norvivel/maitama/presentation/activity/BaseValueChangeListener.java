/*
 * Number-picker listener shared by several care-record screens. The mode fixed at construction
 * chooses which concrete activity class the stored base activity is cast to, and each value change
 * sets that activity's unsaved-change flag.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

public final class BaseValueChangeListener implements NumberPicker.OnValueChangeListener {
    public BaseValueChangeListener (CareRecordBaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onValueChange(NumberPicker v, int oldVal, int newVal) {

        // Mode 0 expects a body-temperature-unit screen, mode 1 a milk-amount screen, and any
        // other value a milking-amount screen. An activity of another class throws
        // ClassCastException on the first change.
        switch (mode) {
            case 0:
                ((CareRecordBodyTemperatureUnitActivity) activity).modified = true;
                String.valueOf(newVal);
                break;
            case 1:
                ((CareRecordMilkAmountActivity) activity).hasUnsavedChanges = true;
                String.valueOf(newVal);
                break;
            default:
                ((CareRecordMilkingAmountActivity) activity).isDirty = true;
                String.valueOf(newVal);
                break;
        }
    }


    public final int mode;
    public final CareRecordBaseActivity activity;
}
