package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemNotificationSettingsOptInRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button requestButton;

  /**
   * requestButton is a Button and closeButton an ImageButton, which is not a Button. Swapping them
   * fails to compile.
   */
  public ItemNotificationSettingsOptInRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button requestButton, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.requestButton = requestButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
