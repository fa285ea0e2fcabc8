/*
 * A Groupie list row with one button; each bind sets a click listener on it that calls the onClick
 * lambda from the constructor.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemReadMoreButtonBinding

/*
 *  「もっとよむ」ボタン
 */
class ReadMoreButtonItem(
    val onClick: () -> Unit,
) : BindableItem<ItemReadMoreButtonBinding>() {

    override fun getLayout() = R.layout.item_read_more_button

    override fun bind(viewBinding: ItemReadMoreButtonBinding, position: Int) {
        // The listener is set on every bind, so a recycled row drops its old listener and calls
        // this item's lambda.
        viewBinding.moreButton.setOnClickListener {
            onClick()
        }
    }

    override fun initializeViewBinding(view: View): ItemReadMoreButtonBinding {
        return ItemReadMoreButtonBinding.bind(view)
    }
}
