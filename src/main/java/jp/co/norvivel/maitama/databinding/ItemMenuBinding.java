/*
 * Holds typed references to the icon, divider, switch and label of a menu row under a
 * ConstraintLayout root. inflate creates R.layout.item_menu and passes the root to bind, which
 * finds each child by id and throws if any is absent.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final Switch toggleButton;

  /**
   * The switch parameter is named toggle but is stored in the toggleButton field.
   */
  public ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull Switch toggle, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.toggleButton = toggle;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, divider, toggle_button, label; the first one returning null leaves its id
    // in id and exits to the throw.
    missingId: {
      id = R.id.icon;
      ImageView v_icon = ViewBindings.findChildViewById(rootView, id);
      if (v_icon == null) {
        break missingId;
      }
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.toggle_button;
      Switch v_toggle = ViewBindings.findChildViewById(rootView, id);
      if (v_toggle == null) {
        break missingId;
      }
      id = R.id.label;
      TextView v_label = ViewBindings.findChildViewById(rootView, id);
      if (v_label == null) {
        break missingId;
      }
      return new ItemMenuBinding((ConstraintLayout) rootView, v_icon, v_divider, v_toggle, v_label);
    }
    // Example: a layout lacking R.id.label passes the first three checks and then throws a
    // NullPointerException whose message ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
