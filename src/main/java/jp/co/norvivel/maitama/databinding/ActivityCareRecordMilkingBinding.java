package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 授乳のレイアウト
 */
public final class ActivityCareRecordMilkingBinding implements ViewBinding {
    /**
     * Every field is final and public, so callers read the views directly and cannot replace them
     * after construction.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final NumberPicker amountPicker;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final NumberPicker durationPicker;

    /**
     * Parameter order differs from the field order and from the other care record bindings: both
     * buttons come first, then both frames. The Button, FrameLayout and NumberPicker arguments
     * come in same-typed pairs that swap without a compile error, so callers must follow this list
     * exactly.
     */
    public ActivityCareRecordMilkingBinding(@NonNull Button saveButton, @NonNull Button cancelButton,
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout containerLayout, @NonNull NumberPicker amountPicker,
            @NonNull NumberPicker durationPicker, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.containerLayout = containerLayout;
        this.amountPicker = amountPicker;
        this.cancelButton = cancelButton;
        this.durationPicker = durationPicker;
    }

    /**
     * Returns the outer frame, not containerLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
