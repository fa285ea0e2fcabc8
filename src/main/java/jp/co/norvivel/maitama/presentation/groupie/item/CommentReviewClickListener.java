/*
 * Handles the two review buttons on a comment row: it saves the chosen review value per review id
 * in Preferences and restyles the row's views to match. Action 0 stores value 1 and any other id
 * stores value 2. Each branch first checks the stored value, so tapping the option already chosen
 * does nothing: no callback, no restyle, no write. When the value changes, the item's callback
 * runs, then the reply image, avatar and both text colours are set from one of two palettes picked
 * by the item's selected flag, and the new value is written last.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.content.Context;
import android.view.View;

import jp.co.norvivel.maitama.R;
import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.databinding.ItemCommentBinding;

public final class CommentReviewClickListener implements View.OnClickListener {
    public final Context context;
    public final int actionId;
    public final CommentItem commentItem;
    public final ItemCommentBinding binding;
    public final Preferences preferences;

    public CommentReviewClickListener(Preferences preferences, CommentItem commentItem, ItemCommentBinding itemCommentBinding, Context context, int actionId) {
        this.actionId = actionId;
        this.preferences = preferences;
        this.commentItem = commentItem;
        this.binding = itemCommentBinding;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        Context context = this.context;
        ItemCommentBinding itemCommentBinding = this.binding;
        CommentItem commentItem = this.commentItem;
        Preferences preferences = this.preferences;
        switch (actionId) {
            case 0:
                // Repeat-tap guard: only a stored value other than 1 lets this branch proceed.
                if (preferences.getReviewValue(commentItem.reviewId) != 1) {
                    commentItem.onDeleteClick.invoke();
                    // In this branch the selected flag changes only the reply image and the body
                    // colour. The avatar and the name colour are the same in both palettes.
                    if (commentItem.selected) {
                        itemCommentBinding.replyImage.setImageResource(R.drawable.ic_black_good);
                        itemCommentBinding.avatarImage.setImageResource(R.drawable.ic_face_muscle);
                        itemCommentBinding.bodyText.setTextColor(context.getColor(R.color.blackLight10));
                        itemCommentBinding.nameText.setTextColor(context.getColor(R.color.blackLight2));
                    } else {
                        itemCommentBinding.replyImage.setImageResource(R.drawable.ic_black_good_dark);
                        itemCommentBinding.avatarImage.setImageResource(R.drawable.ic_face_muscle);
                        itemCommentBinding.bodyText.setTextColor(context.getColor(R.color.blackLight20));
                        itemCommentBinding.nameText.setTextColor(context.getColor(R.color.blackLight2));
                    }
                    // Written after the views are updated, so the next tap on this button reads 1
                    // and is ignored.
                    preferences.setReviewValue(commentItem.reviewId, 1);
                }
                return;
            default:
                // Mirror of the branch above for value 2. For example, a stored 1 followed by a
                // tap here calls onMoreClick, restyles the row, then stores 2.
                if (preferences.getReviewValue(commentItem.reviewId) != 2) {
                    commentItem.onMoreClick.invoke();
                    // Here the selected flag changes the avatar and the name colour instead. The
                    // reply image and the body colour are the same in both cases.
                    if (commentItem.selected) {
                        itemCommentBinding.replyImage.setImageResource(R.drawable.ic_black_bad);
                        itemCommentBinding.avatarImage.setImageResource(R.drawable.ic_face_down);
                        itemCommentBinding.bodyText.setTextColor(context.getColor(R.color.blackLight2));
                        itemCommentBinding.nameText.setTextColor(context.getColor(R.color.blackLight10));
                    } else {
                        itemCommentBinding.replyImage.setImageResource(R.drawable.ic_black_bad);
                        itemCommentBinding.avatarImage.setImageResource(R.drawable.ic_face_down_dark);
                        itemCommentBinding.bodyText.setTextColor(context.getColor(R.color.blackLight2));
                        itemCommentBinding.nameText.setTextColor(context.getColor(R.color.blackLight20));
                    }
                    preferences.setReviewValue(commentItem.reviewId, 2);
                }
                return;
        }
    }
}
