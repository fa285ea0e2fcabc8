/*
 * Shows a static row in a post detail list from the item_post_detail_no_comments layout. The
 * layout carries all its content, so bind sets nothing, the item keeps no state or listeners, and
 * every instance looks the same.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostDetailNoCommentsBinding

class PostDetailNoCommentsItem : BindableItem<ItemPostDetailNoCommentsBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_post_detail_no_comments
    }

    override fun bind(viewBinding: ItemPostDetailNoCommentsBinding, position: Int) {
        // no op
    }

    override fun initializeViewBinding(view: View): ItemPostDetailNoCommentsBinding {
        return ItemPostDetailNoCommentsBinding.bind(view)
    }
}
