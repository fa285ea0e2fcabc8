package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Bottom comment row holding a divider and comment text; both are fixed at construction.
 */
public final class ItemPostDetailBottomCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final View divider;

  /**
   * The divider is a plain View and comes before the comment text, so the order matters for
   * positional callers.
   */
  public ItemPostDetailBottomCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.divider = divider;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
