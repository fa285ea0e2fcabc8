package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a scrolling row of seven fixed image slots, a title and a container. All references are
 * required and are set only once.
 */
public final class ItemMagazinesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageSeventh;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: the scroll view and images come first and the
   * container last. Positional callers must follow this list, not the field list.
   */
  public ItemMagazinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth,
      @NonNull ImageView imageFifth, @NonNull ImageView imageSixth, @NonNull ImageView imageSeventh,
      @NonNull TextView titleText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.imageSeventh = imageSeventh;
    this.titleText = titleText;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
