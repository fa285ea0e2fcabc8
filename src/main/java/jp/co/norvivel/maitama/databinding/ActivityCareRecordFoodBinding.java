/*
 * Binds a layout whose root is a LinearLayout to six views: an inner LinearLayout, two
 * NumberPickers, two Buttons and a TextView. inflate builds the view tree detached and passes it
 * to bind. bind resolves the ids one at a time, returns a binding only when every view exists, and
 * otherwise throws naming the first id it could not find.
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
 * 食べた時刻登録画面。numberPicker2 は時、numberPicker は5分刻みの分、foodArea は入力欄全体
 */
public final class ActivityCareRecordFoodBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout foodArea;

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
     * Private, so the only way to obtain an instance is through bind, after all six lookups
     * succeeded.
     */
    private ActivityCareRecordFoodBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout foodArea, @NonNull NumberPicker numberPicker2, @NonNull NumberPicker numberPicker, @NonNull Button button2, @NonNull Button button, @NonNull TextView textView) {
        this.rootView = rootView;
        this.foodArea = foodArea;
        this.numberPicker2 = numberPicker2;
        this.numberPicker = numberPicker;
        this.button2 = button2;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordFoodBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached; the root has no container layout params
        // until the caller adds it somewhere.
        return bind(inflater.inflate(R.layout.activity_care_record_food, null, false));
    }

    @NonNull
    public static ActivityCareRecordFoodBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, when that lookup fails, it is the id reported.
        int id;
        // A break jumps past the return to the throw. The order of checks matches the field order,
        // and the first missing view ends the search, so later missing views go unreported in that
        // call.
        missingId: {
            id = R.id.food_area;
            LinearLayout foodArea = ViewBindings.findChildViewById(rootView, id);
            if (foodArea == null) {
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
            // The cast requires a LinearLayout root; any other view type throws ClassCastException
            // here.
            return new ActivityCareRecordFoodBinding((LinearLayout) rootView, foodArea, numberPicker2, numberPicker, button2, button, textView);
        }
        // The numeric id is resolved to its resource name so the NullPointerException says which
        // view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
