/*
 * Pairs a ConstraintLayout root with one barcode ImageView; with only a constructor and getRoot,
 * callers locate the image themselves.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCouponBarcodeImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcodeImage;

  /**
   * Stores both views as given; getRoot returns the first argument.
   */
  public ItemCouponBarcodeImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView barcodeImage) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
