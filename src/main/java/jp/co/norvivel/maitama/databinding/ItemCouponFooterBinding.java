/*
 * Holds a ConstraintLayout root with one footer ImageView and one footer TextView, and offers only
 * a constructor and getRoot.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final TextView footerText;

  /**
   * The root comes last in the argument list, after the image and the text, so positional calls
   * must keep that order.
   */
  public ItemCouponFooterBinding(@NonNull ImageView footerImage, @NonNull TextView footerText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.footerImage = footerImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
