/*
 * Binds a FrameLayout tutorial view to a CalendarTutorialOverlay and three ImageViews. inflate
 * creates R.layout.view_calendar_tutorial, optionally adds it to a parent, and passes it to bind.
 * bind searches for view, image_view, image_view2 and image_view3 in that order and throws naming
 * the first that is missing. On success the found views and the cast root are stored, and getRoot
 * returns that root.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.calendar.CalendarTutorialOverlay;

public final class ViewCalendarTutorialBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final CalendarTutorialOverlay view;
    public final ImageView imageView;
    public final ImageView imageView2;
    public final ImageView imageView3;

    /**
     * view is the dimming overlay; imageView, imageView2 and imageView3 take the ImageView
     * arguments in that order; getRoot() returns the FrameLayout passed first.
     */
    public ViewCalendarTutorialBinding(FrameLayout rootView, CalendarTutorialOverlay overlay,
                                        ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.rootLayout = rootView;
        this.view = overlay;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

  @NonNull
  public static ViewCalendarTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params, which the caller must add to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the root's layout params for that parent
    // without attaching; addView below does the attaching.
    View root = inflater.inflate(R.layout.view_calendar_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view;
      // The lookup is typed as CalendarTutorialOverlay, so a different view type under R.id.view
      // fails with ClassCastException instead of the missing-view message.
      CalendarTutorialOverlay v_overlay = ViewBindings.findChildViewById(rootView, id);
      if (v_overlay == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      id = R.id.image_view2;
      ImageView v_imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView2 == null) {
        break missingId;
      }
      id = R.id.image_view3;
      ImageView v_imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView3 == null) {
        break missingId;
      }
      // The FrameLayout cast is the last step, after all four children are found.
      return new ViewCalendarTutorialBinding((FrameLayout) rootView, v_overlay, v_imageView, v_imageView2, v_imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
