/*
 * Wraps R.layout.item_food_header, a LinearLayout root with no bound children; inflate creates it,
 * and bind just casts and stores the root.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFoodHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemFoodHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_food_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups there is no missing-view error; only a root that is not a LinearLayout
   * fails, with ClassCastException.
   */
  @NonNull
  public static ItemFoodHeaderBinding bind(@NonNull View rootView) {
    return new ItemFoodHeaderBinding((LinearLayout) rootView);
  }
}
