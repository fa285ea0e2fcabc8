/*
 * Binds activity_care_calendar: a LinearLayout root holding a toolbar, a LinearLayout, two
 * FrameLayouts, a TextView and a GridView. Either inflate overload produces the root and calls
 * bind, which fetches the six children by ID in declaration order and builds the binding only when
 * all are present. A missing child ends the lookups at once with a NullPointerException naming its
 * resource, so later IDs are not tried.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * Holds references only. Every field is public, final and set in the constructor, and nothing here
 * fills the grid or sets an adapter.
 */
public final class ActivityCareCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout frameLayout2;

  /**
   * A plain GridView with no adapter set here; whatever it shows has to be supplied by the code
   * that owns the binding.
   */
  @NonNull
  public final GridView gridView;

  /**
   * Public and positional, with no checks; bind is the path that guarantees each argument was
   * found.
   */
  public ActivityCareCalendarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout linearLayout, @NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull FrameLayout frameLayout2, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.linearLayout = linearLayout;
    this.frameLayout = frameLayout;
    this.textView = textView;
    this.frameLayout2 = frameLayout2;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCareCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. attachToParent only decides whether the root is
    // added to parent afterwards, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_care_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // Lookups run in field order, so when several IDs are missing the message names the earliest
      // one; with frame_layout and grid_view both absent, it reports frame_layout.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.frame_layout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }
      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }
      // The LinearLayout cast is the only check on the root's class, and it runs after all six
      // lookups.
      return new ActivityCareCalendarBinding((LinearLayout) rootView, toolbar, linearLayout, frameLayout, textView, frameLayout2, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
