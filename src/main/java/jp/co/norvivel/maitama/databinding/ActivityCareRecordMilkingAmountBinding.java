/*
 * Holds typed references to the views of the milking-amount layout, so callers do not have to look
 * each one up. An instance comes from inflate, which builds the layout and hands its root to bind,
 * or from calling bind directly on a view that is already inflated. bind finds the two buttons and
 * the number picker under the root and passes them, with the root, to the constructor. The fields
 * are final, so they point to the same view objects for as long as the binding exists.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * さく乳した量のレイアウト
 */
public final class ActivityCareRecordMilkingAmountBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final Button saveButton;

    /**
     * Stores the views exactly as given and does not check them; only bind looks each one up and
     * throws if one is absent.
     */
    public ActivityCareRecordMilkingAmountBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull NumberPicker numberPicker, @NonNull Button saveButton) {
        this.rootView = rootView;
        this.button = button;
        this.numberPicker = numberPicker;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordMilkingAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the inflater builds no layout params for the root and
        // attaches it nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCareRecordMilkingAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while leaving the attach step to the check below. When attachToParent is true, parent
        // must not be null, because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_care_record_milking_amount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCareRecordMilkingAmountBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so a break leaves it naming the missing view.
        // Example: the button is found, then the number picker lookup returns null, so id is
        // R.id.number_picker and the message ends with a name of the form
        // package:id/number_picker. Lookups stop at the first missing view.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.number_picker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout; any other root type makes this cast throw
            // ClassCastException.
            return new ActivityCareRecordMilkingAmountBinding((LinearLayout) rootView, button, numberPicker, saveButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
