package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent
import jp.co.norvivel.maitama.databinding.ItemCalendarEventBinding

class CalendarEventItem(
    val eventType: Int,
    var selected: Boolean,
) : BindableItem<ItemCalendarEventBinding>() {
    override fun getLayout(): Int = R.layout.item_calendar_event
    override fun bind(viewBinding: ItemCalendarEventBinding, position: Int) {
        val title = CalendarEvent.eventTypeString(eventType)
        viewBinding.titleText.text = title
        // bind restores the icon from selected, so a recycled view shows this item's own choice.
        viewBinding.eventView.isSelected = selected
        // A tap flips selected and the icon in place, without rebinding. The public selected field
        // holds the current choice.
        viewBinding.root.setOnClickListener {
            selected = !selected
            viewBinding.eventView.isSelected = selected
        }
    }

    override fun initializeViewBinding(view: View): ItemCalendarEventBinding =
        ItemCalendarEventBinding.bind(view)
}
