/*
 * Shows one history image from a drawable resource and sends its clicks through
 * ItemActionClickListener, passing this item and the fixed code 7. onHistoryClick is kept public
 * on the item and is not called here.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemShareImageHistoryBinding
import jp.co.norvivel.maitama.presentation.activity.SelectShareImageFinisher

class ShareImageHistoryItem(
    private val imageResId: Int,
    val onHistoryClick: SelectShareImageFinisher
) : BindableItem<ItemShareImageHistoryBinding>() {

    override fun bind(viewBinding: ItemShareImageHistoryBinding, position: Int) {
        val imageView = viewBinding.imageView
        // The resource is set again on every bind, so a recycled view never keeps a previous row's
        // image.
        imageView.setImageResource(imageResId)

        imageView.setOnClickListener(ItemActionClickListener(this, 7))
    }

    override fun getLayout(): Int {
        return R.layout.item_share_image_history
    }

    override fun initializeViewBinding(view: View): ItemShareImageHistoryBinding {
        return ItemShareImageHistoryBinding.bind(view)
    }
}
