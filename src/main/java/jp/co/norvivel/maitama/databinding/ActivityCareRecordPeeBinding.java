/*
 * Gives typed access to the activity_care_record_pee layout. inflate creates the view tree without
 * a parent and passes its root to bind. bind resolves five child views by id and hands them, with
 * the root cast to FrameLayout, to the constructor. The fields have the same names and types as
 * the poop, sleep and wake-up bindings, but every id is resolved against this layout. If any
 * required id is missing, bind throws instead of returning.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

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

    /**
     * This class offers only this single-argument form. With a null parent, the root's layout
     * attributes produce no layout params, and the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityCareRecordPeeBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_care_record_pee, null, false));
    }

    @NonNull
    public static ActivityCareRecordPeeBinding bind(@NonNull View rootView) {
        int id;
        // The id is set before each lookup, so a null result, which breaks out of the labeled
        // block, leaves the failing id for the message below. ViewBindings.findChildViewById
        // searches the children of the root and their subtrees, not the root itself.
        missingId: {
            id = R.id.save_button;
            // The lookup's return type is inferred from the assignment. A view whose id matches
            // but whose class is not Button therefore fails here with ClassCastException instead
            // of yielding null.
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
            // Arguments follow the constructor's parameter order, not the lookup order; each one
            // must stay in its own position.
            return new ActivityCareRecordPeeBinding((FrameLayout) rootView, saveButton, titleText, amountPicker,
                    cancelButton, durationPicker);
        }
        // Reached only through a break. The local name missingId does not clash with the block
        // label, because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
