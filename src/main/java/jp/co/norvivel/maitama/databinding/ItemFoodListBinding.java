/*
 * Binds a list row with a ConstraintLayout root, two text views and a separate click area.
 * inflate, with or without a parent, creates the row and passes its root to bind. bind finds
 * food_name_text, food_tag_text and click_area in that order and throws on the first one that is
 * absent.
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

/**
 * 離乳食の食材一覧の一行: 食材名とタグ、タップ領域。
 */
public final class ItemFoodListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView foodNameText;

  @NonNull
  public final TextView foodTagText;

  /**
   * Typed as plain View, so any view class with the id click_area satisfies the lookup.
   */
  @NonNull
  public final View clickArea;

  public ItemFoodListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView foodNameText, @NonNull TextView foodTagText, @NonNull View clickArea) {
    this.rootView = rootView;
    this.foodNameText = foodNameText;
    this.foodTagText = foodTagText;
    this.clickArea = clickArea;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFoodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFoodListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_food_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFoodListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.food_name_text;
      TextView v_foodNameText = ViewBindings.findChildViewById(rootView, id);
      if (v_foodNameText == null) {
        break missingId;
      }
      id = R.id.food_tag_text;
      TextView v_foodTagText = ViewBindings.findChildViewById(rootView, id);
      if (v_foodTagText == null) {
        break missingId;
      }
      id = R.id.click_area;
      View v_clickArea = ViewBindings.findChildViewById(rootView, id);
      if (v_clickArea == null) {
        break missingId;
      }
      return new ItemFoodListBinding((ConstraintLayout) rootView, v_foodNameText, v_foodTagText, v_clickArea);
    }
    // For example, a row layout lacking food_tag_text passes the first check, and the message
    // names food_tag_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
