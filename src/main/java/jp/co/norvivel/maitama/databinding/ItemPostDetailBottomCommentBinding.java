/*
 * Holds the divider and comment text of a bottom comment item under a ConstraintLayout root; bind
 * finds both by id from an existing root and throws naming the first missing one.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ItemPostDetailBottomCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final View divider;

  /**
   * The divider comes before the comment text in both the constructor and bind's lookups.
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

  @NonNull
  public static ItemPostDetailBottomCommentBinding bind(@NonNull View rootView) {
    int id;
    // If R.id.divider is missing, the comment text is never looked up and the error names the
    // divider id.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemPostDetailBottomCommentBinding((ConstraintLayout) rootView, divider, commentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
