/*
 * A fixed header row for the promotion list. bind only writes the promotion_header_title string
 * into titleText, and initializeViewBinding wraps the view inflated from item_promotion_header.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPromotionHeaderBinding

class PromotionHeaderItem : BindableItem<ItemPromotionHeaderBinding>() {

    override fun getLayout(): Int = R.layout.item_promotion_header

    override fun bind(viewBinding: ItemPromotionHeaderBinding, position: Int) {
        val context = viewBinding.root.context
        // Nothing here depends on position or outside state, so every bind gives the same result.
        viewBinding.titleText.text = context.getString(R.string.promotion_header_title)
    }

    override fun initializeViewBinding(view: View): ItemPromotionHeaderBinding {
        return ItemPromotionHeaderBinding.bind(view)
    }
}
