/*
 * Gives typed access to the two NumberPickers and two Buttons of one layout, held under a
 * LinearLayout root. An instance comes from inflate, which inflates the layout unattached, or from
 * bind on an existing root. bind checks the four children in the order pickers, then buttons, and
 * builds no binding if any of them is missing.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 母乳分数登録画面。numberPicker は左、numberPicker2 は右の分数
 */
public final class ActivityCareRecordBreastMilkAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final NumberPicker numberPicker2;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    /**
     * Only bind calls this, so each argument has already been checked for null.
     */
    private ActivityCareRecordBreastMilkAmountBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker numberPicker, @NonNull NumberPicker numberPicker2, @NonNull Button button, @NonNull Button button2) {
        this.rootView = rootView;
        this.numberPicker = numberPicker;
        this.numberPicker2 = numberPicker2;
        this.button = button;
        this.button2 = button2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordBreastMilkAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned binding's root is not attached to any parent, so callers must add getRoot()
        // to a view hierarchy themselves.
        return bind(inflater.inflate(R.layout.activity_care_record_breast_milk_amount, null, false));
    }

    @NonNull
    public static ActivityCareRecordBreastMilkAmountBinding bind(@NonNull View rootView) {
        int id;
        // Each null check jumps past the constructor call to the error path. The lookups run in
        // the order number_picker, number_picker2, button, button2, and that order decides which
        // missing ID is reported.
        missingId: {
            id = R.id.number_picker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }
            id = R.id.number_picker2;
            NumberPicker numberPicker2 = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker2 == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }
            return new ActivityCareRecordBreastMilkAmountBinding((LinearLayout) rootView, numberPicker, numberPicker2, button, button2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name rather than the int ID, so the missing view can be
        // identified from the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
