/*
 * Holds the views of a record toolbar layout rooted in a LinearLayout. Each view is set once
 * through the constructor and exposed as a public final field, and getRoot returns the root
 * layout. Instances are built by calling the constructor directly with already-found views.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewRecordToolbarBinding implements ViewBinding {
  public final Button actionButton;

  public final FrameLayout frameLayout;

  public final LinearLayout listContainer;

  public final TextView noDataText;

  public final View dividerView;

  public final LinearLayout rootLayout;

  /**
   * Arguments map by position, not by name: titleView is stored as noDataText and contentLayout as
   * listContainer, so callers must follow this parameter order.
   */
  public ViewRecordToolbarBinding(LinearLayout rootView, Button actionButton,
      TextView titleView, LinearLayout contentLayout, FrameLayout frameLayout,
      View dividerView) {
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.noDataText = titleView;
    this.listContainer = contentLayout;
    this.frameLayout = frameLayout;
    this.dividerView = dividerView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
