/*
 * Binds the lower care-menu row: a ConstraintLayout root with an arrow icon, an icon, a Switch and
 * a label. inflate builds the tree, may attach it to a parent and calls bind. bind resolves the
 * four children in order and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCareMenuBottomBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * arrowIcon and icon are both ImageViews, so their order in the constructor call matters.
     */
    public final ImageView arrowIcon;
    public final ImageView icon;
    /**
     * android.widget.Switch from the framework, not a compat switch class.
     */
    public final Switch toggle;
    public final TextView label;

    public ItemCareMenuBottomBinding(ConstraintLayout rootView, ImageView arrowIcon, ImageView icon, Switch toggle,
            TextView label) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.icon = icon;
        this.toggle = toggle;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCareMenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareMenuBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives LayoutParams only; attaching happens below, on request.
    View root = inflater.inflate(R.layout.item_care_menu_bottom, parent, false);
    if (attachToParent) {
      // A null parent with a true flag throws here. A successful add comes before bind, so a bind
      // failure leaves the row attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareMenuBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id. If the toggle is missing, the third step breaks with id equal to
    // R.id.toggle, and label is never searched.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.toggle;
      // A toggle child that is not a framework Switch makes this typed assignment throw
      // ClassCastException.
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      // The root cast requires a ConstraintLayout. The arguments follow the constructor's order.
      return new ItemCareMenuBottomBinding((ConstraintLayout) rootView, arrowIcon, icon, toggle, label);
    }
    // The resource name of the recorded id becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
