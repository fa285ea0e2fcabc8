/*
 * Binds the care button item: a ConstraintLayout root with an icon ImageView and a Button. inflate
 * builds the tree and optionally attaches it to a parent, and bind then resolves the two children
 * in order. A missing child stops bind with a NullPointerException naming it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCareButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final Button button;

    public ItemCareButtonBinding(ConstraintLayout rootView, ImageView icon, Button button) {
        this.rootView = rootView;
        this.icon = icon;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the flag decides whether the view is attached.
    View root = inflater.inflate(R.layout.item_care_button, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent. The addition happens before bind, so it remains even
      // if bind fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareButtonBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked first. If it is missing, id stays at R.id.icon and the button is not
    // searched.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.button;
      // A button child of another class throws ClassCastException on this typed assignment.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast.
      return new ItemCareButtonBinding((ConstraintLayout) rootView, icon, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
