/*
 * Binds the end-of-ranking footer by clearing both texts, hiding the first one, and styling the
 * second with grey text and a drawable on its right over a transparent background.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemEndFooterBinding

/**
 * ランキング一覧の末尾に表示するフッターの項目を表す。
 */
class ItemRankingEndFooterItem : BindableItem<ItemEndFooterBinding>() {

  override fun getLayout(): Int = 2131427562

  override fun bind(binding: ItemEndFooterBinding, position: Int) {
    val context = binding.root.context

    binding.secondText.let {
      it.text = null
      // Setting even an empty listener makes secondText clickable, so taps on it are absorbed with
      // no effect.
      it.setOnClickListener { }
    }
    binding.firstText.let {
      it.visibility = View.GONE
      it.text = null
    }

    binding.root.setBackgroundColor(Color.TRANSPARENT)
    binding.secondText.let {
      it.setTextColor(context.getColor(R.color.textPrimaryGrey))
      // The arguments run left, top, right, bottom, so the only drawable sits at the right end.
      it.setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        2131165291,
        0,
      )
    }
  }

  override fun initializeViewBinding(view: View): ItemEndFooterBinding =
    ItemEndFooterBinding.bind(view)

  companion object {
    const val DEFAULT_POSITION = 0
  }
}
