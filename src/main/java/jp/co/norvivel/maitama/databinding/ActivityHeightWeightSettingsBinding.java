/*
 * Gives typed access to the activity_height_weight_settings layout: a ScrollView root and
 * thirty-four required descendants. These include height and weight inputs, radio buttons, unit
 * and help texts, a settings list and save, cancel and help buttons. The single-argument inflate
 * builds an unattached tree and passes its root to bind. bind resolves each id in the same order
 * as the constructor's parameters and makes one constructor call. The binding sets no values,
 * adapters or listeners. A layout missing any of the thirty-four ids cannot be bound, because bind
 * throws, naming the first one it did not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 身長体重のレイアウト
 */
public final class ActivityHeightWeightSettingsBinding implements ViewBinding {
    /**
     * Same object bind received, cast to ScrollView. A ScrollView holds a single direct child, so
     * every other field here is found inside that one child.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Found through height_frame. It is a separate view from heightFrame2, which has its own id,
     * height_frame2.
     */
    @NonNull
    public final FrameLayout heightFrame;

    @NonNull
    public final TextView heightText;

    @NonNull
    public final TextView weightText;

    @NonNull
    public final ImageView heightIcon;

    @NonNull
    public final RadioButton heightRadio;

    @NonNull
    public final LinearLayout heightLayout;

    @NonNull
    public final LinearLayout weightLayout;

    @NonNull
    public final FrameLayout weightFrame;

    /**
     * Looked up after weight_frame and before height_frame2, so a layout missing both height_input
     * and height_frame2 reports only height_input.
     */
    @NonNull
    public final EditText heightInput;

    /**
     * Resolved from the height_frame2 id, not derived from heightFrame; each is required on its
     * own.
     */
    @NonNull
    public final FrameLayout heightFrame2;

    @NonNull
    public final EditText weightInput;

    @NonNull
    public final ImageView weightIcon;

    @NonNull
    public final RadioButton weightRadio;

    /**
     * Found through weight_layout2, independently of weightLayout. Both are LinearLayouts, so only
     * argument order keeps them apart.
     */
    @NonNull
    public final LinearLayout weightLayout2;

    @NonNull
    public final EditText weightInput2;

    /**
     * unitText and unitText2 come from unit_text and unit_text2 and are bound next to each other
     * in both the lookup and the constructor.
     */
    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView unitText2;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final FrameLayout thirdFrame;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final LinearLayout fifthLayout;

    @NonNull
    public final TextView labelText;

    /**
     * Bound by id only; any adapter must be set by the caller.
     */
    @NonNull
    public final RecyclerView settingsList;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView helpText;

    @NonNull
    public final Button helpButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final FrameLayout thirdFrame2;

    @NonNull
    public final EditText fourthInput;

    /**
     * One of the last two lookups; if it is missing, thirty-two views have already been found when
     * bind throws.
     */
    @NonNull
    public final TextView sexText;

    /**
     * The final lookup. When it succeeds, all thirty-four descendant fields are non-null.
     */
    @NonNull
    public final LinearLayout bmiLayout;

