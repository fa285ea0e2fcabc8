package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNotificationOptInRequestButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  /**
   * The positive button comes before the negative one in the parameters, while the fields are
   * declared the other way. Both are Button, so a swap compiles unnoticed.
   */
  public ItemNotificationOptInRequestButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button positiveButton, @NonNull Button negativeButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
