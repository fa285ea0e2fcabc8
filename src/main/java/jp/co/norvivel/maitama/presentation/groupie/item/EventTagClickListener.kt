/*
 * Packs one tag's data and passes it to its owning item's callback on each click. The tag's fields
 * come from the list entry, the start and end ids come from the item, and the tag's position comes
 * from construction.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import jp.co.norvivel.maitama.presentation.flow.EventTagListItem

class EventTagClickListener(
    val recordTagItem: RecordTagItem,
    val recordTagListItem: EventTagListItem,
    val tagPosition: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        val tagName = recordTagListItem.name

        val startId = recordTagItem.startId
        val endId = recordTagItem.endId
        // Arguments are positional, so their order must match the callback's parameter list.
        recordTagItem.callback(
            recordTagListItem.id,
            recordTagListItem.category,
            tagPosition,
            recordTagListItem.targetRecordId,
            recordTagListItem.targetRecordType,
            recordTagListItem.monthNumber,
            tagName,
            startId,
            endId
        )
    }
}
