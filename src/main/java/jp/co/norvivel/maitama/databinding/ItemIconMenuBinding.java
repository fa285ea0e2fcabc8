package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds eight menu LinearLayouts plus one ImageButton. moreButton sits between menuItem6 and
 * menuItem7, both in the fields and in the constructor.
 */
public final class ItemIconMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout menuItem1;

  @NonNull
  public final LinearLayout menuItem2;

  @NonNull
  public final LinearLayout menuItem3;

  @NonNull
  public final LinearLayout menuItem4;

  @NonNull
  public final LinearLayout menuItem5;

  @NonNull
  public final LinearLayout menuItem6;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final LinearLayout menuItem7;

  @NonNull
  public final LinearLayout menuItem8;

  /**
   * Only moreButton differs in type, so the compiler catches a misplaced button but not any
   * reordering among the eight LinearLayouts.
   */
  public ItemIconMenuBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout menuItem1,
      @NonNull LinearLayout menuItem2, @NonNull LinearLayout menuItem3,
      @NonNull LinearLayout menuItem4, @NonNull LinearLayout menuItem5,
      @NonNull LinearLayout menuItem6, @NonNull ImageButton moreButton,
      @NonNull LinearLayout menuItem7, @NonNull LinearLayout menuItem8) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.moreButton = moreButton;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
