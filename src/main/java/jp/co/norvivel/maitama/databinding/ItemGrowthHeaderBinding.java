package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * divider is typed as a plain View, so any view subclass may be passed there. titleText must be a
 * TextView.
 */
public final class ItemGrowthHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  public ItemGrowthHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
