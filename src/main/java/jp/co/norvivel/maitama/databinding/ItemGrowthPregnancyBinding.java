package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Three of the fields are nested bindings of type IncludeGrowthContentLineBinding rather than
 * views.
 */
public final class ItemGrowthPregnancyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final IncludeGrowthContentLineBinding firstLine;

  @NonNull
  public final IncludeGrowthContentLineBinding secondLine;

  @NonNull
  public final IncludeGrowthContentLineBinding thirdLine;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView weekText;

  /**
   * firstLine, secondLine and thirdLine share a type, as do firstDivider and secondDivider.
   * Swapping any of them compiles but misplaces content.
   */
  public ItemGrowthPregnancyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull IncludeGrowthContentLineBinding firstLine,
      @NonNull IncludeGrowthContentLineBinding secondLine,
      @NonNull IncludeGrowthContentLineBinding thirdLine, @NonNull View firstDivider,
      @NonNull TextView titleText, @NonNull View secondDivider, @NonNull ImageView iconImage,
      @NonNull TextView weekText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
    this.firstDivider = firstDivider;
    this.titleText = titleText;
    this.secondDivider = secondDivider;
    this.iconImage = iconImage;
    this.weekText = weekText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
