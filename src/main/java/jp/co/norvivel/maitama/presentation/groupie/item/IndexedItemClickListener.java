/*
 * Passes a click on a product or room-setting row to that item's callback along with the row
 * index. actionType decides which item class the stored BindableItem is cast to, so the two must
 * match or the cast fails.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import com.xwray.groupie.viewbinding.BindableItem;

public final class IndexedItemClickListener implements View.OnClickListener {
    /**
     * 0 casts to ProductHomeItem, 1 casts to ProductItem, and any other value casts to
     * RoomInfoSettingItem.
     */
    public final int actionType;

    public final BindableItem item;

    public final int index;

    public IndexedItemClickListener(BindableItem item, int index, int actionType) {
        this.actionType = actionType;
        this.item = item;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ((ProductHomeItem) this.item).onProductClick.invoke(index);
                return;
            case 1:
                ((ProductItem) this.item).onProductClick.invoke(index);
                return;
            default:
                {
                    RoomInfoSettingItem settingItem = (RoomInfoSettingItem) this.item;
                    // birthYear and birthMonth are parsed on every tap; text that is not a number
                    // makes parseInt throw NumberFormatException before the callback runs.
                    settingItem.onEditClick.invoke(index, settingItem.roomInfo.getBirth().getEnabled(),
                            Integer.parseInt(settingItem.birthYear), Integer.parseInt(settingItem.birthMonth));
                    return;
                }
        }
    }
}
