/*
 * Maps a tap on one slot of a magazines item to that slot's action. Ids 0 to 5 pick the first
 * through sixth actions, and any other id picks the "more" action. Each action is fetched through
 * the item's getter when the tap happens.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class MagazinesClickListener implements View.OnClickListener {
    public final int actionId;
    public final MagazinesItem item;

    public MagazinesClickListener(MagazinesItem magazinesItem, int actionId) {
        this.actionId = actionId;
        this.item = magazinesItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every id above 5 reaches getMoreAction, so a seventh slot would need its own case.
        switch (this.actionId) {
            case 0:
                this.item.getFirstAction().invoke();
                return;
            case 1:
                this.item.getSecondAction().invoke();
                return;
            case 2:
                this.item.getThirdAction().invoke();
                return;
            case 3:
                this.item.getFourthAction().invoke();
                return;
            case 4:
                this.item.getFifthAction().invoke();
                return;
            case 5:
                this.item.getSixthAction().invoke();
                return;
            default:
                this.item.getMoreAction().invoke();
                return;
        }
    }
}
