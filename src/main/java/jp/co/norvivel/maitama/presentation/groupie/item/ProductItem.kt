/*
 * Shows a product tile with an image loaded by Glide from imageUrl on a transparent background,
 * and forwards taps to the ShopItemSelectHandler. title and price are declared null in the class
 * itself, so bind hides both text views.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemProductBinding
import jp.co.norvivel.maitama.presentation.activity.ShopItemSelectHandler

class ProductItem(
    val imageUrl: String,
    val listener: ShopItemSelectHandler,
) : BindableItem<ItemProductBinding>() {

    val title: String? = null
    val price: Int? = null
    val backgroundColor: Int = Color.TRANSPARENT

    override fun getLayout(): Int {
        return R.layout.item_product
    }

    override fun bind(viewBinding: ItemProductBinding, position: Int) {
        // Visibility follows the null checks, so a null title or price hides its text view rather
        // than showing blank text.
        viewBinding.titleText.visibility = title?.let { View.VISIBLE } ?: View.GONE
        viewBinding.titleText.text = title

        viewBinding.priceText.visibility = price?.let { View.VISIBLE } ?: View.GONE
        viewBinding.priceText.text = price?.toString()

        val rootView = viewBinding.root
        // The Glide request is bound to the root view, so it follows that view's lifecycle and
        // replaces an earlier load on productImage.
        Glide.with(rootView)
            .load(imageUrl)
            .into(viewBinding.productImage)

        // The handler receives the price, 0 when absent, as the item id.
        rootView.setOnClickListener { listener.invoke(price ?: 0) }
        rootView.setBackgroundColor(backgroundColor)
    }

    override fun initializeViewBinding(view: View): ItemProductBinding {
        return ItemProductBinding.bind(view)
    }
}
