/*
 * Holds the views of a room toolbar whose root is a LinearLayout. The constructor assigns each
 * child once to a public final field, and getRoot returns the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewRoomToolbarBinding implements ViewBinding {
  public final ImageView bottomDivider;

  public final ImageView menuIcon;

  public final FrameLayout frameLayout;

  public final TextView toolbarTitle;

  public final LinearLayout rootLayout;

  /**
   * Argument names differ from the field names: titleView goes to toolbarTitle, iconView to
   * menuIcon and badgeView to bottomDivider.
   */
  public ViewRoomToolbarBinding(LinearLayout rootView, TextView titleView,
      ImageView iconView, FrameLayout frameLayout, ImageView badgeView) {
    this.rootLayout = rootView;
    this.toolbarTitle = titleView;
    this.menuIcon = iconView;
    this.frameLayout = frameLayout;
    this.bottomDivider = badgeView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
