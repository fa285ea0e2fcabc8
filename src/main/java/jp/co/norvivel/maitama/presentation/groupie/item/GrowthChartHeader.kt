/*
 * Shows a growth chart section header with its text and a background color given as a color
 * string.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemGrowthHeaderBinding

class GrowthChartHeader(
    headerText: String,
    backgroundColor: String
) : BindableItem<ItemGrowthHeaderBinding>() {

    private val headerText: String = headerText
    private val backgroundColor: String = backgroundColor

    override fun getLayout(): Int {
        return R.layout.item_growth_header
    }

    /**
     * Bind view.
     *
     */
    override fun bind(viewBinding: ItemGrowthHeaderBinding, position: Int) {
        viewBinding.apply {
            titleText.text = headerText
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one missing the leading "#", and that exception surfaces from bind.
            titleText.setBackgroundColor(Color.parseColor(backgroundColor))
        }
    }

    /**
     * Initialize ViewBinding.
     *
     */
    override fun initializeViewBinding(view: View): ItemGrowthHeaderBinding {
        return ItemGrowthHeaderBinding.bind(view)
    }
}
