/*
 * Sends a click on a search history row either to select its keyword or to delete its history
 * entry.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class PostSearchHistoryClickListener implements View.OnClickListener {
    public final int actionType;

    public final PostSearchHistoryItem item;

    public PostSearchHistoryClickListener(PostSearchHistoryItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                {
                    PostSearchHistoryItem item = this.item;
                    // 0 selects the row, passing its keyword text.
                    item.onSelect.invoke(item.keyword);
                    return;
                }
            default:
                {
                    PostSearchHistoryItem item = this.item;
                    // Every other value deletes, passing the history object instead of the
                    // keyword.
                    item.onDelete.invoke(item.history);
                    return;
                }
        }
    }
}
