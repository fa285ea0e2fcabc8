/*
 * Binds the ad banner list item: a ConstraintLayout root holding a nested ConstraintLayout
 * container, an image, a divider and an overlay. Both inflate overloads build the tree, optionally
 * attach it to a parent and pass it to bind. bind resolves the four children in order and builds
 * the binding only when all are present. Otherwise it throws a NullPointerException that names the
 * first missing one.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAdBannerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A second ConstraintLayout found by id beneath the root, held separately from rootView.
     */
    public final ConstraintLayout container;
    public final ImageView image;
    public final View divider;
    /**
     * Found under R.id.overlay as a plain View, so only View methods are available without a cast.
     */
    public final View overlay;

    public ItemAdBannerBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView image, View divider,
            View overlay) {
        this.rootView = rootView;
        this.container = container;
        this.image = image;
        this.divider = divider;
        this.overlay = overlay;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides LayoutParams only; the view is not attached here.
    View root = inflater.inflate(R.layout.item_ad_banner, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when the flag is true. The item is already in parent if bind
      // then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first. Without the divider, the third step breaks with id equal to
    // R.id.divider, and overlay is never searched.
    missingId: {
      id = R.id.container;
      ConstraintLayout v_container = ViewBindings.findChildViewById(rootView, id);
      if (v_container == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView v_image = ViewBindings.findChildViewById(rootView, id);
      if (v_image == null) {
        break missingId;
      }
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.overlay;
      View v_overlay = ViewBindings.findChildViewById(rootView, id);
      if (v_overlay == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout for this cast. The arguments follow constructor order.
      return new ItemAdBannerBinding((ConstraintLayout) rootView, v_container, v_image, v_divider, v_overlay);
    }
    // The name of the failed id becomes the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
