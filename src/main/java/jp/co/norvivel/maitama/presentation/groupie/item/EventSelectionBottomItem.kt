/*
 * Bottom row of the event selection list, holding a button wired to a click dispatcher. Its label
 * wording depends on mode and on a month count.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemEventSelectionBottomBinding

class EventSelectionBottomItem(
    val selection: EventSelectionClickAction,
    private val mode: Int,
    private val months: Int,
) : BindableItem<ItemEventSelectionBottomBinding>() {

    var isSelected = false

    override fun getLayout(): Int = R.layout.item_event_selection_bottom

    override fun bind(viewBinding: ItemEventSelectionBottomBinding, position: Int) {
        viewBinding.apply {

            // ボタン
            val clickListener = ItemClickDispatcher(this@EventSelectionBottomItem, 15)
            actionButton.setOnClickListener(clickListener)

            // 表示
            val context = root.context
            // Mode 0 uses the future string with the raw month count. Otherwise, counts of 12 or
            // more split into years and leftover months: 27 gives 2 and 3. Counts of 0 to 11, or
            // negative ones, use the plain months string.
            labelText.text = if (mode == 0) {
                context.getString(R.string.grs_01_12_future, months)
            } else if (months >= 12) {
                context.getString(R.string.grs_01_12_year_month, months / 12, months % 12)
            } else {
                context.getString(R.string.grs_01_12_months, months)
            }

        }
    }

    override fun initializeViewBinding(view: View): ItemEventSelectionBottomBinding =
        ItemEventSelectionBottomBinding.bind(view)
}
