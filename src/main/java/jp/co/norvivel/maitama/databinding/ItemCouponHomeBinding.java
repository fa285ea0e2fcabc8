/*
 * Holds a ConstraintLayout root with an icon ImageView and an AppCompatTextView label, set once
 * through the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Declared as AppCompatTextView, so a plain TextView cannot be passed for it.
   */
  @NonNull
  public final AppCompatTextView labelText;

  public ItemCouponHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
