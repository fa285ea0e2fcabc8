/*
 * Binds a heading row whose icon, heading color and optional button all switch together on the
 * highlighted flag, over a caller-chosen background color.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemHeaderBinding
import jp.co.norvivel.maitama.presentation.activity.MainHomeAction

/**
 * 見出しを表示するための項目を表す。
 */
class HeaderItem(
  private val heading: String,
  private val backgroundColor: Int = Color.TRANSPARENT,
  private val highlighted: Boolean = false,
  private val buttonText: String? = null,
  val buttonAction: MainHomeAction? = null,
) : BindableItem<ItemHeaderBinding>() {

  override fun getLayout(): Int = R.layout.item_header

  /**
   * Every view property is set on both branches, so a recycled row keeps none of the state from a
   * previous item.
   */
  override fun bind(binding: ItemHeaderBinding, position: Int) {
    val context = binding.root.context

    binding.headingText.text = heading

    binding.root.setBackgroundColor(backgroundColor)
    binding.icon.let {
      // highlighted selects the orange caret and a distinct heading color; otherwise the dirtygrey
      // caret and textPrimaryGrey are used.
      if (highlighted) {
        it.setImageResource(R.drawable.icon_caret_left_orange)
        binding.headingText.setTextColor(context.getColor(2131034168))
      } else {
        it.setImageResource(R.drawable.icon_caret_left_dirtygrey)
        binding.headingText.setTextColor(context.getColor(R.color.textPrimaryGrey))
      }
    }

    binding.button.let {
      // The button appears only when buttonText is non-null; if buttonAction is null, tapping it
      // does nothing.
      if (buttonText != null) {
        it.visibility = View.VISIBLE
        it.setBackgroundResource(if (highlighted) 2131165350 else 2131165347)
        it.text = buttonText
        it.setOnClickListener { buttonAction?.invoke() }
      } else {
        // GONE rather than INVISIBLE, so a header without a button takes no space for it.
        it.visibility = View.GONE
      }
    }
  }

  override fun initializeViewBinding(view: View): ItemHeaderBinding =
    ItemHeaderBinding.bind(view)
}
