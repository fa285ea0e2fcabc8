/*
 * Supplies the item_home_movie layout as a Groupie item and creates its view binding from the
 * inflated view through the generated bind method.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemHomeMovieBinding

class HomeMovieItem : BindableItem<ItemHomeMovieBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_home_movie
    }

    override fun bind(binding: ItemHomeMovieBinding, position: Int) {
        val context = binding.root.context
        // Binding this item is not supported.
        throw NullPointerException()
    }

    override fun initializeViewBinding(view: View): ItemHomeMovieBinding =
        ItemHomeMovieBinding.bind(view)
}
