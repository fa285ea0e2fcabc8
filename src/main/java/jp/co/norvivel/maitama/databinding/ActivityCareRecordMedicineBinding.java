/*
 * Binds a layout rooted in a LinearLayout to six views: an inner LinearLayout, two NumberPickers,
 * two Buttons and a TextView. Both inflate overloads funnel into bind, which looks each id up
 * under the root and either builds the binding or throws. The constructor and rootView are public,
 * so an instance can also be made directly from views that bind never checked.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 投薬した時刻のレイアウト
 */
public final class ActivityCareRecordMedicineBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot, whose declared return type is View rather than
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout medicineArea;

    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView recallDefinition;

    /**
     * Public, so code outside bind can create a binding; the views it passes are not checked, and
     * keeping them non-null is up to that caller.
     */
    public ActivityCareRecordMedicineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout medicineArea, @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker, @NonNull Button saveButton, @NonNull Button backButton, @NonNull TextView recallDefinition) {
        this.rootView = rootView;
        this.medicineArea = medicineArea;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.saveButton = saveButton;
        this.backButton = backButton;
        this.recallDefinition = recallDefinition;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordMedicineBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument inflate with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCareRecordMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params suited to
        // the parent for the root view without adding it yet; when parent is null, no such params
        // are made.
        View root = inflater.inflate(R.layout.activity_care_record_medicine, parent, false);
        // With attachToParent true, parent must not be null or addView throws
        // NullPointerException; the root goes in as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the optional addView, so a missing id throws only after the root
        // is already in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCareRecordMedicineBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, on a failed lookup, it holds the missing id.
        int id;
        // A break exits this labeled block and goes to the throw. The lookups follow field order
        // and end at the first missing view, so only that one is reported.
        missingId: {
            id = R.id.medicine_area;
            LinearLayout medicineArea = ViewBindings.findChildViewById(rootView, id);
            if (medicineArea == null) {
                break missingId;
            }
            id = R.id.hour_picker;
            NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
            if (hourPicker == null) {
                break missingId;
            }
            id = R.id.minute_picker;
            NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
            if (minutePicker == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.recall_definition;
            TextView recallDefinition = ViewBindings.findChildViewById(rootView, id);
            if (recallDefinition == null) {
                break missingId;
            }
            // Throws ClassCastException if the root view is not a LinearLayout.
            return new ActivityCareRecordMedicineBinding((LinearLayout) rootView, medicineArea, hourPicker, minutePicker, saveButton, backButton, recallDefinition);
        }
        // The exception message uses the resource name of the missing id, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
