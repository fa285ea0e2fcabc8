/*
 * Shows a read-more row whose icon and text color follow the selected flag given at construction.
 * A tap on linearLayout and a call to onReadMoreClick both send MainActivityAction.READ_LATER with
 * this item to the listener. The item never changes selected itself, so showing the other state
 * needs a new item.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemGiftReadMoreBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityAction
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner

class GiftReadMoreItem(
    selected: Boolean,
    listener: MainActivityActionRunner
) : BindableItem<ItemGiftReadMoreBinding>() {
    /** 「もっと見る」のタップ (ItemClickDispatcher 21) */
    val onReadMoreClick: () -> Unit = { listener.action(MainActivityAction.READ_LATER, this) }

    /**
     * Fixed for the item's lifetime; it picks both the full or blank good icon and the sub or base
     * text color.
     */
    private val selected = selected
    private val listener = listener

    override fun getLayout(): Int {
        return R.layout.item_gift_read_more
    }

    /**
     * Bind view.
     *
     */
    override fun bind(viewBinding: ItemGiftReadMoreBinding, position: Int) {
        val context = viewBinding.root.context
        val text = viewBinding.readingText
        val good = viewBinding.goodImage

        // Both branches set the icon and the color, so a recycled view never keeps the other
        // state.
        if (selected) {
            good.apply {
                setImageResource(R.drawable.ic_good_full)
            }
            text.apply {
                setTextColor(context.getColor(R.color.maitama_sub_color))
            }
        } else {
            good.apply {
                setImageResource(R.drawable.ic_good_blank)
            }
            text.apply {
                setTextColor(context.getColor(R.color.maitama_base_color))
            }
        }
        // In this lambda `this` is the enclosing item, not the clicked view, so the listener gets
        // the same object as onReadMoreClick passes.
        val click = View.OnClickListener {
            listener.action(MainActivityAction.READ_LATER, this)
        }
        viewBinding.linearLayout.setOnClickListener(click)
    }

    /**
     * Initialize ViewBinding.
     *
     */
    override fun initializeViewBinding(view: View): ItemGiftReadMoreBinding {
        return ItemGiftReadMoreBinding.bind(view)
    }
}
