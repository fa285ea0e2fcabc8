/*
 * Header row with a title and an icon. The icon shows only when an onClick callback is given, and
 * tapping it runs that callback.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemBabyListHeaderBinding

class BabyListHeaderItem(
    private val title: String?,
    internal val onClick: (() -> Unit)?,
) : BindableItem<ItemBabyListHeaderBinding>() {
    override fun getLayout(): Int = R.layout.item_baby_list_header
    override fun bind(viewBinding: ItemBabyListHeaderBinding, position: Int) {
        viewBinding.titleText.text = title
        viewBinding.icon.run {
            visibility =
                if (onClick != null) {
                    View.VISIBLE
                } else {
                    // INVISIBLE keeps the icon's space, so the title sits in the same place with
                    // or without a callback.
                    View.INVISIBLE
                }
            // The listener is set either way; with a null onClick a tap does nothing.
            setOnClickListener { onClick?.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ItemBabyListHeaderBinding =
        ItemBabyListHeaderBinding.bind(view)
}
