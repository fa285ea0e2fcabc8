package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * おしっこのレイアウト
 */
public final class ActivityCareRecordPeeBinding implements ViewBinding {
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
     * Same shape as the poop, sleep and wake-up bindings. saveButton and cancelButton, and
     * amountPicker and durationPicker, share types, so swapped arguments compile and only show up
     * as the wrong view at run time.
     */
    public ActivityCareRecordPeeBinding(@NonNull FrameLayout rootView, @NonNull Button saveButton,
            @NonNull TextView titleText, @NonNull NumberPicker amountPicker,
            @NonNull Button cancelButton, @NonNull NumberPicker durationPicker) {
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
