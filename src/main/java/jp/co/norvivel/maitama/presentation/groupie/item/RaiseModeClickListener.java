package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

/**
 * Sends a click on one part of the raise-mode card to the matching item callback.
 */
public final class RaiseModeClickListener implements View.OnClickListener {
    public final int actionType;

    public final RaiseModeItem item;

    public RaiseModeClickListener(RaiseModeItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 share, 1 baby info, 2 and 3 both growth, 4 calendar; every other value goes to
        // onBackgroundClick.
        switch (this.actionType) {
            case 0:
                item.onShareClick.invoke();
                return;
            case 1:
                item.onBabyInfoClick.invoke();
                return;
            case 2:
                item.onGrowthClick.invoke();
                return;
            case 3:
                item.onGrowthClick.invoke();
                return;
            case 4:
                item.onCalendarClick.invoke();
                return;
            default:
                item.onBackgroundClick.invoke();
                return;
        }
    }
}
