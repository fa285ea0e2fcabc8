/*
 * Movie row that, on each bind, hides and clears the subtitle and paints the label black with a
 * right arrow at its end. It also routes root taps to an ItemClickDispatcher built with this item
 * and code 26.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMovieBinding

class MovieItem : BindableItem<ItemMovieBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_movie
    }

    override fun bind(viewBinding: ItemMovieBinding, position: Int) {
        val context = viewBinding.root.context

        viewBinding.subtitle.visibility = View.GONE
        viewBinding.subtitle.text = null
        val color = context.getColor(R.color.text_black)
        viewBinding.label.setTextColor(color)
        // setting arrow
        viewBinding.label.setCompoundDrawablesWithIntrinsicBounds(0,
            0,
            R.drawable.ic_arrow_right_small, 0)

        // view is a layout → RequestManager を取得
        Glide.with(viewBinding.root).load(null as String?).into(viewBinding.thumbnail)
        viewBinding.root.setOnClickListener(
            ItemClickDispatcher(
                this,
                26
            )
        )
    }

    override fun initializeViewBinding(view: View): ItemMovieBinding {
        return ItemMovieBinding.bind(view)
    }

    companion object {
        /**
         * A compile-time 0 shared by the class; bind does not read it.
         */
        const val defaultValue = 0
    }
}
