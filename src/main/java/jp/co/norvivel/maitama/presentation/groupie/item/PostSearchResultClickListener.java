package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

/**
 * actionType 0 fires onReplyClick and every other value fires onPostClick. Neither callback
 * receives the clicked view.
 */
public final class PostSearchResultClickListener implements View.OnClickListener {
    public final int actionType;

    public final PostSearchResultItem item;

    public PostSearchResultClickListener(PostSearchResultItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                item.getOnReplyClick().invoke();
                return;
            default:
                item.getOnPostClick().invoke();
                return;
        }
    }
}
