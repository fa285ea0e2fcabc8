/*
 * Binds the food-detail layout's toolbar and its ExpandableListView to final fields. inflate
 * builds the view tree and passes the root to bind. bind searches under that root for each id in
 * turn and returns a binding only when both views are present; otherwise it throws and names the
 * first absent id. getRoot returns the ConstraintLayout root typed as View.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 離乳食の食材詳細画面: ツールバーと、食材ごとに開く詳細の一覧。
 */
public final class ActivityFoodDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Must be an ExpandableListView with id food_detail; bind will not build the binding without it.
   */
  @NonNull
  public final ExpandableListView foodDetail;

  public ActivityFoodDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ExpandableListView foodDetail) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.foodDetail = foodDetail;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. If
    // attachToParent is true, parent cannot be null, because addView runs on it.
    View root = inflater.inflate(R.layout.activity_food_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodDetailBinding bind(@NonNull View rootView) {
    int id;
    // If the toolbar lookup fails, food_detail is never searched and the message reports toolbar.
    // If only food_detail is missing, id is R.id.food_detail when the block exits.
    missingId: {
      id = R.id.toolbar;
      Toolbar v_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (v_toolbar == null) {
        break missingId;
      }
      id = R.id.food_detail;
      ExpandableListView v_foodDetail = ViewBindings.findChildViewById(rootView, id);
      if (v_foodDetail == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or ClassCastException is thrown.
      return new ActivityFoodDetailBinding((ConstraintLayout) rootView, v_toolbar, v_foodDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
