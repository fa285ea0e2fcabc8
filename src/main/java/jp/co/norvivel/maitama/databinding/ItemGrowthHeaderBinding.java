/*
 * Wraps R.layout.item_growth_header: a ConstraintLayout root with a divider View and a title
 * TextView. inflate creates the views and calls bind, which looks up divider then title_text and
 * throws with the first missing id's name.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemGrowthHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  public ItemGrowthHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrowthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrowthHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root for bind; when attachToParent is true, addView
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_growth_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrowthHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // divider is checked first, so it is the one reported when both views are absent.
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      // Reached only after both lookups succeed; the root cast fails with ClassCastException on
      // any other layout class.
      return new ItemGrowthHeaderBinding((ConstraintLayout) rootView, v_divider, v_titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
