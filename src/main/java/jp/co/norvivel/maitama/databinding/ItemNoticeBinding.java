package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Notice row with icon, texts and a switch; every reference is required and fixed after
 * construction.
 */
public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Switch toggle;

  /**
   * titleText and descriptionText are both TextView and sit on either side of toggle. Swapping
   * them compiles but puts each text in the wrong view.
   */
  public ItemNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout iconContainer, @NonNull LinearLayout contentContainer,
      @NonNull TextView titleText, @NonNull Switch toggle, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
    this.toggle = toggle;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
