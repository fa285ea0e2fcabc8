/*
 * An AR baby menu row shows its info container with the action container hidden. It routes taps on
 * two buttons, a second button and a label to the three callbacks. The label shows labelText as it
 * stands at bind time.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemArBabyMenuBinding
import jp.co.norvivel.maitama.presentation.activity.MenuActionFunction

/**
 * Three callbacks serve four tap targets. firstButton and thirdButton both call primaryAction.
 */
class MyPageArBabyItem(
    @JvmField val primaryAction: MenuActionFunction,
    @JvmField val secondaryAction: MenuActionFunction,
    @JvmField val tertiaryAction: MenuActionFunction
) : BindableItem<ItemArBabyMenuBinding>() {
    /** The label's text: the baby's pregnancy month (MenuActivity.setArBabyText) */
    var labelText: String? = null


    override fun getLayout(): Int {
        return R.layout.item_ar_baby_menu
    }

    override fun bind(viewBinding: ItemArBabyMenuBinding, position: Int) {
        with(viewBinding) {
            // Both visibilities are set on every bind, so a recycled view always comes back in the
            // info state.
            infoContainer.visibility = View.VISIBLE
            actionContainer.visibility = View.GONE
            firstButton.setOnClickListener { primaryAction.invoke() }
            secondButton.setOnClickListener { secondaryAction.invoke() }
            // labelText is read only here. Changing it later shows nothing until the item is bound
            // again, and null leaves the label empty.
            label.text = labelText
            label.setOnClickListener { tertiaryAction.invoke() }
            thirdButton.setOnClickListener { primaryAction.invoke() }
        }
    }

    override fun initializeViewBinding(view: View): ItemArBabyMenuBinding {
        return ItemArBabyMenuBinding.bind(view)
    }
}
