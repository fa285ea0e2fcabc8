/*
 * A Groupie list row for the event selection header: it inflates item_event_selection_header,
 * binds it through view binding and, on each bind, attaches a click handler to the action button.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemEventSelectionHeaderBinding

class EventSelectionHeaderItem(
    val listener: EventSelectionClickAction
) : BindableItem<ItemEventSelectionHeaderBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_event_selection_header
    }

    /**
     * Each bind replaces the button's listener with a new ItemClickDispatcher that carries this
     * item and code 16, so a reused view never keeps an earlier item's handler.
     */
    override fun bind(viewBinding: ItemEventSelectionHeaderBinding, position: Int) {
        // ボタンクリック
        viewBinding.actionButton.setOnClickListener(ItemClickDispatcher(this, 16))
    }

    override fun initializeViewBinding(view: View): ItemEventSelectionHeaderBinding {
        return ItemEventSelectionHeaderBinding.bind(view)
    }
}
