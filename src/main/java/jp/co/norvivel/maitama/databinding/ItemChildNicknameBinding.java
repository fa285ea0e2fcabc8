/*
 * Binds a ConstraintLayout root holding an avatar ImageView and a nickname TextView; bind finds
 * both children by id, reports the first missing one by name, and passes them to the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ItemChildNicknameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The parameter order is avatar, nickname, root, unlike the field order, so direct callers must
   * follow this signature rather than the field list.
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

  @NonNull
  public static ItemChildNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatar_image is sought first, so it is the id reported when both views are absent.
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }
      return new ItemChildNicknameBinding(avatarImage, nicknameText, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
