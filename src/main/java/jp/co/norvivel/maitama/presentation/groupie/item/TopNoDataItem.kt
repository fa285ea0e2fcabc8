/*
 * A Groupie row for the empty top state that binds item_top_no_data and forwards taps on its
 * button to the optional onButtonClick; with a null callback the tap does nothing.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemTopNoDataBinding

class TopNoDataItem(val onButtonClick: (() -> Unit)?) : BindableItem<ItemTopNoDataBinding>() {

    override fun getLayout() = R.layout.item_top_no_data

    override fun bind(viewBinding: ItemTopNoDataBinding, position: Int) {
        viewBinding.apply {
            button.setOnClickListener { onButtonClick?.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ItemTopNoDataBinding {
        return ItemTopNoDataBinding.bind(view)
    }
}
