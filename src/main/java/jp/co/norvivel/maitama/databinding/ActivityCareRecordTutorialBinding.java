/*
 * Binds the pager, tab strip and image view of the care-record tutorial layout to final fields in
 * one pass. inflate builds the layout and forwards the root to bind. bind looks up each child by
 * id under that root and either returns a binding that holds all of them or throws, naming the
 * first id it cannot find. getRoot returns the same LinearLayout that bind received.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import jp.co.norvivel.maitama.R;

public final class ActivityCareRecordTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView imageView;

  public ActivityCareRecordTutorialBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCareRecordTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareRecordTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root, and attaching happens just
    // below. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_care_record_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareRecordTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order pager, tab_layout, image_view. The first null leaves the
    // block with id still set to that view's id, and the code after the block turns it into a
    // resource name for the exception.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // Requires the root to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ActivityCareRecordTutorialBinding((LinearLayout) rootView, pager, tabLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
