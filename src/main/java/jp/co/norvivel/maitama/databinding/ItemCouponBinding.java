package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a coupon item. The references are final, so rebinding a row means updating these
 * views, not replacing them.
 */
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

  /**
   * leftImage and rightImage share a type and sit side by side, as do descriptionText and
   * expiryText. Swapping either pair still compiles.
   */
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

}
