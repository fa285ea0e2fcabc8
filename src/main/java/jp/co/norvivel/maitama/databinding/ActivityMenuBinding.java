/*
 * Ties the menu layout's toolbar and item RecyclerView to a binding object. inflate turns the
 * layout into views and sends the root to bind. bind finds the toolbar, then the recycler view,
 * and returns a binding holding both with the root. If either is missing, it throws instead, so no
 * binding exists with a null field. getRoot gives back the root as a View.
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
 * メニュー画面: ツールバーと項目の一覧。
 */
public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The ConstraintLayout root is returned as a plain View, so ConstraintLayout methods need a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params without attaching it. attachToParent true needs a
    // non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view. If the recycler view is missing
    // after the toolbar is found, the exception carries the resource name of recycler_view.
    missingId: {
      id = R.id.toolbar;
      Toolbar v_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (v_toolbar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView v_recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (v_recyclerView == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityMenuBinding((ConstraintLayout) rootView, v_toolbar, v_recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