    /**
     * Thirty-five views, assigned in the order declared. Numbered names do not follow position:
     * heightFrame2 sits between heightInput and weightInput, weightLayout2 and weightInput2 follow
     * weightRadio, and thirdFrame2 sits between thirdInput and fourthInput, before sexText and
     * bmiLayout at the end. Seven TextViews, five EditTexts, five FrameLayouts and seven
     * LinearLayouts share types, so a misplaced argument compiles and binds the wrong view.
     */
    public ActivityHeightWeightSettingsBinding(@NonNull ScrollView rootView,
                                                @NonNull FrameLayout heightFrame,
                                                @NonNull TextView heightText,
                                                @NonNull TextView weightText,
                                                @NonNull ImageView heightIcon,
                                                @NonNull RadioButton heightRadio,
                                                @NonNull LinearLayout heightLayout,
                                                @NonNull LinearLayout weightLayout,
                                                @NonNull FrameLayout weightFrame,
                                                @NonNull EditText heightInput,
                                                @NonNull FrameLayout heightFrame2,
                                                @NonNull EditText weightInput,
                                                @NonNull ImageView weightIcon,
                                                @NonNull RadioButton weightRadio,
                                                @NonNull LinearLayout weightLayout2,
                                                @NonNull EditText weightInput2,
                                                @NonNull TextView unitText,
                                                @NonNull TextView unitText2,
                                                @NonNull LinearLayout thirdLayout,
                                                @NonNull FrameLayout thirdFrame,
                                                @NonNull LinearLayout fourthLayout,
                                                @NonNull LinearLayout fifthLayout,
                                                @NonNull TextView labelText,
                                                @NonNull RecyclerView settingsList,
                                                @NonNull Button saveButton,
                                                @NonNull Button cancelButton,
                                                @NonNull TextView helpText,
                                                @NonNull Button helpButton,
                                                @NonNull Toolbar toolbar,
                                                @NonNull View divider,
                                                @NonNull EditText thirdInput,
                                                @NonNull FrameLayout thirdFrame2,
                                                @NonNull EditText fourthInput,
                                                @NonNull TextView sexText,
                                                @NonNull LinearLayout bmiLayout) {
        this.rootView = rootView;
        this.heightFrame = heightFrame;
        this.heightText = heightText;
        this.weightText = weightText;
        this.heightIcon = heightIcon;
        this.heightRadio = heightRadio;
        this.heightLayout = heightLayout;
        this.weightLayout = weightLayout;
        this.weightFrame = weightFrame;
        this.heightInput = heightInput;
        this.heightFrame2 = heightFrame2;
        this.weightInput = weightInput;
        this.weightIcon = weightIcon;
        this.weightRadio = weightRadio;
        this.weightLayout2 = weightLayout2;
        this.weightInput2 = weightInput2;
        this.unitText = unitText;
        this.unitText2 = unitText2;
        this.thirdLayout = thirdLayout;
        this.thirdFrame = thirdFrame;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.labelText = labelText;
        this.settingsList = settingsList;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.helpText = helpText;
        this.helpButton = helpButton;
        this.toolbar = toolbar;
        this.divider = divider;
        this.thirdInput = thirdInput;
        this.thirdFrame2 = thirdFrame2;
        this.fourthInput = fourthInput;
        this.sexText = sexText;
        this.bmiLayout = bmiLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHeightWeightSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the ScrollView root gets no parent-derived layout params until it is
        // attached.
        return bind(inflater.inflate(R.layout.activity_height_weight_settings, null, false));
    }

