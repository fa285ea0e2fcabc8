/*
 * Wraps the inflated activity_baby_settings layout as typed view references, so callers need no
 * findViewById calls. inflate parses the layout with no parent and hands the result to bind. bind
 * resolves seventeen child views by ID in a fixed order and, only when every one is found, passes
 * them with the ScrollView root to the constructor. The first ID that cannot be found stops the
 * chain and is reported by name in a NullPointerException, so bind never returns a binding with a
 * missing view. Every reference is public, final and set once, and the binding keeps no other
 * state.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
 * 出産設定・お子さま設定画面のレイアウト
 */
public final class ActivityBabySettingsBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts whatever view it receives to ScrollView, so a tree
     * whose root is another class fails with ClassCastException, and only after all seventeen
     * child lookups have already succeeded.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout pregnancyLayout;

    /**
     * bind only looks up expectedDateRadio and lastMenstrualDateRadio as two independent views. It
     * sets no checked state and creates no grouping between them.
     */
    @NonNull
    public final RadioButton expectedDateRadio;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RadioButton lastMenstrualDateRadio;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView plannedDeliveryDateText;

    @NonNull
    public final LinearLayout childcareLayout;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button addChildButton;

    @NonNull
    public final LinearLayout linkLayout;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Button deleteButton;

    public ActivityBabySettingsBinding(@NonNull ScrollView rootView,
            @NonNull Toolbar toolbar,
            @NonNull LinearLayout pregnancyLayout,
            @NonNull RadioButton expectedDateRadio,
            @NonNull ImageView imageView,
            @NonNull RadioButton lastMenstrualDateRadio,
            @NonNull ImageView imageView2,
            @NonNull TextView dateText,
            @NonNull TextView textView2,
            @NonNull TextView plannedDeliveryDateText,
            @NonNull LinearLayout childcareLayout,
            @NonNull TextView birthdayText,
            @NonNull RecyclerView recyclerView,
            @NonNull Button addChildButton,
            @NonNull LinearLayout linkLayout,
            @NonNull TextView linkText,
            @NonNull Button saveButton,
            @NonNull Button deleteButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pregnancyLayout = pregnancyLayout;
        this.expectedDateRadio = expectedDateRadio;
        this.imageView = imageView;
        this.lastMenstrualDateRadio = lastMenstrualDateRadio;
        this.imageView2 = imageView2;
        this.dateText = dateText;
        this.textView2 = textView2;
        this.plannedDeliveryDateText = plannedDeliveryDateText;
        this.childcareLayout = childcareLayout;
        this.birthdayText = birthdayText;
        this.recyclerView = recyclerView;
        this.addChildButton = addChildButton;
        this.linkLayout = linkLayout;
        this.linkText = linkText;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root typed as View; callers that need the ScrollView type can read the
        // public rootView field instead.
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root comes back detached and its
     * layout_ attributes are not resolved against any parent. Any missing view surfaces from bind
     * as a NullPointerException.
     */
    @NonNull
    public static ActivityBabySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_baby_settings, null, false));
    }

    /**
     * ViewBindings.findChildViewById searches beneath the root's children and returns null when
     * nothing has the ID. For example, if toolbar through image_view2 are found but date_text is
     * not, id equals R.id.date_text at the break and the exception names that resource.
     */
    @NonNull
    public static ActivityBabySettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the code after the block can still read the
        // ID that was tried last.
        int id;
        // Every break missingId jumps past the return straight to the exception. The block ends in
        // a return, so the throw below is reached only through a break.
        missingId: {
            id = R.id.toolbar;
            // The generic result is checked against the declared type on assignment. A view with
            // this ID but of another class throws ClassCastException here instead of taking the
            // missing-ID path.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.pregnancy_layout;
            LinearLayout pregnancyLayout = ViewBindings.findChildViewById(rootView, id);
            if (pregnancyLayout == null) {
                break missingId;
            }
            id = R.id.expected_date_radio;
            RadioButton expectedDateRadio = ViewBindings.findChildViewById(rootView, id);
            if (expectedDateRadio == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.last_menstrual_date_radio;
            RadioButton lastMenstrualDateRadio = ViewBindings.findChildViewById(rootView, id);
            if (lastMenstrualDateRadio == null) {
                break missingId;
            }
            id = R.id.image_view2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            id = R.id.planned_delivery_date_text;
            TextView plannedDeliveryDateText = ViewBindings.findChildViewById(rootView, id);
            if (plannedDeliveryDateText == null) {
                break missingId;
            }
            id = R.id.childcare_layout;
            LinearLayout childcareLayout = ViewBindings.findChildViewById(rootView, id);
            if (childcareLayout == null) {
                break missingId;
            }
            id = R.id.birthday_text;
            TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayText == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.add_child_button;
            Button addChildButton = ViewBindings.findChildViewById(rootView, id);
            if (addChildButton == null) {
                break missingId;
            }
            id = R.id.link_layout;
            LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
            if (linkLayout == null) {
                break missingId;
            }
            id = R.id.link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.delete_button;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            // Reached only when all seventeen lookups returned non-null. The argument order must
            // match the constructor, because several neighbouring parameters share a type and a
            // swap would still compile.
            return new ActivityBabySettingsBinding((ScrollView) rootView, toolbar, pregnancyLayout, expectedDateRadio,
                    imageView, lastMenstrualDateRadio, imageView2, dateText, textView2,
                    plannedDeliveryDateText, childcareLayout, birthdayText, recyclerView,
                    addChildButton, linkLayout, linkText, saveButton, deleteButton);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows the layout ID rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
