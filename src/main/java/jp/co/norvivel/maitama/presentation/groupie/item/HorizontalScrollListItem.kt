/*
 * Nests a horizontally scrolling list inside one vertical-list item. Each bind attaches a fresh
 * GroupAdapter to listView and fills it with the given sections, then applies the background color
 * and optional zero padding.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemHorizontalScrollListBinding

/**
 * 横にスクロールするリストアイテムを表す。
 *
 * ここにアイテムとして渡された項目は横に並んで表示される。
 */
class HorizontalScrollListItem(
  private val items: ArrayList<Section>,
  private val backgroundColor: Int = Color.TRANSPARENT,
  private val noPadding: Boolean = false,
) : BindableItem<ItemHorizontalScrollListBinding>() {

  override fun getLayout(): Int = R.layout.item_horizontal_scroll_list

  override fun bind(binding: ItemHorizontalScrollListBinding, position: Int) {
    // A new adapter per bind means a recycled row never shows the sections of the item previously
    // bound to it.
    val adapter = GroupAdapter<GroupieViewHolder>()
    binding.listView.let {
      it.adapter = adapter
      adapter.update(items, true)
    }

    binding.root.setBackgroundColor(backgroundColor)
    // When noPadding is set, all four paddings of listView become 0, not only the horizontal ones;
    // otherwise the padding is left as it is.
    if (noPadding) {
      val horizontalPadding = 0
      binding.listView.setPadding(
        horizontalPadding,
        0,
        horizontalPadding,
        0
      )
    }
  }

  override fun initializeViewBinding(view: View): ItemHorizontalScrollListBinding =
    ItemHorizontalScrollListBinding.bind(view)
}
