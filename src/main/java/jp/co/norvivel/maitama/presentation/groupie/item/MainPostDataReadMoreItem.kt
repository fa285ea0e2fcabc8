/*
 * Read-more row that, on every bind, resets the icon to a small right arrow and the label to
 * black. It also points the button's click to an ItemClickDispatcher built with this item and code
 * 25.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMainPostReadMoreBinding

class MainPostDataReadMoreItem : BindableItem<ItemMainPostReadMoreBinding>() {

    override fun getLayout() = R.layout.item_main_post_read_more

    override fun bind(viewBinding: ItemMainPostReadMoreBinding, position: Int) {
        val context = viewBinding.root.context

        viewBinding.icon.setImageResource(R.drawable.ic_arrow_right_small)
        val color = context.getColor(R.color.text_black)
        viewBinding.readMoreText.setTextColor(color)
        viewBinding.readMoreButton.setOnClickListener(
            ItemClickDispatcher(
                this,
                25
            )
        )
    }

    override fun initializeViewBinding(view: View): ItemMainPostReadMoreBinding {
        return ItemMainPostReadMoreBinding.bind(view)
    }

    companion object {
        /**
         * A compile-time 0 shared by the class; bind does not read it.
         */
        const val defaultValue = 0
    }
}
