package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

/**
 * actionType 0 fires onRoomClick (the settings tap). Every other value fires onLinkClick (the member tap).
 */
public final class RoomHeaderClickListener implements View.OnClickListener {
    public final int actionType;

    public final RoomHeaderItem item;

    public RoomHeaderClickListener(RoomHeaderItem item, int actionType) {
        this.actionType = actionType;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                item.getOnRoomClick().invoke();
                return;
            default:
                item.getOnLinkClick().invoke();
                return;
        }
    }
}
