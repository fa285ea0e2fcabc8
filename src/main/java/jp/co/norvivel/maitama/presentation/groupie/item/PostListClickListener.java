/*
 * Routes a tap on a post list row. Action 0 calls the item's user callback and any other id its
 * post callback, each fetched through the item's getter at tap time.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class PostListClickListener implements View.OnClickListener {
    public final int actionId;
    public final PostListItem item;

    public PostListClickListener(PostListItem postListItem, int actionId) {
        this.actionId = actionId;
        this.item = postListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        PostListItem postListItem = this.item;
        switch (actionId) {
            case 0:
                postListItem.getOnUserClick().invoke();
                return;
            default:
                postListItem.getOnPostClick().invoke();
                return;
        }
    }
}
