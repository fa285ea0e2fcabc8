package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One menu row with icon, label, switch and divider; each reference is set once and never
 * reassigned.
 */
public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final Switch toggle;

  /**
   * divider is typed as a plain View, so any view passed in that slot compiles.
   */
  public ItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull Switch toggle, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.toggle = toggle;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
