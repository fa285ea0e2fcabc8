/*
 * Binds a layout whose root is a LinearLayout and holds typed references to six views inside it,
 * so callers read fields instead of repeating lookups. inflate builds the view tree with no parent
 * and hands it to bind. bind looks up each required id and either builds the binding or throws.
 * All fields are final and set once in the private constructor, so a binding exists only after
 * every one of the six views was found.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 母乳時刻登録画面。numberPicker2 は時、numberPicker は5分刻みの分、breastMilkArea は入力欄全体
 */
public final class ActivityCareRecordBreastMilkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout breastMilkArea;

    @NonNull
    public final NumberPicker numberPicker2;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final Button button;

    @NonNull
    public final Button button2;

    @NonNull
    public final TextView textView;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private ActivityCareRecordBreastMilkBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout breastMilkArea, @NonNull NumberPicker numberPicker2, @NonNull NumberPicker numberPicker, @NonNull Button button, @NonNull Button button2, @NonNull TextView textView) {
        this.rootView = rootView;
        this.breastMilkArea = breastMilkArea;
        this.numberPicker2 = numberPicker2;
        this.numberPicker = numberPicker;
        this.button = button;
        this.button2 = button2;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordBreastMilkBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated root gets no layout params from a
        // container; the caller is expected to place getRoot() in its own hierarchy.
        return bind(inflater.inflate(R.layout.activity_care_record_breast_milk, null, false));
    }

    @NonNull
    public static ActivityCareRecordBreastMilkBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so when one fails it still holds the missing
        // id for the message after the block.
        int id;
        // Each break leaves this labeled block, skipping the return and reaching the throw. The
        // lookups run in field order and stop at the first view not found, so only that one id is
        // reported even if several are missing.
        missingId: {
            id = R.id.breast_milk_area;
            LinearLayout breastMilkArea = ViewBindings.findChildViewById(rootView, id);
            if (breastMilkArea == null) {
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
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the view passed in is not a LinearLayout,
            // which holds when it was not made by inflate.
            return new ActivityCareRecordBreastMilkBinding((LinearLayout) rootView, breastMilkArea, numberPicker2, numberPicker, button, button2, textView);
        }
        // getResourceName turns the numeric id into its package:type/name form so the exception
        // names the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
