/*
 * Wraps the coupon row layout R.layout.item_coupon: a ConstraintLayout root with a divider view,
 * three ImageViews and three TextViews. Either inflate overload creates the views and passes the
 * root to bind. bind looks up the seven children in a fixed order and breaks out at the first one
 * missing, throwing with that id's resource name. Otherwise it builds the holder, whose public
 * final fields never change, and getRoot returns the same root each time.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView expiryText;

  public ItemCouponBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView logoImage, @NonNull TextView titleText, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull TextView descriptionText,
      @NonNull TextView expiryText) {
    this.rootView = rootView;
    this.divider = divider;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.descriptionText = descriptionText;
    this.expiryText = expiryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row: with no parent, the inflater does not turn the root's layout
    // attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind casts; with true
    // the inflater would return parent.
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    // Adding the view by hand gives the same attached result; a null parent with attachToParent
    // true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child, or ClassCastException if rootView
   * is not a ConstraintLayout.
   */
  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.logo_image;
      ImageView v_logoImage = ViewBindings.findChildViewById(rootView, id);
      if (v_logoImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.left_image;
      ImageView v_leftImage = ViewBindings.findChildViewById(rootView, id);
      if (v_leftImage == null) {
        break missingId;
      }
      id = R.id.right_image;
      ImageView v_rightImage = ViewBindings.findChildViewById(rootView, id);
      if (v_rightImage == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView v_descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (v_descriptionText == null) {
        break missingId;
      }
      id = R.id.expiry_text;
      TextView v_expiryText = ViewBindings.findChildViewById(rootView, id);
      if (v_expiryText == null) {
        break missingId;
      }
      // All seven lookups succeeded; the arguments follow the constructor's order, which also
      // matches the lookup order.
      return new ItemCouponBinding((ConstraintLayout) rootView, v_divider, v_logoImage, v_titleText, v_leftImage, v_rightImage, v_descriptionText, v_expiryText);
    }
    // getResourceName resolves the id to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
