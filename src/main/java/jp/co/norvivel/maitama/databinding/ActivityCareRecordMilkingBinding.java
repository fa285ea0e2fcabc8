/*
 * Gives typed access to the views of the activity_care_record_milking layout. Callers get an
 * instance from inflate or from bind. inflate builds the view tree from the layout resource,
 * attaches it to a parent if asked, and hands the root to bind. bind looks up six required child
 * views by id in a fixed order and passes them, with the root, to the constructor, which stores
 * them in final fields. A tree that lacks any of those ids never produces a binding; bind throws
 * instead.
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
 * 授乳のレイアウト
 */
public final class ActivityCareRecordMilkingBinding implements ViewBinding {
    /**
     * Same object that bind received, cast to FrameLayout. Every other field holds a view found
     * below it, because bind searches only its descendants.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView titleText;

    /**
     * A FrameLayout found through the milking_area id inside the root. It is a different view from
     * rootView, although both fields have the same type.
     */
    @NonNull
    public final FrameLayout milkingArea;

    @NonNull
    public final NumberPicker amountPicker;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final NumberPicker durationPicker;

    /**
     * Parameters come in a different order from the fields: the buttons come first and titleText
     * comes last, and bind must pass them in exactly this sequence. Swapping two arguments of the
     * same type, such as the two NumberPickers or the two Buttons, still compiles but binds the
     * wrong view.
     */
    public ActivityCareRecordMilkingBinding(@NonNull Button saveButton, @NonNull Button cancelButton,
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout milkingArea, @NonNull NumberPicker amountPicker,
            @NonNull NumberPicker durationPicker, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.titleText = titleText;
        this.milkingArea = milkingArea;
        this.amountPicker = amountPicker;
        this.cancelButton = cancelButton;
        this.durationPicker = durationPicker;
    }

    /**
     * Returns the outer frame, not milkingArea.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordMilkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from its layout
        // attributes. The false flag keeps the root detached, so the addView below is the only
        // attach step.
        View root = inflater.inflate(R.layout.activity_care_record_milking, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCareRecordMilkingBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup. When a lookup returns null and breaks out of
        // this labeled block, id still names the view that was not found. Lookups stop at the
        // first miss: if milking_area is absent, for example, amount_picker and the later ids are
        // never searched.
        missingId: {
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.milking_area;
            FrameLayout milkingArea = ViewBindings.findChildViewById(rootView, id);
            if (milkingArea == null) {
                break missingId;
            }
            id = R.id.amount_picker;
            NumberPicker amountPicker = ViewBindings.findChildViewById(rootView, id);
            if (amountPicker == null) {
                break missingId;
            }
            id = R.id.duration_picker;
            NumberPicker durationPicker = ViewBindings.findChildViewById(rootView, id);
            if (durationPicker == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // The root is cast to FrameLayout here, so a layout whose root is another type fails
            // with ClassCastException.
            return new ActivityCareRecordMilkingBinding(saveButton, cancelButton, (FrameLayout) rootView, milkingArea, amountPicker, durationPicker, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
