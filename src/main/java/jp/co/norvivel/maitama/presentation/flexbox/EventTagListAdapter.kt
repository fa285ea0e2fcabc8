/*
 * Shows event tags as tappable text chips: the owner fills items and sets onTagClick,
 * onCreateViewHolder inflates one tag view per row, and onBindViewHolder styles each chip by
 * hasDetail and sends the item's fields to the callback on tap.
 */
package jp.co.norvivel.maitama.presentation.flexbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.norvivel.maitama.R

class EventTagListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount reads this list directly, and nothing here notifies RecyclerView, so callers
     * must notify after changing it.
     */
    val items = ArrayList<EventTagListItem>()
    /**
     * Read when a tap happens, so setting it after binding still works; null makes taps do
     * nothing.
     */
    var onTagClick: ((id: Int, samplingCategory: Int, text: String, isEventTag: Int, recordId: Int, recordType: Int, monthNum: Int) -> Unit)? =
        null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        EventTagListViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.flexbox_item_event_tag, parent, false)
        )

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as EventTagListViewHolder).run {
            items[position].let { item ->
                val isEventTag = if (item.category == 0) 1 else 0
                itemName.apply {
                    setBackgroundResource(if (item.hasDetail) R.drawable.event_tag_with_data else R.drawable.event_tag_without_data)
                    text = item.name
                    setOnClickListener {
                        onTagClick?.invoke(
                            item.id,
                            item.category,
                            item.name,
                            isEventTag,
                            item.targetRecordId,
                            item.targetRecordType,
                            item.monthNumber,
                        )
                    }
                }
            }
        }
    }

    override fun getItemCount() = items.size
}
