/*
 * Binds the activity_birth_report layout: inflate parses it without a parent, and bind looks up
 * ten child views by ID in declaration order before building the binding around the ScrollView
 * root. A lookup that returns null ends the search and throws a NullPointerException naming the
 * missing resource, so bind never returns a partly filled binding. The fields are public and
 * final, so callers read the views directly off the binding.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 出産報告画面のレイアウト
 */
public final class ActivityBirthReportBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final EditText editText2;

    @NonNull
    public final EditText editText3;

    @NonNull
    public final EditText editText4;

    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Although it is named checkbox, this field is an ImageView, not a CompoundButton. It has no
     * isChecked or setChecked, so any on/off state for it has to be kept outside the view.
     */
    @NonNull
    public final ImageView checkbox;

    @NonNull
    public final TextView autoSyncTextView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    /**
     * Public, so a binding can be built from views obtained some other way. Unlike bind, it
     * performs no null or type checks.
     */
    public ActivityBirthReportBinding(@NonNull ScrollView rootView,
            @NonNull ImageView imageView,
            @NonNull EditText editText,
            @NonNull EditText editText2,
            @NonNull EditText editText3,
            @NonNull EditText editText4,
            @NonNull LinearLayout linearLayout2,
            @NonNull ImageView checkbox,
            @NonNull TextView autoSyncTextView,
            @NonNull Button button,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.editText = editText;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.linearLayout2 = linearLayout2;
        this.checkbox = checkbox;
        this.autoSyncTextView = autoSyncTextView;
        this.button = button;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root typed as View; the public rootView field gives the ScrollView type.
        return rootView;
    }

    @NonNull
    public static ActivityBirthReportBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, and the root's own
        // layout_ attributes are not applied against a parent.
        return bind(inflater.inflate(R.layout.activity_birth_report, null, false));
    }

    @NonNull
    public static ActivityBirthReportBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the ID being tried. Each break leaves the block with id set to the first ID
        // that came back null; for example, it holds R.id.edit_text3 when image_view through
        // edit_text2 were found.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.edit_text2;
            EditText editText2 = ViewBindings.findChildViewById(rootView, id);
            if (editText2 == null) {
                break missingId;
            }
            id = R.id.edit_text3;
            EditText editText3 = ViewBindings.findChildViewById(rootView, id);
            if (editText3 == null) {
                break missingId;
            }
            id = R.id.edit_text4;
            EditText editText4 = ViewBindings.findChildViewById(rootView, id);
            if (editText4 == null) {
                break missingId;
            }
            id = R.id.linear_layout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }
            id = R.id.checkbox;
            // The declared type drives the check here. If the view under R.id.checkbox is not an
            // ImageView, the assignment throws ClassCastException instead of breaking to the
            // missing-ID path.
            ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            id = R.id.auto_sync_text_view;
            TextView autoSyncTextView = ViewBindings.findChildViewById(rootView, id);
            if (autoSyncTextView == null) {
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
            // The ScrollView cast on the root runs only after every child lookup has succeeded,
            // and the arguments follow the constructor's order.
            return new ActivityBirthReportBinding((ScrollView) rootView, imageView, editText, editText2, editText3,
                    editText4, linearLayout2, checkbox, autoSyncTextView, button, textView);
        }
        // Resolves the ID that failed to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
