/*
 * Footer row whose bind writes one formatted string into footerText. The fixed versionName is
 * passed as the format argument to a string resource looked up by its numeric id.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMenuFooterBinding

class MenuFooterItem : BindableItem<ItemMenuFooterBinding>() {
    override fun getLayout(): Int {
        return R.layout.item_menu_footer
    }

    override fun bind(viewBinding: ItemMenuFooterBinding, position: Int) {
        val context = viewBinding.root.context
        val versionName = "5.5.5"
        viewBinding.footerText.text =
            context.getString(2131755956, versionName)
    }

    override fun initializeViewBinding(view: View): ItemMenuFooterBinding {
        return ItemMenuFooterBinding.bind(view)
    }
}
