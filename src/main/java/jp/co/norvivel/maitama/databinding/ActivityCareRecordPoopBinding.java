package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * うんちのレイアウト
 */
public final class ActivityCareRecordPoopBinding implements ViewBinding {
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

    public ActivityCareRecordPoopBinding(@NonNull FrameLayout rootView, @NonNull Button saveButton,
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
