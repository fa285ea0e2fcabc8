/*
 * Header row with an avatar and an optional title, both applied in bind from fields fixed at
 * construction.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMenuHeaderBinding

class MenuHeaderItem(
    val title: String?
) : BindableItem<ItemMenuHeaderBinding>() {
    val iconResId: Int? = R.drawable.ic_avator_girl_2

    override fun getLayout(): Int {
        return R.layout.item_menu_header
    }

    override fun bind(viewBinding: ItemMenuHeaderBinding, position: Int) {
        // The avatar is set only for a non-null positive resource id; a null title leaves whatever
        // text the view already held.
        iconResId?.takeIf { it > 0 }?.let { viewBinding.avatar.setImageResource(it) }
        title?.let { viewBinding.title.text = it }
    }

    override fun initializeViewBinding(view: View): ItemMenuHeaderBinding {
        return ItemMenuHeaderBinding.bind(view)
    }
}
