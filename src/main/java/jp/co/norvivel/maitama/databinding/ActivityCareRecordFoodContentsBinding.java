/*
 * Wraps a layout rooted in a LinearLayout holding an EditText, three TextViews and two Buttons,
 * each exposed as a final field. inflate inflates the layout without a parent and hands the result
 * to bind. bind checks for every child id in turn and either builds the binding or throws,
 * reporting the first missing id.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 食べた内容登録画面。textView3 は日付、textView は文字数、textView2 は削除のリンク
 */
public final class ActivityCareRecordFoodContentsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView2;

    /**
     * Reachable only from bind, which passes views it has already found, so no argument is null.
     */
    private ActivityCareRecordFoodContentsBinding(@NonNull LinearLayout rootView, @NonNull TextView textView3, @NonNull EditText editText, @NonNull TextView textView, @NonNull Button button2, @NonNull Button button, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.textView3 = textView3;
        this.editText = editText;
        this.textView = textView;
        this.button2 = button2;
        this.button = button;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordFoodContentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached with a null parent; the caller must add getRoot() to a container
        // itself.
        return bind(inflater.inflate(R.layout.activity_care_record_food_contents, null, false));
    }

    @NonNull
    public static ActivityCareRecordFoodContentsBinding bind(@NonNull View rootView) {
        // Carries the id of the lookup being tried, so a failed lookup leaves the missing id here
        // for the message.
        int id;
        // Breaking out skips the constructor call and reaches the throw. Checks stop at the first
        // view not found, in the order of the fields, so a single call names only one missing id.
        missingId: {
            id = R.id.text_view3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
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
            id = R.id.text_view2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }
            // If the view handed to bind is not a LinearLayout, this cast throws
            // ClassCastException.
            return new ActivityCareRecordFoodContentsBinding((LinearLayout) rootView, textView3, editText, textView, button2, button, textView2);
        }
        // The failing id is turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
