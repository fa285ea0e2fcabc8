/*
 * Shows the full-page loading layout as a Groupie item that carries no data, so bind leaves the
 * inflated views as the layout defines them.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemLoadingPageBinding

class LoadingPageItem : BindableItem<ItemLoadingPageBinding>() {
  override fun getLayout(): Int = R.layout.item_loading_page

  /**
   * Nothing varies per item or position.
   */
  override fun bind(binding: ItemLoadingPageBinding, position: Int) {}

  override fun initializeViewBinding(view: View): ItemLoadingPageBinding =
    ItemLoadingPageBinding.bind(view)
}