    @NonNull
    public static ActivityHeightWeightSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each of the thirty-four steps stores its id before searching, so a null result breaks
        // out with id naming that view, and no later id is searched. In the worst case, a missing
        // bmi_layout, all thirty-three earlier lookups run before the exception.
        missingId: {
            // The search goes through the root's children and their subtrees. If two views share
            // an id, the first one met in child order is returned.
            id = R.id.height_frame;
            FrameLayout heightFrame = ViewBindings.findChildViewById(rootView, id);
            if (heightFrame == null) {
                break missingId;
            }
            id = R.id.height_text;
            TextView heightText = ViewBindings.findChildViewById(rootView, id);
            if (heightText == null) {
                break missingId;
            }
            id = R.id.weight_text;
            TextView weightText = ViewBindings.findChildViewById(rootView, id);
            if (weightText == null) {
                break missingId;
            }
            id = R.id.height_icon;
            ImageView heightIcon = ViewBindings.findChildViewById(rootView, id);
            if (heightIcon == null) {
                break missingId;
            }
            id = R.id.height_radio;
            RadioButton heightRadio = ViewBindings.findChildViewById(rootView, id);
            if (heightRadio == null) {
                break missingId;
            }
            id = R.id.height_layout;
            LinearLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
            if (heightLayout == null) {
                break missingId;
            }
            id = R.id.weight_layout;
            LinearLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
            if (weightLayout == null) {
                break missingId;
            }
            id = R.id.weight_frame;
            FrameLayout weightFrame = ViewBindings.findChildViewById(rootView, id);
            if (weightFrame == null) {
                break missingId;
            }
            id = R.id.height_input;
            EditText heightInput = ViewBindings.findChildViewById(rootView, id);
            if (heightInput == null) {
                break missingId;
            }
            // The inferred return type means a view with height_frame2 that is not a FrameLayout
            // throws ClassCastException here rather than yielding null.
            id = R.id.height_frame2;
            FrameLayout heightFrame2 = ViewBindings.findChildViewById(rootView, id);
            if (heightFrame2 == null) {
                break missingId;
            }
            id = R.id.weight_input;
            EditText weightInput = ViewBindings.findChildViewById(rootView, id);
            if (weightInput == null) {
                break missingId;
            }
            id = R.id.weight_icon;
            ImageView weightIcon = ViewBindings.findChildViewById(rootView, id);
            if (weightIcon == null) {
                break missingId;
            }
            id = R.id.weight_radio;
            RadioButton weightRadio = ViewBindings.findChildViewById(rootView, id);
            if (weightRadio == null) {
                break missingId;
            }
            // weight_layout2 is searched after weight_radio, before weight_input2. The search
            // covers the whole subtree, so this order need not follow nesting in the layout.
            id = R.id.weight_layout2;
            LinearLayout weightLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (weightLayout2 == null) {
                break missingId;
            }
            id = R.id.weight_input2;
            EditText weightInput2 = ViewBindings.findChildViewById(rootView, id);
            if (weightInput2 == null) {
                break missingId;
            }
            id = R.id.unit_text;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }
            id = R.id.unit_text2;
            TextView unitText2 = ViewBindings.findChildViewById(rootView, id);
            if (unitText2 == null) {
                break missingId;
            }
            id = R.id.third_layout;
            LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }
            id = R.id.third_frame;
            FrameLayout thirdFrame = ViewBindings.findChildViewById(rootView, id);
            if (thirdFrame == null) {
                break missingId;
            }
            id = R.id.fourth_layout;
            LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }
            id = R.id.fifth_layout;
            LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.settings_list;
            RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
            if (settingsList == null) {
                break missingId;
            }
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
            id = R.id.help_text;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }
            id = R.id.help_button;
            Button helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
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
            id = R.id.third_input;
            EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }
            // Resolved after third_input and before fourth_input, matching the constructor slot
            // between those two EditTexts.
            id = R.id.third_frame2;
            FrameLayout thirdFrame2 = ViewBindings.findChildViewById(rootView, id);
            if (thirdFrame2 == null) {
                break missingId;
            }
            id = R.id.fourth_input;
            EditText fourthInput = ViewBindings.findChildViewById(rootView, id);
            if (fourthInput == null) {
                break missingId;
            }
            id = R.id.sex_text;
            TextView sexText = ViewBindings.findChildViewById(rootView, id);
            if (sexText == null) {
                break missingId;
            }
            // The last required id. Adding another view to this binding needs its own step before
            // the return, so that the failure message still names the right id.
            id = R.id.bmi_layout;
            LinearLayout bmiLayout = ViewBindings.findChildViewById(rootView, id);
            if (bmiLayout == null) {
                break missingId;
            }
            // The root is cast to ScrollView; a layout whose root element is of another type
            // throws ClassCastException. Arguments follow the lookup order one for one.
            return new ActivityHeightWeightSettingsBinding((ScrollView) rootView, heightFrame, heightText, weightText, heightIcon,
                    heightRadio, heightLayout, weightLayout, weightFrame, heightInput,
                    heightFrame2, weightInput, weightIcon, weightRadio, weightLayout2,
                    weightInput2, unitText, unitText2, thirdLayout, thirdFrame,
                    fourthLayout, fifthLayout, labelText, settingsList, saveButton,
                    cancelButton, helpText, helpButton, toolbar, divider, thirdInput,
                    thirdFrame2, fourthInput, sexText, bmiLayout);
        }
        // Reached only through a break. The failed id's resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
