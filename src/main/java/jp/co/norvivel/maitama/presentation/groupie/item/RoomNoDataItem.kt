/*
 * Shows a single message in the item_room_no_data layout, and a null message leaves the text view
 * empty.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemRoomNoDataBinding

class RoomNoDataItem(private val message: String?) : BindableItem<ItemRoomNoDataBinding>() {

    override fun bind(viewBinding: ItemRoomNoDataBinding, position: Int) {
        viewBinding.messageText.text = message
    }

    override fun getLayout(): Int {
        return R.layout.item_room_no_data
    }

    override fun initializeViewBinding(view: View): ItemRoomNoDataBinding {
        return ItemRoomNoDataBinding.bind(view)
    }

}
