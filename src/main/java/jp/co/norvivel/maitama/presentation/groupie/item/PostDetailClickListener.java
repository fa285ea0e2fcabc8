/*
 * Handles the four tap targets of a post detail row. Action 0 opens the post by postId, 1 starts a
 * reply, 2 hands the post's full display data to onPostAction, and any other id reports the post.
 * A null post text is sent as an empty string for both reply and report.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import kotlin.jvm.functions.Function3;

public final class PostDetailClickListener implements View.OnClickListener {
    public final int actionId;
    public final PostDetailItem item;

    public PostDetailClickListener(PostDetailItem postDetailItem, int actionId) {
        this.actionId = actionId;
        this.item = postDetailItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        String text = "";
        PostDetailItem postDetailItem = this.item;
        switch (actionId) {
            case 0:
                postDetailItem.onItemClick.invoke(postDetailItem.postId);
                return;
            case 1:
                PostDetailItem.Type type = postDetailItem.type;
                PostDetailItem.Type childType = PostDetailItem.Type.Child;
                int id = postDetailItem.id;
                Function3 onReply = postDetailItem.onReply;
                String replyText = postDetailItem.text;
                // A Child passes its own id twice; a GrandChild passes its own id and its
                // parentId. Any other type sends no reply at all.
                if (type == childType) {
                    onReply.invoke(id, id, replyText != null ? replyText : text);
                } else if (type == PostDetailItem.Type.GrandChild) {
                    onReply.invoke(id, postDetailItem.parentId, replyText != null ? replyText : text);
                }
                return;
            case 2:
                // Depth comes from the enum position: ordinal 0 gives level 1, ordinal 1 gives
                // level 2, and any later constant gives level 3. Reordering Type's constants
                // therefore changes these levels.
                int ordinal = postDetailItem.type.ordinal();
                int level = 1;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        level = 3;
                    } else {
                        level = 2;
                    }
                }
                int targetId = postDetailItem.id;
                int ownId;
                // Third-level posts pass the root id first and their own id last
                if (level == 3) {
                    int rootId = postDetailItem.rootId;
                    ownId = targetId;
                    targetId = rootId;
                } else {
                    ownId = 0;
                }
                // For example, a level 2 post with id 42 sends (42, 2, ..., 0), while a level 3
                // post with id 42 and rootId 7 sends (7, 3, ..., 42).
                postDetailItem.onPostAction.invoke(Integer.valueOf(targetId), Integer.valueOf(level), postDetailItem.userId, postDetailItem.nickname, postDetailItem.imageUrl, postDetailItem.replyCount, postDetailItem.heartCount, Integer.valueOf(ownId));
                return;
            default:
                Function3 onReport = postDetailItem.onReport;
                Integer reportId = Integer.valueOf(postDetailItem.id);
                String reportText = postDetailItem.text;
                if (reportText != null) {
                    text = reportText;
                }
                // A report always passes parentId as the second argument, whatever the post's
                // type.
                onReport.invoke(reportId, postDetailItem.parentId, text);
                return;
        }
    }
}
