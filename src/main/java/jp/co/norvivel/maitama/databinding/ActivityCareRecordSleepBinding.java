/*
 * Gives typed access to the activity_care_record_sleep layout. Unlike the pee and wake-up
 * bindings, its only inflate takes a parent and an attach flag, so callers must state both.
 * inflate passes the inflated root to bind, which resolves five required descendants by id and
 * constructs the binding from them and the FrameLayout root. The first id not found aborts binding
 * with a NullPointerException naming it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 睡眠のレイアウト
 */
public final class ActivityCareRecordSleepBinding implements ViewBinding {
    /**
     * The view getRoot returns; bind fills it by casting its argument to FrameLayout.
     */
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
     * Parameter order must match the call in bind. Two Buttons and two NumberPickers share types,
     * so swapping either pair compiles but binds the wrong view.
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

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here. Callers without a parent pass null and false, which yields a
     * detached root without parent-derived layout params.
     */
    @NonNull
    public static ActivityCareRecordSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater uses parent only for layout params; attaching is
        // left to the next step.
        View root = inflater.inflate(R.layout.activity_care_record_sleep, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCareRecordSleepBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go save, title, amount, cancel, duration. Setting id before each one means the
        // id last assigned when a break happens is the missing one; a layout without
        // cancel_button, for example, fails after three successful lookups.
        missingId: {
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.amount_picker;
            NumberPicker amountPicker = ViewBindings.findChildViewById(rootView, id);
            if (amountPicker == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.duration_picker;
            NumberPicker durationPicker = ViewBindings.findChildViewById(rootView, id);
            if (durationPicker == null) {
                break missingId;
            }
            // The root cast to FrameLayout throws ClassCastException if the layout's root element
            // is of another type.
            return new ActivityCareRecordSleepBinding((FrameLayout) rootView, saveButton, titleText, amountPicker, cancelButton, durationPicker);
        }
        // Java keeps labels and locals in separate namespaces, so this String can share the block
        // label's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
