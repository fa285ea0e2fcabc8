/*
 * Binds a care-menu row in one of two layouts, chosen by whether the title equals the localized
 * "general" string. A matching title goes into valueText inside container; any other title goes
 * into titleText. Both views share the same checked field, switch and onToggle callback. The
 * switch and clickability are then set to match whichever handlers exist.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.Switch
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCareMenuTopBinding

class CareMenuTopItem(
    private val title: String,
    @JvmField val onToggle: ((Boolean, Switch) -> Unit)?,
    @JvmField var checked: Boolean
) : BindableItem<ItemCareMenuTopBinding>() {

    @JvmField val onActionClick: (() -> Unit)? = null

    override fun getLayout() = R.layout.item_care_menu_top

    override fun bind(binding: ItemCareMenuTopBinding, position: Int) {
        val ctx = binding.root.context

        // generality 汎用的な
        val labelGeneral = ctx.getString(R.string.care_menu_notification_general)

        // Exact string equality against the resource in the current locale, so only a title built
        // from that same resource picks the container layout.
        val isTypeGeneral = title == labelGeneral
        val container = binding.container
        val label = binding.titleText

        // Exactly one of container or titleText is visible; the other is GONE.
        if (isTypeGeneral) {
            container.visibility = View.VISIBLE
            val valueText = binding.valueText
            valueText.text = title
            label.visibility = View.GONE
        } else {
            container.visibility = View.GONE
            label.text = title
            label.visibility = View.VISIBLE
        }

        // Container and label run the same toggle logic, so a tap on either flips checked once,
        // updates the switch, then reports the new state and the switch.
        container.setOnClickListener {
            if (onActionClick != null) {
                onActionClick.invoke()
            } else if (onToggle != null) {
                checked = !checked
                binding.toggle.isChecked = checked
                onToggle.invoke(checked, binding.toggle)
            }
        }
        label.setOnClickListener {
            if (onActionClick != null) {
                onActionClick.invoke()
            } else if (onToggle != null) {
                checked = !checked
                binding.toggle.isChecked = checked
                onToggle.invoke(checked, binding.toggle)
            }
        }

        val toggle = binding.toggle
        toggle.visibility = if (onToggle != null) View.VISIBLE else View.GONE
        // Resyncs the switch from checked so a recycled view shows this item's state.
        toggle.isChecked = checked

        val arrow = binding.icon
        arrow.visibility = if (onActionClick != null) View.VISIBLE else View.GONE
        // Set after both listeners are attached, since setOnClickListener makes a view clickable;
        // with no handler, both views end up non-clickable.
        container.isClickable = (onActionClick != null) || (onToggle != null)
        label.isClickable = (onActionClick != null) || (onToggle != null)
    }

    override fun initializeViewBinding(view: View) = ItemCareMenuTopBinding.bind(view)
}
