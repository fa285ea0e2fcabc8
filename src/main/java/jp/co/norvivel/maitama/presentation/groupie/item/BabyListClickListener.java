/*
 * Sends a click on a baby list row to the item's edit or add callback, as chosen by actionType.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class BabyListClickListener implements View.OnClickListener {
    public final int actionType;

    public final BabyListItem item;

    public BabyListClickListener(BabyListItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 calls onEditClick; every other value calls onAddClick.
        switch (this.actionType) {
            case 0:
                item.onEditClick.invoke();
                return;
            default:
                item.onAddClick.invoke();
                return;
        }
    }
}
