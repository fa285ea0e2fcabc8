/*
 * Footer row with a fixed title, an optional subtitle and a white background. The title text is
 * the only view given a click dispatcher.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemEndFooterBinding
import jp.co.norvivel.maitama.presentation.activity.CouponActionHandler

class EndFooterItem(
    val onClick: CouponActionHandler,
) : BindableItem<ItemEndFooterBinding>() {

    override fun getLayout(): Int = R.layout.item_end_footer

    /**
     * These values are the same for every instance: the title literal never changes, subtitle is
     * always null and the background is Color.WHITE.
     */
    val title = "たまひよの内祝へ"
    val subtitle: String? = null
    val backgroundColor: Int = Color.WHITE

    override fun bind(viewBinding: ItemEndFooterBinding, position: Int) {
        viewBinding.apply {

            // タイトル
            secondText.text = title
            val clickListener = ItemClickDispatcher(this@EndFooterItem, 14)
            secondText.setOnClickListener(clickListener)

            // 説明
            firstText.isVisible = subtitle != null
            // Because subtitle is null, firstText has just been hidden and its text is cleared on
            // every bind.
            firstText.text = subtitle

            root.setBackgroundColor(backgroundColor)

        }
    }

    override fun initializeViewBinding(view: View): ItemEndFooterBinding =
        ItemEndFooterBinding.bind(view)

}
