/*
 * Binds the upper care-menu row: a ConstraintLayout root with an icon, a title, a Switch, a
 * LinearLayout container and a value text. inflate creates the tree, optionally attaches it and
 * hands it to bind. bind looks up the five children in a fixed order and passes them to the
 * constructor. A missing child makes bind throw a NullPointerException that names it.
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
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCareMenuTopBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    /**
     * titleText and valueText are both TextViews, so their constructor positions must not be
     * swapped.
     */
    public final TextView titleText;
    public final Switch toggle;
    /**
     * A LinearLayout looked up by id beneath the root, separate from rootView.
     */
    public final LinearLayout container;
    public final TextView valueText;

    public ItemCareMenuTopBinding(ConstraintLayout rootView, ImageView icon, TextView titleText, Switch toggle,
            LinearLayout container, TextView valueText) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleText = titleText;
        this.toggle = toggle;
        this.container = container;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCareMenuTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareMenuTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams; the flag below decides attachment.
    View root = inflater.inflate(R.layout.item_care_menu_top, parent, false);
    if (attachToParent) {
      // parent must be non-null if the flag is true. The row is already attached when bind runs,
      // so a failure leaves it there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareMenuTopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. Without the container, four lookups have run, id equals
    // R.id.container, and value_text is not checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.toggle;
      // The toggle must be a framework Switch, or the typed assignment throws ClassCastException.
      Switch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout. The five children follow it in constructor order.
      return new ItemCareMenuTopBinding((ConstraintLayout) rootView, icon, titleText, toggle, container, valueText);
    }
    // The message names the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
