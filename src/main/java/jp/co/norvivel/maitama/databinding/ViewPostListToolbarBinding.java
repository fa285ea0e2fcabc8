/*
 * Holds typed references to the child views of a post-list toolbar layout whose root is a
 * LinearLayout. The static bind method looks up each required child by resource ID under the given
 * root, and the constructor stores the results in public final fields. getRoot returns that root,
 * so the binding can be used wherever a ViewBinding is expected. If any required child is missing,
 * bind throws a NullPointerException naming that resource, so a caller either gets a binding with
 * every field set or no binding at all.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPostListToolbarBinding implements ViewBinding {
  public final FrameLayout backFrame;

  public final Button actionButton;

  public final TextView countView;

  public final View dividerView;

  public final LinearLayout rootLayout;

  public final TextView dateView;

  public final ImageView iconView;

  public final FrameLayout menuFrame;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * The parameters come in a different order from the field declarations. The rootView argument
   * becomes rootLayout, and each other view goes to the field of the same name.
   */
  public ViewPostListToolbarBinding(LinearLayout rootView, TextView countView, TextView dateView,
      FrameLayout backFrame, ImageView iconView, TextView subtitleView, Button actionButton,
      FrameLayout menuFrame, TextView titleView, View dividerView) {
    this.rootLayout = rootView;
    this.countView = countView;
    this.dateView = dateView;
    this.backFrame = backFrame;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.actionButton = actionButton;
    this.menuFrame = menuFrame;
    this.titleView = titleView;
    this.dividerView = dividerView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ViewPostListToolbarBinding bind(View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed, which the error message then turns into a name.
    int id;
    // Each lookup breaks out of this block as soon as it returns null. The end of the block is
    // reached only when every child was found, and that path returns.
    missingId: {
      id = 2131230875;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = 2131231002;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = 2131231025;
      FrameLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      id = 2131231244;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131231389;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131231578;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131231602;
      FrameLayout menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      // Required LinearLayout that is checked but not kept in a field.
      id = 2131231786;
      // This result is tested but never stored, yet the layout must still contain this child or
      // bind fails.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131231787;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131231883;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The cast expects the inflated toolbar root. Any other root type throws ClassCastException
      // here, after all the lookups have succeeded.
      return new ViewPostListToolbarBinding((LinearLayout) rootView, countView, dateView,
          backFrame, iconView, subtitleView, actionButton, menuFrame, titleView, dividerView);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID of the
    // failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
