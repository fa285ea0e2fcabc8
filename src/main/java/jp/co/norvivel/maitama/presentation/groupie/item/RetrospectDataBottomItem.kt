/*
 * A footer row for the retrospect list. Mode 1 shows the papa icon and divider colour, and any
 * other mode the mama ones. The button passes this item to an ItemActionClickListener, which can
 * reach onButtonClick because it is a public property.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemRetrospectDataBottomBinding
import jp.co.norvivel.maitama.presentation.activity.RetrospectShareLauncher

/*
 *  振り返りリストフッター
 */
class RetrospectDataBottomItem(
    private val mode: Int,
    val onButtonClick: RetrospectShareLauncher,
) : BindableItem<ItemRetrospectDataBottomBinding>() {

    override fun getLayout() = R.layout.item_retrospect_data_bottom

    override fun bind(viewBinding: ItemRetrospectDataBottomBinding, position: Int) {
        val context = viewBinding.root.context
        val dividerView = viewBinding.dividerView
        val iconImage = viewBinding.iconImage
        // Mode 1 means papa here, while the record footer maps 1 to mama. Both branches set both
        // views, so a recycled row needs no restore step.
        if (mode == 1) {
            iconImage.setImageResource(R.drawable.ic_papa)
            dividerView.setBackgroundColor(context.getColor(R.color.papa))
        } else {
            iconImage.setImageResource(R.drawable.ic_mama)
            dividerView.setBackgroundColor(context.getColor(R.color.mama))
        }
        viewBinding.button.setOnClickListener(ItemActionClickListener(this, 5))
    }

    override fun initializeViewBinding(view: View): ItemRetrospectDataBottomBinding {
        return ItemRetrospectDataBottomBinding.bind(view)
    }
}
