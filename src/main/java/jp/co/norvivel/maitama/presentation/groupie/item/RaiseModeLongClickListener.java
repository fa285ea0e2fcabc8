/*
 * Sends a long press on the baby image of the raise-mode card to the item's callback.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class RaiseModeLongClickListener implements View.OnLongClickListener {
    public final RaiseModeItem item;

    public RaiseModeLongClickListener(RaiseModeItem item) {
        this.item = item;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        item.onBabyImageLongClick.invoke();
        // Returning true consumes the long press, so Android does not go on to deliver a click for
        // it.
        return true;
    }
}
