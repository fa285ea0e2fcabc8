/*
 * Collects the food-list layout's toolbar and its RecyclerView into one object with final fields.
 * inflate turns the layout into views and calls bind on the root. bind finds each child by id, or
 * throws a NullPointerException that names the first id it cannot find. getRoot returns the
 * ConstraintLayout that was cast in bind.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 離乳食の食材一覧画面: ツールバーと食材の一覧。
 */
public final class ActivityFoodBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound to the view with id content, which must be a RecyclerView for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final RecyclerView content;

  public ActivityFoodBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView content) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build layout params for the root. Attaching waits for
    // the check below, and attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run toolbar first, then content. A null result jumps past the return with id set to
    // the failing view's id. Example: with no content view, the message names content.
    missingId: {
      id = R.id.toolbar;
      Toolbar v_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (v_toolbar == null) {
        break missingId;
      }
      id = R.id.content;
      RecyclerView v_content = ViewBindings.findChildViewById(rootView, id);
      if (v_content == null) {
        break missingId;
      }
      // Requires a ConstraintLayout root; any other type throws ClassCastException here.
      return new ActivityFoodBinding((ConstraintLayout) rootView, v_toolbar, v_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
