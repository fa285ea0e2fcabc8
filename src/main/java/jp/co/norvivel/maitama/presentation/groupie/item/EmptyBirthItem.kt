/*
 * Static placeholder row backed by item_empty_birth; the layout supplies all of its content.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemEmptyBirthBinding

class EmptyBirthItem(
) : BindableItem<ItemEmptyBirthBinding>() {
    override fun getLayout(): Int = R.layout.item_empty_birth

    override fun initializeViewBinding(view: View) =
        ItemEmptyBirthBinding.bind(view)

    /**
     * Left empty because the row has no data to copy into its views.
     */
    override fun bind(viewBinding: ItemEmptyBirthBinding, position: Int) {
    }
}
