package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds seven line bindings, seven value TextViews and seven dividers, numbered 1 to 7, plus one
 * headerDivider.
 */
public final class ItemGrowthRaise1YearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncludeGrowthContentLineBinding line1;

  @NonNull
  public final IncludeGrowthContentLineBinding line2;

  @NonNull
  public final IncludeGrowthContentLineBinding line3;

  @NonNull
  public final IncludeGrowthContentLineBinding line4;

  @NonNull
  public final IncludeGrowthContentLineBinding line5;

  @NonNull
  public final IncludeGrowthContentLineBinding line6;

  @NonNull
  public final IncludeGrowthContentLineBinding line7;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  @NonNull
  public final TextView valueText6;

  @NonNull
  public final TextView valueText7;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * Twenty-three positional arguments, in runs of seven values of the same type. An off-by-one
   * within a run compiles and shifts every later view by one slot. headerDivider is also a View,
   * so it can land in a divider slot unnoticed.
   */
  public ItemGrowthRaise1YearBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeGrowthContentLineBinding line1,
      @NonNull IncludeGrowthContentLineBinding line2,
      @NonNull IncludeGrowthContentLineBinding line3,
      @NonNull IncludeGrowthContentLineBinding line4,
      @NonNull IncludeGrowthContentLineBinding line5,
      @NonNull IncludeGrowthContentLineBinding line6,
      @NonNull IncludeGrowthContentLineBinding line7, @NonNull View headerDivider,
      @NonNull TextView valueText1, @NonNull TextView valueText2, @NonNull TextView valueText3,
      @NonNull TextView valueText4, @NonNull TextView valueText5, @NonNull TextView valueText6,
      @NonNull TextView valueText7, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7) {
    // Each field is assigned one to one from the parameter of the same name. No view is looked up
    // or checked here.
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.headerDivider = headerDivider;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
