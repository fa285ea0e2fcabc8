/*
 * Section header with a title, an optional subtitle and a highlight flag. bind writes the title
 * text, background, subtitle visibility and text, and title colour on each call. Because both
 * branches set every one of these, a recycled view never keeps another header's subtitle or
 * colour.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMinorHeaderBinding

class MinorHeaderItem(
    val title: String,
    val subtitle: String? = null,
    val highlighted: Boolean
) : BindableItem<ItemMinorHeaderBinding>() {
    /**
     * Fixed transparent, so the row shows what lies behind it rather than a fill of its own.
     */
    val backgroundColor = Color.TRANSPARENT

    override fun getLayout(): Int {
        return R.layout.item_minor_header
    }

    override fun bind(viewBinding: ItemMinorHeaderBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.titleText.text = title
        viewBinding.root.setBackgroundColor(backgroundColor)
        if (subtitle != null) {
            viewBinding.subtitleText.visibility = View.VISIBLE
            viewBinding.subtitleText.text = subtitle
        } else {
            // GONE rather than INVISIBLE, so a missing subtitle takes no space, and its text is
            // cleared too.
            viewBinding.subtitleText.visibility = View.GONE
            viewBinding.subtitleText.text = null
        }
        // highlighted picks red for the title; otherwise it is set back to black.
        if (highlighted) {
            viewBinding.titleText.setTextColor(context.getColor(R.color.text_red))
        } else {
            viewBinding.titleText.setTextColor(context.getColor(R.color.text_black))
        }
    }

    override fun initializeViewBinding(view: View): ItemMinorHeaderBinding {
        return ItemMinorHeaderBinding.bind(view)
    }
}
