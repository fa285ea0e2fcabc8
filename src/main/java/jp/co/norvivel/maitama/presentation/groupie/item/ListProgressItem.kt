/*
 * Shows the list-progress layout as a Groupie item; it has no data, so bind leaves the inflated
 * views exactly as the layout defines them.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemListProgressBinding

class ListProgressItem : BindableItem<ItemListProgressBinding>() {
  override fun getLayout(): Int = R.layout.item_list_progress

  /**
   * Nothing varies per item or position.
   */
  override fun bind(binding: ItemListProgressBinding, position: Int) {}

  override fun initializeViewBinding(view: View): ItemListProgressBinding =
    ItemListProgressBinding.bind(view)
}
