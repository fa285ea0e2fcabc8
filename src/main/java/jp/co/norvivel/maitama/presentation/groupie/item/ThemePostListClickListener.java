/*
 * Routes a tap on a theme post list row. Action 0 invokes onPostClick and any other id invokes
 * onReplyClick, both read from the item's fields when tapped.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class ThemePostListClickListener implements View.OnClickListener {
    public final int actionId;
    public final ThemePostListItem item;

    public ThemePostListClickListener(ThemePostListItem themePostListItem, int actionId) {
        this.actionId = actionId;
        this.item = themePostListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        ThemePostListItem themePostListItem = this.item;
        switch (actionId) {
            case 0:
                themePostListItem.onPostClick.invoke();
                return;
            default:
                themePostListItem.onReplyClick.invoke();
                return;
        }
    }
}
