/*
 * Typed references to the root LinearLayout of activity_baby_name_setting and its ten child views,
 * among them a toolbar, a text field, two radio button and image pairs, and a button. inflate
 * builds the layout without a parent and calls bind. bind looks the children up in a fixed order
 * and returns a binding only when every one exists; otherwise it throws with the first id it could
 * not find. The constructor is public, so a binding can also be assembled from views already in
 * hand.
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
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 赤ちゃんの名前設定画面のレイアウト
 */
public final class ActivityBabyNameSettingBinding implements ViewBinding {
    /**
     * Public and typed as LinearLayout, while getRoot hands the same object out as a plain View.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final EditText editText;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RadioButton radioButton2;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final Button button;

    public ActivityBabyNameSettingBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull EditText editText,
            @NonNull LinearLayout linearLayout,
            @NonNull RadioButton radioButton2,
            @NonNull ImageView imageView2,
            @NonNull RadioButton radioButton,
            @NonNull ImageView imageView,
            @NonNull TextView textView,
            @NonNull FrameLayout frameLayout,
            @NonNull Button button) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.editText = editText;
        this.linearLayout = linearLayout;
        this.radioButton2 = radioButton2;
        this.imageView2 = imageView2;
        this.radioButton = radioButton;
        this.imageView = imageView;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBabyNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_baby_name_setting, null, false));
    }

    @NonNull
    public static ActivityBabyNameSettingBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a null from any lookup breaks out to the single throw after it.
        missingId: {
            // Lookup order decides the reported id: with the toolbar present and both edit_text
            // and button absent, edit_text is named.
            id = R.id.toolbar;
            // findChildViewById searches only below rootView, and returns null when rootView is
            // not a ViewGroup.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.linear_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
            // The suffixed pair is looked up before the unsuffixed one, matching the constructor's
            // argument order.
            id = R.id.radio_button2;
            RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }
            id = R.id.image_view2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityBabyNameSettingBinding((LinearLayout) rootView, toolbar, editText, linearLayout, radioButton2,
                    imageView2, radioButton, imageView, textView, frameLayout, button);
        }
        // id still holds the last assigned value, which belongs to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that full resource name, e.g. one ending in
        // ":id/frame_layout".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
