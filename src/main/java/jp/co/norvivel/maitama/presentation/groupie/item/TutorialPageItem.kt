/*
 * A Groupie row for one tutorial page that binds item_tutorial_page and shows the drawable given
 * by the constructor's resource id; bind ignores position, so every bind of the item shows the
 * same image.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemTutorialPageBinding

class TutorialPageItem(private val imageResId: Int) : BindableItem<ItemTutorialPageBinding>() {

    override fun getLayout() = R.layout.item_tutorial_page

    override fun bind(viewBinding: ItemTutorialPageBinding, position: Int) {
        viewBinding.apply {
            imageView.setImageResource(imageResId)
        }
    }

    override fun initializeViewBinding(view: View): ItemTutorialPageBinding {
        return ItemTutorialPageBinding.bind(view)
    }
}
