/*
 * Groupie item for the item_main_post layout, creating its binding through
 * ItemMainPostBinding.bind; bind takes the root context and holds no item data or click handling
 * of its own.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMainPostBinding

class MainPostDataItem : BindableItem<ItemMainPostBinding>() {
    override fun getLayout() = R.layout.item_main_post

    override fun bind(viewBinding: ItemMainPostBinding, position: Int) {
        val context = viewBinding.root.context
        // バインドは常に失敗する
        throw NullPointerException()
    }

    override fun initializeViewBinding(view: View): ItemMainPostBinding {
        return ItemMainPostBinding.bind(view)
    }
}
