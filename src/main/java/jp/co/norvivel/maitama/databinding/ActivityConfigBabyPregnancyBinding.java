/*
 * Gives typed access to the activity_config_baby_pregnancy layout: a LinearLayout root with
 * thirteen required descendants. These include three EditTexts, two RadioButtons with an ImageView
 * beside each name, and a toolbar. The single-argument inflate builds an unattached tree and
 * passes it to bind. bind resolves each id in order and builds the binding in one constructor
 * call. The binding sets no text and attaches no listeners, and nothing here links the two radio
 * buttons to each other. A missing id stops bind with a NullPointerException naming it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * 妊娠中の赤ちゃんのレイアウト
 */
public final class ActivityConfigBabyPregnancyBinding implements ViewBinding {
    /**
     * Same object bind received, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView firstIcon;

    /**
     * Set from the constructor parameter fristRadio. bind fills that parameter from the lookup of
     * the first_radio id.
     */
    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView secondIcon;

    /**
     * Found separately from firstRadio. This class does not group the two or clear one when the
     * other is checked.
     */
    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;

    /**
     * Fourteen parameters, stored in the same order. Three EditTexts, two Views, two ImageViews
     * and two RadioButtons share types, so swapping secondInput and thirdInput, for example,
     * compiles and binds each field to the other's view.
     */
    public ActivityConfigBabyPregnancyBinding(@NonNull LinearLayout rootView,
                                               @NonNull EditText firstInput,
                                               @NonNull View divider,
                                               @NonNull ImageView firstIcon,
                                               @NonNull RadioButton fristRadio,
                                               @NonNull FrameLayout firstFrame,
                                               @NonNull TextView firstText,
                                               @NonNull ImageView secondIcon,
                                               @NonNull RadioButton secondRadio,
                                               @NonNull EditText secondInput,
                                               @NonNull EditText thirdInput,
                                               @NonNull Button saveButton,
                                               @NonNull Toolbar toolbar,
                                               @NonNull View bottomDivider) {

        this.rootView = rootView;
        this.firstInput = firstInput;
        this.divider = divider;
        this.firstIcon = firstIcon;
        // The only assignment whose parameter name differs from its field; the value still comes
        // from the first_radio lookup in bind.
        this.firstRadio = fristRadio;
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondRadio = secondRadio;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigBabyPregnancyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes yield no layout params until a
        // container adds it.
        return bind(inflater.inflate(R.layout.activity_config_baby_pregnancy, null, false));
    }

    @NonNull
    public static ActivityConfigBabyPregnancyBinding bind(@NonNull View rootView) {
        int id;
        // Thirteen lookups run from first_input to bottom_divider. Each assigns id first, so a
        // break leaves id naming the missing view, and later ids are not searched; a missing
        // first_radio, for example, is reported after three successful lookups.
        missingId: {
            id = R.id.first_input;
            EditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }
            // A view with this id must be a RadioButton, or the inferred cast throws
            // ClassCastException.
            id = R.id.first_radio;
            RadioButton fristRadio = ViewBindings.findChildViewById(rootView, id);
            if (fristRadio == null) {
                break missingId;
            }
            id = R.id.first_frame;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }
            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.second_radio;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }
            id = R.id.second_input;
            EditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }
            id = R.id.third_input;
            EditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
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
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }
            // Casts the root to LinearLayout and passes the found views in constructor order,
            // which matches the lookup order.
            return new ActivityConfigBabyPregnancyBinding((LinearLayout) rootView, firstInput, divider, firstIcon, fristRadio, firstFrame, firstText, secondIcon, secondRadio, secondInput, thirdInput, saveButton, toolbar, bottomDivider);
        }
        // Only reachable by a break; the id's resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
