/*
 * Shows a block of text that can be capped at a number of lines, and reveals a read-more view only
 * when the cap actually cut the text short.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCouponTextBinding

class CouponTextItem(
    val text: CharSequence,
    val maxLines: Int?,
) : BindableItem<ItemCouponTextBinding>() {

    override fun getLayout(): Int = R.layout.item_coupon_text

    override fun bind(viewBinding: ItemCouponTextBinding, position: Int) {
        viewBinding.apply {
            labelText.text = text
            // A null maxLines means no cap, since Int.MAX_VALUE is used as the limit.
            labelText.maxLines = maxLines ?: Int.MAX_VALUE
            // The ellipsis count is read in a one-shot pre-draw callback because the text layout
            // and line count exist only after measuring. If the last shown line was ellipsized,
            // its count is above 0 and read-more appears.
            labelText.doOnPreDraw {
                val lastLine = labelText.layout.getEllipsisCount(labelText.lineCount - 1)
                readMoreTextView.isVisible = lastLine > 0
            }

            // アイテムクリックリスナー登録
            val clickListener = ItemClickDispatcher(viewBinding, 13)
            readMoreTextView.setOnClickListener(clickListener)
        }
    }

    override fun initializeViewBinding(view: View): ItemCouponTextBinding = ItemCouponTextBinding.bind(view)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
