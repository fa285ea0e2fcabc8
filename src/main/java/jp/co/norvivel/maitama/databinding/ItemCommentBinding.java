/*
 * Holds typed references to a comment row: a ConstraintLayout root, two LinearLayout containers,
 * four TextViews and five ImageViews. It offers only a constructor and getRoot, so code that
 * builds it must find all eleven child views itself and pass them in the constructor's order.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView replyImage;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView countText;

  public ItemCommentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull ImageView replyImage, @NonNull LinearLayout bodyLayout, @NonNull TextView bodyText,
      @NonNull ImageView likeImage, @NonNull ImageView menuImage, @NonNull ImageView moreImage,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.dateText = dateText;
    this.replyImage = replyImage;
    this.bodyLayout = bodyLayout;
    this.bodyText = bodyText;
    this.likeImage = likeImage;
    this.menuImage = menuImage;
    this.moreImage = moreImage;
    this.countText = countText;
  }

  /**
   * Returns the root passed in, typed as View for the ViewBinding contract.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
