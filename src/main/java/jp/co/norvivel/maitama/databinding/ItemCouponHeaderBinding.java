/*
 * Holds a coupon header's views: a ConstraintLayout root, two ImageViews, a plain TextView, a
 * divider View and an AppCompatTextView. Callers build it directly through the constructor and
 * read the public final fields.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Typed as AppCompatTextView, unlike headerText, so AppCompat text methods are available on it
   * without a cast.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Arguments are stored unchecked in the order root, header image, header text, divider, arrow,
   * title.
   */
  public ItemCouponHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage, @NonNull TextView headerText, @NonNull View divider,
      @NonNull ImageView arrowImage, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.divider = divider;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
