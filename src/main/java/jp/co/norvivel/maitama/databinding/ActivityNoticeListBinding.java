/*
 * Provides the notice-list screen's toolbar and RecyclerView through one binding. inflate creates
 * the layout and calls bind on its root. bind checks for both children by id and builds the
 * binding, or throws with the first missing id's resource name. The root is stored as a
 * ConstraintLayout and returned by getRoot typed as View.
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
 * お知らせ一覧画面: ツールバーとお知らせの一覧。
 */
public final class ActivityNoticeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound to the RecyclerView whose id is list.
   */
  @NonNull
  public final RecyclerView list;

  public ActivityNoticeListBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for the root. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeListBinding bind(@NonNull View rootView) {
    int id;
    // If toolbar is absent, list is never searched and the message names toolbar. If only list is
    // absent, id is R.id.list when the break happens.
    missingId: {
      id = R.id.toolbar;
      Toolbar v_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (v_toolbar == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView v_list = ViewBindings.findChildViewById(rootView, id);
      if (v_list == null) {
        break missingId;
      }
      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new ActivityNoticeListBinding((ConstraintLayout) rootView, v_toolbar, v_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
