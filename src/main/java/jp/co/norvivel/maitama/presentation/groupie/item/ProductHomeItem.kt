/*
 * Shows a product tile for the home screen: an image loaded from imageUrl with Glide, plus an
 * optional title and price, on a white background. A tap reports the price, or 0 when it is
 * absent, to the ShopItemSelectHandler together with the flag true.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemHomeProductBinding
import jp.co.norvivel.maitama.presentation.activity.ShopItemSelectHandler

class ProductHomeItem(
    val imageUrl: String,
    val title: String?,
    val price: Int?,
    val listener: ShopItemSelectHandler,
) : BindableItem<ItemHomeProductBinding>() {

    val backgroundColor: Int = Color.WHITE

    override fun getLayout(): Int {
        return R.layout.item_home_product
    }

    override fun bind(viewBinding: ItemHomeProductBinding, position: Int) {
        // A null title or price hides its view instead of leaving an empty one in the layout.
        viewBinding.titleText.visibility = title?.let { View.VISIBLE } ?: View.GONE
        viewBinding.titleText.text = title

        viewBinding.priceText.visibility = price?.let { View.VISIBLE } ?: View.GONE
        viewBinding.priceText.text = price?.toString()

        val rootView = viewBinding.root
        // Glide.with(rootView) ties the load to the view's lifecycle and replaces any earlier
        // request still pending on productImage.
        Glide.with(rootView)
            .load(imageUrl)
            .into(viewBinding.productImage)

        rootView.setOnClickListener { listener.select(price ?: 0, true) }
        rootView.setBackgroundColor(backgroundColor)
    }

    override fun initializeViewBinding(view: View): ItemHomeProductBinding {
        return ItemHomeProductBinding.bind(view)
    }
}
