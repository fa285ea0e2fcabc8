/*
 * A food menu row. bind fills the name and tag texts from the constructor strings and passes taps
 * on the click area to ItemClickDispatcher, with this item and code 17.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemFoodListBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction

class FoodItem(
    val text: String,
    val subText: String,
    val listener: ActivityActionFunction
) : BindableItem<ItemFoodListBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_food_list
    }

    /**
     * All three view properties are set on every bind, so a reused row shows only this item's
     * text, tag and click handler.
     */
    override fun bind(viewBinding: ItemFoodListBinding, position: Int) {
        // メニュー名
        viewBinding.foodNameText.text = text
        // タグ
        viewBinding.foodTagText.text = subText
        // クリック
        viewBinding.clickArea.setOnClickListener(ItemClickDispatcher(this, 17))
    }

    override fun initializeViewBinding(view: View): ItemFoodListBinding {
        return ItemFoodListBinding.bind(view)
    }
}
