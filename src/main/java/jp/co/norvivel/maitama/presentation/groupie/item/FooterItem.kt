/*
 * A footer row with clickable text whose look depends on highlighted. bind sets the text, attaches
 * an ItemClickDispatcher with code 18, and then picks one of two pairs of text color and arrow
 * icon.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemFooterBinding

/**
 * フッターアイテム
 *
 * @property text String フッタに載せる文字
 */
class FooterItem(
    val text: String,
    val highlighted: Boolean,
    val onClick: () -> Unit,
) : BindableItem<ItemFooterBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_footer
    }

    override fun bind(viewBinding: ItemFooterBinding, position: Int) {
        // フッタアイテム
        viewBinding.apply {
            // The context is taken from the bound root view so that color resources can be
            // resolved.
            val context = root.context
            // テキスト
            footerText.text = text
            footerText.setOnClickListener(ItemClickDispatcher(this@FooterItem, 18))
            // Both branches set the text color and the right-side drawable, so a reused row
            // switches fully between the two looks. The zeros leave the left, top and bottom
            // drawables empty.
            if (highlighted) {
                footerText.setTextColor(context.getColor(R.color.burgundy_7b10ab))
                footerText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_next_maroon,
                    0
                )
            } else {
                footerText.setTextColor(context.getColor(R.color.dark_alto_434343))
                footerText.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_next_grey,
                    0
                )
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemFooterBinding {
        return ItemFooterBinding.bind(view)
    }
}
