/*
 * Holds the notification-setting layout's toolbar and its RecyclerView in final fields. inflate
 * builds the layout and passes the root to bind. bind searches under the root for app_bar and then
 * list, and returns a binding only if both exist; otherwise it throws, naming the first id it
 * could not find. getRoot returns the ConstraintLayout root as a View.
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
 * 通知設定画面: ツールバー (appBar) と設定項目の一覧。
 */
public final class ActivityNotificationSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Although named appBar, this field is typed Toolbar, and the view with id app_bar must be a
   * Toolbar.
   */
  @NonNull
  public final Toolbar appBar;

  @NonNull
  public final RecyclerView list;

  public ActivityNotificationSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar appBar, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.list = list;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; the root is added to parent below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when one returns null the break leaves it at that view.
    // Example: with app_bar present and list missing, the message names list.
    missingId: {
      id = R.id.app_bar;
      Toolbar v_appBar = ViewBindings.findChildViewById(rootView, id);
      if (v_appBar == null) {
        break missingId;
      }
      id = R.id.list;
      RecyclerView v_list = ViewBindings.findChildViewById(rootView, id);
      if (v_list == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityNotificationSettingBinding((ConstraintLayout) rootView, v_appBar, v_list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
