/*
 * Menu row with a title label, an optional arrow icon and a toggle whose visibility and
 * clickability follow which callbacks are set. bind routes label taps to ItemClickHandler with
 * code 4, this item and the binding, and copies isChecked into the toggle. Rows whose title equals
 * the settings or help string lose their divider and use a 20sp label.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import androidx.core.view.isVisible
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemMenuBinding

class MenuItem(
    // タイトル
    val title: String,
    // タッチイベント
    val onClick: (() -> Unit)? = null
) : BindableItem<ItemMenuBinding>() {
    /**
     * Copied into the toggle on every bind, so it is the state a rebound row shows.
     */
    var isChecked: Boolean = false

    override fun getLayout(): Int = R.layout.item_menu

    override fun bind(viewBinding: ItemMenuBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.label.text = title
        viewBinding.label.setOnClickListener(
            ItemClickHandler(4, this, viewBinding)
        )
        // show and set switch
        val toggle = viewBinding.toggleButton
        toggle.visibility = if (onCheckedChange != null) View.VISIBLE else View.GONE
        toggle.isChecked = isChecked
        // icon
        viewBinding.icon.visibility = if (onClick != null) View.VISIBLE else View.GONE
        // clickable
        viewBinding.label.isClickable = onClick != null || onCheckedChange != null
        // Settings and help rows are found by comparing the title with localized strings, so the
        // title must match those resources exactly.
        val isSetting =
            title == context.getString(R.string.menu_item_settings) ||
                    title == context.getString(R.string.menu_item_help)
        // separator
        val separator = viewBinding.divider
        if (isSetting) {
            separator.isVisible = false
            viewBinding.label.run {
                textSize = 20f
            }
        } else {
            separator.isVisible = true
        }
    }

    override fun initializeViewBinding(view: View): ItemMenuBinding {
        return ItemMenuBinding.bind(view)
    }

    val onCheckedChange: ((Boolean, View) -> Unit)? = null
}
