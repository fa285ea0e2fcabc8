package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemChildNicknameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The root comes last here, after the image and the text, so positional callers must pass
   * arguments in exactly this order.
   */
  public ItemChildNicknameBinding(@NonNull ImageView avatarImage, @NonNull TextView nicknameText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.nicknameText = nicknameText;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
