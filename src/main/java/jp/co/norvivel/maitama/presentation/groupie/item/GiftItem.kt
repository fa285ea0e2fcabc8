/*
 * Shows one gift as a row with an optional caption and an image that Glide loads from imageUrl. A
 * tap sends HomeNavigationAction.GIFT to the listener, together with this item and its url.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemGiftBinding
import jp.co.norvivel.maitama.presentation.activity.HomeNavigationAction

class GiftItem(
    position: Int,
    url: String,
    imageUrl: String,
    caption: String?,
    listener: HomeNavigationAction,
) : BindableItem<ItemGiftBinding>() {

    /**
     * Set again on every bind, so each gift row is drawn white.
     */
    private val backgroundColor = Color.WHITE

    private val imageUrl = imageUrl
    val position = position
    val url = url
    private val caption = caption
    val listener = listener

    override fun getLayout(): Int {
        return R.layout.item_gift
    }

    /**
     * Bind view.
     *
     */
    override fun bind(viewBinding: ItemGiftBinding, position: Int) {
        viewBinding.titleText.apply {
            // A null caption hides the title; the text is still set to null, so a recycled view
            // drops its old caption.
            visibility = if (caption != null) View.VISIBLE else View.GONE
            text = caption
        }
        viewBinding.root.apply {
            Glide.with(this)
                .load(imageUrl)
                .into(viewBinding.contentImage)
            // Passes this item, not the bind position, so the listener sees the position and url
            // given at construction.
            setOnClickListener {
                listener.action(HomeNavigationAction.GIFT, this@GiftItem, url)
            }
            setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Initialize ViewBinding.
     *
     */
    override fun initializeViewBinding(view: View): ItemGiftBinding {
        return ItemGiftBinding.bind(view)
    }
}
