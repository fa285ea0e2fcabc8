package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

/**
 * actionType 0 fires onSettingClick. Every other value fires onMemberClick.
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
                item.onSettingClick.invoke();
                return;
            default:
                item.onMemberClick.invoke();
                return;
        }
    }
}
