/*
 * A Groupie item for a static layout: bind sets nothing, so every instance looks the same, and
 * initializeViewBinding only wraps the inflated view in its generated binding.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostSearchResultHeaderLineViewBinding

class PostSearchResultHeaderLineItem : BindableItem<ItemPostSearchResultHeaderLineViewBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_post_search_result_header_line_view
    }

    override fun bind(viewBinding: ItemPostSearchResultHeaderLineViewBinding, position: Int) {
        // 何もしない
    }

    override fun initializeViewBinding(view: View): ItemPostSearchResultHeaderLineViewBinding {
        return ItemPostSearchResultHeaderLineViewBinding.bind(view)
    }
}
