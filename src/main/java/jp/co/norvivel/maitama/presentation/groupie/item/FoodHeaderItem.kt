/*
 * A fixed header row: it inflates item_food_header and binds it through view binding with no item
 * state, so every instance shows the same content.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemFoodHeaderBinding

class FoodHeaderItem : BindableItem<ItemFoodHeaderBinding>() {

    override fun getLayout() = R.layout.item_food_header

    override fun bind(viewBinding: ItemFoodHeaderBinding, position: Int) {
        // ヘッダーは画像なのでなんもしない
    }

    override fun initializeViewBinding(view: View): ItemFoodHeaderBinding {
        return ItemFoodHeaderBinding.bind(view)
    }
}
