package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 起床のレイアウト
 */
public final class ActivityCareRecordWakeUpBinding implements ViewBinding {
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
     * Same parameter order as the sleep binding: rootView, saveButton, titleText, amountPicker,
     * cancelButton, durationPicker. The Button and NumberPicker arguments swap without a compile
     * error.
     */
    public ActivityCareRecordWakeUpBinding(@NonNull FrameLayout rootView,
                                           @NonNull Button saveButton,
                                           @NonNull TextView titleText,
                                           @NonNull NumberPicker amountPicker,
                                           @NonNull Button cancelButton,
                                           @NonNull NumberPicker durationPicker) {
        // No null checks run here, because @NonNull is a lint annotation. A null therefore fails
        // only when the field is first used.
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.amountPicker = amountPicker;
        this.cancelButton = cancelButton;
        this.durationPicker = durationPicker;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
