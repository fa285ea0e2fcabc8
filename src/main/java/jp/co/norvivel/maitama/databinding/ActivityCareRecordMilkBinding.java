/*
 * Binds a layout rooted in a LinearLayout to six views: an inner LinearLayout, two NumberPickers,
 * two Buttons and a TextView. Two inflate overloads both end in bind, which checks each id under
 * the root and either constructs the binding or throws naming the first missing one. The
 * constructor and rootView are public, so an instance can also be created directly from views bind
 * never looked up.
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
 * ミルク時刻のレイアウト
 */
public final class ActivityCareRecordMilkBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot, which is typed as View, so callers needing LinearLayout
     * methods read this field.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout milkArea;

    @NonNull
    public final NumberPicker numberPicker2;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    /**
     * Public, so a binding may be built outside bind; views supplied that way are not checked, and
     * their non-null contract falls to the caller.
     */
    public ActivityCareRecordMilkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout milkArea, @NonNull NumberPicker numberPicker2, @NonNull NumberPicker numberPicker, @NonNull Button button2, @NonNull Button button, @NonNull TextView textView) {
        this.rootView = rootView;
        this.milkArea = milkArea;
        this.numberPicker2 = numberPicker2;
        this.numberPicker = numberPicker;
        this.button2 = button2;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordMilkBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves as the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCareRecordMilkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for the
        // root that suit the parent's type while leaving it detached; with a null parent, none are
        // made.
        View root = inflater.inflate(R.layout.activity_care_record_milk, parent, false);
        // A true attachToParent requires a non-null parent, since addView on null throws
        // NullPointerException; the root is appended as the last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind comes after the optional addView, so if a view is missing the exception fires with
        // the root already attached.
        return bind(root);
    }

    @NonNull
    public static ActivityCareRecordMilkBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so a failed lookup leaves the missing id here
        // for the message.
        int id;
        // A break skips the constructor call and goes straight to the throw. Lookups follow field
        // order and stop at the first view not found, so one call reports only one missing id.
        missingId: {
            id = R.id.milk_area;
            LinearLayout milkArea = ViewBindings.findChildViewById(rootView, id);
            if (milkArea == null) {
                break missingId;
            }
            id = R.id.number_picker2;
            NumberPicker numberPicker2 = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker2 == null) {
                break missingId;
            }
            id = R.id.number_picker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }
            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // If the root view is not a LinearLayout, this cast throws ClassCastException.
            return new ActivityCareRecordMilkBinding((LinearLayout) rootView, milkArea, numberPicker2, numberPicker, button2, button, textView);
        }
        // The missing id is converted to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
