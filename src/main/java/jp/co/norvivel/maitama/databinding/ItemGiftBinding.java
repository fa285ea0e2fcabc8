package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Gift item binding: an image and an AppCompatTextView, under a root ConstraintLayout that getRoot
 * returns.
 */
public final class ItemGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final AppCompatTextView giftText;

  public ItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftImage,
      @NonNull AppCompatTextView giftText) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
