/*
 * Number-picker listener for the breast-milk amount screen. Each value change marks the screen as
 * changed through setChanged(true), whatever the mode.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.widget.NumberPicker;

/*
 * ピッカー選択処理
 */
public final class BreastMilkAmountValueChangeListener implements NumberPicker.OnValueChangeListener {
    public BreastMilkAmountValueChangeListener (CareRecordBreastMilkAmountActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onValueChange(NumberPicker v, int oldVal, int newVal) {

        // Both branches set the same flag, so the mode value does not change the outcome.
        switch (mode) {
            case 0:
                activity.setChanged(true);
                String.valueOf(newVal);
                break;
            default:
                activity.setChanged(true);
                String.valueOf(newVal);
                break;
        }
    }


    public final int mode;
    public final CareRecordBreastMilkAmountActivity activity;
}
