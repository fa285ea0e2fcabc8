/*
 * Sends a click on one part of the pregnancy-mode card to the matching item callback.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class PregnancyModeClickListener implements View.OnClickListener {
    public final int actionType;

    public final PregnancyModeItem item;

    public PregnancyModeClickListener(PregnancyModeItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 message, 1 illustration, 2 size, 3 weight; every other value, negative included, goes
        // to onDetailClick.
        switch (this.actionType) {
            case 0:
                item.onMessageClick.invoke();
                return;
            case 1:
                item.onIllustrationClick.invoke();
                return;
            case 2:
                item.onSizeClick.invoke();
                return;
            case 3:
                item.onWeightClick.invoke();
                return;
            default:
                item.onDetailClick.invoke();
                return;
        }
    }
}
