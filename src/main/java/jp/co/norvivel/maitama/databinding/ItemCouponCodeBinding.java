/*
 * Holds a ConstraintLayout root plus a code ImageView and a code TextView, all set once through
 * the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView codeText;

  /**
   * Takes the image and text first and the root last, so the arguments do not follow the field
   * order.
   */
  public ItemCouponCodeBinding(@NonNull ImageView codeImage, @NonNull TextView codeText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.codeImage = codeImage;
    this.codeText = codeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
