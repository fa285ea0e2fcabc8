package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 睡眠のレイアウト
 */
public final class ActivityCareRecordSleepBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final NumberPicker amountPicker;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final NumberPicker durationPicker;

    /**
     * Identical parameter list to the pee, poop and wake-up bindings, so only the class name
     * changes between those calls. Buttons and pickers come in same-typed pairs that swap
     * silently.
     */
    public ActivityCareRecordSleepBinding(@NonNull FrameLayout rootView,
                                           @NonNull Button saveButton,
                                           @NonNull TextView titleText,
                                           @NonNull NumberPicker amountPicker,
                                           @NonNull Button cancelButton,
                                           @NonNull NumberPicker durationPicker) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.amountPicker = amountPicker;
        this.cancelButton = cancelButton;
        this.durationPicker = durationPicker;
    }

    /**
     * Returns the outer FrameLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
