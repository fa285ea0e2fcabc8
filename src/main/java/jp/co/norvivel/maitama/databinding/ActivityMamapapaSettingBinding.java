/*
 * Gathers the views of the mama/papa setting layout into final fields: a toolbar, two radio
 * buttons, a save button and two icon images. Callers create it through inflate, which inflates
 * with no parent and passes the root to bind, or through bind alone. bind resolves the six
 * children in a fixed order and builds the binding only when every one is found. Otherwise it
 * throws a NullPointerException that names the first missing id. The binding only holds the views;
 * it sets no state on them.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * ママ・パパ（本人情報）設定画面のレイアウト
 */
public final class ActivityMamapapaSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RadioButton mamaRadioButton;

    @NonNull
    public final RadioButton papaRadioButton;

    @NonNull
    public final Button saveButton;

    /** The check icons beside the mama and papa options (SettingToggleListener) */
    @NonNull
    public final ImageView onIcon;

    /**
     * Required just like onIcon; bind throws if no view with id off_icon exists under the root.
     */
    @NonNull
    public final ImageView offIcon;

    /**
     * Parameters are positional. The two RadioButtons and the two ImageViews share a type, so
     * passing either pair swapped would still compile and would bind each field to the other view.
     */
    public ActivityMamapapaSettingBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull RadioButton mamaRadioButton,
            @NonNull RadioButton papaRadioButton,
            @NonNull Button saveButton,
            @NonNull ImageView onIcon,
            @NonNull ImageView offIcon) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.mamaRadioButton = mamaRadioButton;
        this.papaRadioButton = papaRadioButton;
        this.saveButton = saveButton;
        this.onIcon = onIcon;
        this.offIcon = offIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMamapapaSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with no attach, so the root gets no layout params from a container
        // and is not attached anywhere; that is left to the caller.
        return bind(inflater.inflate(R.layout.activity_mamapapa_setting, null, false));
    }

    @NonNull
    public static ActivityMamapapaSettingBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in declaration order: toolbar, mama_radio_button, papa_radio_button,
        // save_button, on_icon, off_icon. id holds the one being tried. Example: if on_icon is
        // absent, the first four are found, the break leaves id at R.id.on_icon, off_icon is never
        // searched, and the message names on_icon.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.mama_radio_button;
            RadioButton mamaRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (mamaRadioButton == null) {
                break missingId;
            }
            id = R.id.papa_radio_button;
            RadioButton papaRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (papaRadioButton == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.on_icon;
            ImageView onIcon = ViewBindings.findChildViewById(rootView, id);
            if (onIcon == null) {
                break missingId;
            }
            id = R.id.off_icon;
            ImageView offIcon = ViewBindings.findChildViewById(rootView, id);
            if (offIcon == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast. Arguments follow the constructor's
            // order, so the mama and papa buttons and the on and off icons land in their matching
            // fields.
            return new ActivityMamapapaSettingBinding((LinearLayout) rootView, toolbar, mamaRadioButton, papaRadioButton,
                    saveButton, onIcon, offIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
