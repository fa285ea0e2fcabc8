/*
 * Binds a care-menu row made of a label, an optional switch and an optional background icon. A tap
 * on the label flips the item's own checked field, syncs the switch and reports the new state
 * through onToggle. Because checked lives on the item, the state survives the view being recycled
 * and rebound.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.Switch
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCareMenuBottomBinding

class CareMenuBottomItem(
    private val title: String,
    val onToggle: ((Boolean, Switch) -> Unit)?,
    var checked: Boolean,
    private val iconRes: Int?
) : BindableItem<ItemCareMenuBottomBinding>() {

    val onActionClick: (() -> Unit)? = null

    override fun getLayout() = R.layout.item_care_menu_bottom

    override fun bind(binding: ItemCareMenuBottomBinding, position: Int) {
        val label = binding.label
        label.text = title
        // Example: checked = false, then a tap sets checked to true, turns the switch on, and
        // calls onToggle(true, switch).
        label.setOnClickListener {
            if (onActionClick != null) {
                onActionClick.invoke()
            } else if (onToggle != null) {
                checked = !checked
                binding.toggle.isChecked = checked
                onToggle.invoke(checked, binding.toggle)
            }
        }

        // With no iconRes, arrowIcon has its background cleared.
        if (iconRes != null) {
            val icon = binding.arrowIcon
            // iconRes is applied as the view's background, not as an image source.
            icon.setBackgroundResource(iconRes)
        } else {
            binding.arrowIcon.background = null
        }
        val toggle = binding.toggle
        // The switch shows only when onToggle is given, and isChecked is reset from checked so a
        // recycled view never keeps another row's state.
        toggle.visibility = if (onToggle != null) View.VISIBLE else View.GONE
        toggle.isChecked = checked

        val arrow = binding.icon
        arrow.visibility = if (onActionClick != null) View.VISIBLE else View.GONE
        // Set after setOnClickListener because that call makes the view clickable; with no handler
        // at all, the label is made non-clickable again.
        label.isClickable = (onActionClick != null) || (onToggle != null)
    }

    override fun initializeViewBinding(view: View) = ItemCareMenuBottomBinding.bind(view)
}
