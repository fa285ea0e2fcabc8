/*
 * Click handler for a post in a theme's post detail. actionType picks the action: open the
 * poster's profile, reply, open the menu, or edit. Ids and texts are read from the item at click
 * time, and the reply and menu branches work out which ids to send from the post's type.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import kotlin.jvm.functions.Function3;

public final class ThemePostDetailClickListener implements View.OnClickListener {
    /**
     * 0 user icon, 1 reply, 2 menu; every other value is edit.
     */
    public final int actionType;

    public final ThemePostDetailItem item;

    public ThemePostDetailClickListener(ThemePostDetailItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                {
                    ThemePostDetailItem item = this.item;
                    // Passes only the poster's user id.
                    item.onUserIconClick.invoke(item.userId);
                    return;
                }
            case 1:
                {
                    ThemePostDetailItem item = this.item;
                    ThemePostDetailItem.Type type = item.type;
                    ThemePostDetailItem.Type childType = ThemePostDetailItem.Type.Child;
                    String empty = "";
                    String text = item.text;
                    Function3 onReplyClick = item.onReplyClick;
                    int postId = item.postId;
                    // A Child post replies to itself, so its postId fills both id slots, and null
                    // text becomes an empty string.
                    if (type == childType) {
                        onReplyClick.invoke(postId, postId, text != null ? text : empty);
                    } else if (type == ThemePostDetailItem.Type.GrandChild) {
                        // A GrandChild post passes its replyId as the second id. Any other type
                        // skips the callback.
                        onReplyClick.invoke(postId, item.replyId, text != null ? text : empty);
                    }
                    return;
                }
            case 2:
                {
                    ThemePostDetailItem item = this.item;
                    int ordinal = item.type.ordinal();
                    // post depth: 1 for the first type, 2 for the second, 3 otherwise
                    int level = 1;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            level = 3;
                        } else {
                            level = 2;
                        }
                    }
                    int targetId = item.postId;
                    int childId;
                    // Example: ordinal 2 with postId 42 and parentPostId 7 sends target 7, level 3
                    // and child 42; ordinal 0 sends target 42, level 1 and child 0.
                    if (level == 3) {
                        int parentId = item.parentPostId;
                        childId = targetId;
                        targetId = parentId;
                    } else {
                        childId = 0;
                    }
                    Integer targetIdValue = targetId;
                    Integer levelValue = level;
                    Integer childIdValue = childId;
                    String postText = item.postText;
                    String imageUrl = item.imageUrl;
                    // The boxed ids are passed with the user name, text, image URL, posted time
                    // and like count, all read from the item.
                    item.onMenuClick.invoke(targetIdValue, levelValue, item.userName, postText, imageUrl, item.postedAt, item.likeCount, childIdValue);
                    return;
                }
            default:
                {
                    ThemePostDetailItem item = this.item;
                    Function3 onEditClick = item.onEditClick;
                    Integer postId = item.postId;
                    Integer replyId = item.replyId;
                    String text = item.text;
                    // Unlike the reply branch, the edit branch does not look at type: it always
                    // sends postId and replyId, with null text replaced by an empty string.
                    onEditClick.invoke(postId, replyId, text == null ? "" : text);
                    return;
                }
        }
    }
}
