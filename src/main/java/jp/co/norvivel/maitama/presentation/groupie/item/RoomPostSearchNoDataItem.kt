/*
 * Static placeholder row for an empty post search. All of its content comes from the
 * item_room_post_search_no_data layout, so bind has nothing to set.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemRoomPostSearchNoDataBinding

class RoomPostSearchNoDataItem : BindableItem<ItemRoomPostSearchNoDataBinding>() {

    override fun bind(viewBinding: ItemRoomPostSearchNoDataBinding, position: Int) {}

    override fun getLayout(): Int {
        return R.layout.item_room_post_search_no_data
    }

    override fun initializeViewBinding(view: View): ItemRoomPostSearchNoDataBinding {
        return ItemRoomPostSearchNoDataBinding.bind(view)
    }

}
