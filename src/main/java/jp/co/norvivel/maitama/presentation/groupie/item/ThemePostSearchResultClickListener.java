/*
 * Routes a tap on a theme post search result. Action 0 invokes the comment callback and any other
 * id the user callback, both obtained through the item's getters at tap time.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class ThemePostSearchResultClickListener implements View.OnClickListener {
    public final int actionId;
    public final ThemePostSearchResultItem item;

    public ThemePostSearchResultClickListener(ThemePostSearchResultItem themePostSearchResultItem, int actionId) {
        this.actionId = actionId;
        this.item = themePostSearchResultItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        ThemePostSearchResultItem themePostSearchResultItem = this.item;
        // The numbering is the reverse of PostListClickListener, where 0 is the user tap.
        switch (actionId) {
            case 0:
                themePostSearchResultItem.getOnCommentClick().invoke();
                return;
            default:
                themePostSearchResultItem.getOnUserClick().invoke();
                return;
        }
    }
}
