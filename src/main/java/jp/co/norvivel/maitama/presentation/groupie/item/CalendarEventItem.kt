package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent
import jp.co.norvivel.maitama.databinding.ItemCalendarEventBinding

class CalendarEventItem(
    val eventType: Int,
    var isSelected: Boolean,
) : BindableItem<ItemCalendarEventBinding>() {
    override fun getLayout(): Int = R.layout.item_calendar_event
    override fun bind(viewBinding: ItemCalendarEventBinding, position: Int) {
        val title = CalendarEvent.eventTypeString(eventType)
        viewBinding.titleText.text = title
        // bind restores the icon from isSelected, so a recycled view shows this item's own choice.
        viewBinding.eventView.isSelected = isSelected
        // A tap flips isSelected and the icon in place, without rebinding. The public isSelected field
        // holds the current choice.
        viewBinding.root.setOnClickListener {
            isSelected = !isSelected
            viewBinding.eventView.isSelected = isSelected
        }
    }

    override fun initializeViewBinding(view: View): ItemCalendarEventBinding =
        ItemCalendarEventBinding.bind(view)
}
