/*
 * Binds a layout rooted in a LinearLayout to five named views: two NumberPickers, two Buttons and
 * a TextView. Two inflate overloads both end in bind, which finds each id under the root and
 * either builds the binding or throws. Unlike a binding with a private constructor, both the
 * constructor and rootView are public, so code can also build an instance directly without bind's
 * checks.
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
 * 胎動時刻のレイアウト
 */
public final class ActivityCareRecordFetalMovementBinding implements ViewBinding {
    /**
     * Public as well as returned by getRoot, which is declared to return View and so hides the
     * LinearLayout type.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final Button registerButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TextView deleteText;

    public ActivityCareRecordFetalMovementBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker, @NonNull Button registerButton, @NonNull Button backButton, @NonNull TextView deleteText) {
        this.rootView = rootView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.registerButton = registerButton;
        this.backButton = backButton;
        this.deleteText = deleteText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordFetalMovementBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCareRecordFetalMovementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while attachToRoot is false so that the inflater can build layout
        // params for the root matching the parent's type, without adding the root yet.
        View root = inflater.inflate(R.layout.activity_care_record_fetal_movement, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException; the root is added as the parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if an id is missing the exception comes after the root
        // has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityCareRecordFetalMovementBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress; a break exits this block with id still set to the view
        // that was not found, and the lookups stop at the first miss.
        missingId: {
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
            id = R.id.register_button;
            Button registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }
            id = R.id.back_button;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.delete_text;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityCareRecordFetalMovementBinding((LinearLayout) rootView, hourPicker, minutePicker, registerButton, backButton, deleteText);
        }
        // The id is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
