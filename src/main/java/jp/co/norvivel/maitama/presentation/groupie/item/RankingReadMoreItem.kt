/*
 * Shows a single read-more row whose icon and title colour follow isSelected, using the white
 * variants when it is true. Taps on readMoreLayout are forwarded to onReadMoreClick.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemRankingReadMoreBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner

class RankingReadMoreItem(
    private val isSelected: Boolean,
    val onReadMoreClick: MainActivityActionRunner,
) : BindableItem<ItemRankingReadMoreBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_ranking_read_more
    }

    /**
     * Both branches set the icon and the colour, so a recycled view never keeps the look of a
     * previously bound item.
     */
    override fun bind(binding: ItemRankingReadMoreBinding, position: Int) {
        val context = binding.root.context

        with(binding) {
            if (isSelected) {
                iconImage.setImageResource(R.drawable.add_stampimg_off_w)
                titleText.setTextColor(context.getColor(R.color.white))
            } else {
                iconImage.setImageResource(R.drawable.add_stampimg_off)
                titleText.setTextColor(context.getColor(R.color.sub1))
            }

            readMoreLayout.setOnClickListener { onReadMoreClick.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ItemRankingReadMoreBinding {
        return ItemRankingReadMoreBinding.bind(view)
    }
}
