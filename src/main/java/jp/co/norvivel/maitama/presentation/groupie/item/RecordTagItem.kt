/*
 * Builds a row of tappable tag chips from tagList. bind turns each RecordTagListData into an
 * EventTagListItem and removes the chips left from the previous bind. It then inflates one
 * widget_record_item per tag with a generated id, adds it to innerLayout and registers it with the
 * flow helper, which positions the chips. Each chip gets an EventTagClickListener holding this
 * item, the tag and a tag type; callback, startId and endId are internal and can be read from it.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMonthRange
import jp.co.norvivel.maitama.data.database.entity.RecordTagListData
import jp.co.norvivel.maitama.databinding.ItemFlowBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityCallback2
import jp.co.norvivel.maitama.presentation.flow.EventTagListItem

/*
 *  フローヘルパー
 */
class RecordTagItem(
    private val root: ViewGroup,
    private val range: GrowthRecordMonthRange?,
    private val tagList: ArrayList<RecordTagListData>,
    internal val callback: MainActivityCallback2,
) : BindableItem<ItemFlowBinding>() {

    /**
     * Holds the ids of the chips created in the latest bind, in list order. The list is cleared at
     * the start of each bind and handed to the flow helper at the end.
     */
    private val selectedViewIds: MutableList<Int> = mutableListOf()

    companion object {
        private const val DEFAULT_VALUE = 0L
    }

    // The month's span handed on with a tapped tag. A missing range or date falls back to 0L.
    internal val startId get() = range?.startDate?.time ?: DEFAULT_VALUE
    internal val endId get() = range?.endDate?.time ?: DEFAULT_VALUE

    override fun getLayout() = R.layout.item_flow

    override fun bind(viewBinding: ItemFlowBinding, position: Int) {
        val context = viewBinding.root.context
        // Copies each field one to one. An empty tagList gives an empty list, which hides both
        // innerLayout and the flow helper below.
        val itemList = tagList.map { item ->
            item.let {
                EventTagListItem(
                    id = it.id,
                    category = it.category,
                    name = it.name,
                    hasDetail = it.hasDetail,
                    targetRecordId = it.targetRecordId,
                    targetRecordType = it.targetRecordType,
                    monthNumber = it.monthNumber,
                )
            }
        }
        val innerLayout = viewBinding.innerLayout
        // A recycled view still holds the tags of its last bind: all but the flow helper go.
        innerLayout.removeViews(1, innerLayout.childCount - 1)
        innerLayout.visibility = if (itemList.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val flowHelper = viewBinding.flowHelper
        flowHelper.visibility = if (itemList.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        selectedViewIds.clear()
        for (item in itemList) {// タグを設置する
            // Inflated against root only for its layout params, with attachToRoot false; the chip
            // is attached to innerLayout below, not to root.
            val view = LayoutInflater.from(context).inflate(
                R.layout.widget_record_item, root, false
            )
            // Each chip needs its own id because the flow helper refers to its views by id.
            view.id = View.generateViewId()
            // This local root shadows the constructor's root parameter; from here on, root means
            // the chip.
            val root = view as LinearLayout
            val tv = root.findViewById<TextView>(R.id.item_record_name)
            tv.text = item.name
            selectedViewIds.add(root.id)
            val isDevelop = item.category == 0
            // Own tags and tags with detail share the develop background. For example, a category
            // 2 tag with hasDetail true also gets bg_tag_develop.
            if (isDevelop || item.hasDetail) {
                tv.setBackgroundResource(R.drawable.bg_tag_develop)
            } else {
                tv.setBackgroundResource(R.drawable.bg_tag)
            }
            // a category 0 tag is the user's own (tag type 1), the others are presets (0)
            val listener = EventTagClickListener(this, item, if (isDevelop) 1 else 0)
            root.setOnClickListener(listener)
            innerLayout.addView(root)
            // The chip must be a child of innerLayout for the helper to lay it out.
            // setReferencedIds below then replaces the whole referenced set with this bind's ids,
            // which drops the ids of removed chips.
            flowHelper.addView(root)
        }
        flowHelper.setReferencedIds(selectedViewIds.toIntArray())
    }

    override fun initializeViewBinding(view: View): ItemFlowBinding {
        return ItemFlowBinding.bind(view)
    }
}
