/*
 * Binds a LinearLayout settings row to an input field and a label. bind looks up R.id.input_field,
 * then R.id.label_text, and throws with the first missing id's name. On success it passes the root
 * twice, so rootView and rootLayout refer to the same LinearLayout.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import jp.co.norvivel.maitama.R;

// データBindingクラス
public final class ItemRoomInfoSettingBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText inputField;
    public final TextView labelText;
    /**
     * Same object as rootView whenever the binding comes from bind.
     */
    public final LinearLayout rootLayout;

    /**
     * The constructor stores its arguments unchecked, so a null inputField or labelText only
     * surfaces when a caller uses it; bind() checks them.
     */
    public ItemRoomInfoSettingBinding(
            LinearLayout rootView,
            EditText inputField,
            TextView labelText,
            LinearLayout rootLayout
    ) {
        this.rootView = rootView;

        this.inputField = inputField;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemRoomInfoSettingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block carries control to the throw with id still set to the lookup that
    // failed.
    missingId: {
      id = R.id.input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // Both casts target the same view; a root that is not a LinearLayout throws
      // ClassCastException here, after both lookups pass.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new ItemRoomInfoSettingBinding((LinearLayout) rootView, inputField, labelText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
