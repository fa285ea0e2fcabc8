/*
 * A static explanation row. bind sets nothing, so everything shown comes from the
 * item_baby_list_explanation layout.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemBabyListExplanationBinding

class BabyListIExplanationItem : BindableItem<ItemBabyListExplanationBinding>() {
    override fun getLayout(): Int = R.layout.item_baby_list_explanation
    /**
     * Nothing depends on the position, so a recycled view needs no reset.
     */
    override fun bind(viewBinding: ItemBabyListExplanationBinding, position: Int) {
    }

    override fun initializeViewBinding(view: View): ItemBabyListExplanationBinding =
        ItemBabyListExplanationBinding.bind(view)
}
