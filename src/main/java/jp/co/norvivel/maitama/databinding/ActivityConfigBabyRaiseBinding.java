/*
 * Gives typed access to the activity_config_baby_raise layout: a LinearLayout root, two EditTexts,
 * a save button, a toolbar and a divider. The single-argument inflate creates an unattached tree
 * and passes it to bind. bind finds the five required ids in order and builds the binding, or
 * throws, naming the first id it did not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * 育児をするのレイアウト
 */
public final class ActivityConfigBabyRaiseBinding implements ViewBinding {

    /**
     * Same object bind received, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * firstInput and secondInput are both EditTexts, so their order in the call from bind alone
     * decides which field gets which view.
     */
    public ActivityConfigBabyRaiseBinding(@NonNull LinearLayout rootView,
                                           @NonNull EditText firstInput,
                                           @NonNull EditText secondInput,
                                           @NonNull Button saveButton,
                                           @NonNull Toolbar toolbar,
                                           @NonNull View divider) {

        this.rootView = rootView;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigBabyRaiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root carries no parent-derived layout params until it
        // is attached elsewhere.
        return bind(inflater.inflate(R.layout.activity_config_baby_raise, null, false));
    }

    @NonNull
    public static ActivityConfigBabyRaiseBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming the missing view.
        // If save_button is absent, the two inputs are found and toolbar and divider are never
        // searched.
        missingId: {
            id = R.id.first_input;
            EditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }
            id = R.id.second_input;
            EditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a layout with another root element throws
            // ClassCastException here.
            return new ActivityConfigBabyRaiseBinding((LinearLayout) rootView, firstInput, secondInput, saveButton, toolbar, divider);
        }
        // Runs only after a break, turning the failed id into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
