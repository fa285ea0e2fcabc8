/*
 * Click listener with two modes, set by the public constructor that built it. Mode 0 toggles an
 * EventTagCheckBoxView and reports the new selection to its EventSelectionCategoryItem. Mode 1
 * forwards a RecordDataItem tag click and sends tap events. Both constructors funnel into the
 * private one, which stores the values untyped; onClick casts them back by mode, so the mode and
 * the stored types must stay paired.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.view.EventTagCheckBoxView

class TagAndRecordClickListener : View.OnClickListener {
    val target: Any// RecordDataItemかEventTagCheckBoxView
    val recordId: Int// EventTagのID
    val recordType: Int// eventTag,category
    val context: Any// ContextとEventSelectionCategoryItem
    val mode: Int// 0: EventTagCheckBoxView, 1: RecordDataItem

    /**
     * Note the argument order: recordType is passed before context to the private constructor, and
     * mode is fixed to 1.
     */
    constructor(target: RecordDataItem,
                recordId: Int,
                context: Context,
                recordType: Int) : this(1, target, recordId, recordType, context)

    /**
     * Stores id as recordId and category as recordType, with mode fixed to 0.
     */
    constructor(item: EventTagCheckBoxView,
                id: Int,
                category: Int,
                categoryItem: EventSelectionCategoryItem) : this(0, item, id, category, categoryItem)

    private constructor(mode: Int,
                        target: Any,
                        recordId: Int,
                        recordType: Int,
                        context: Any) {
        this.mode = mode
        this.target = target
        this.recordId = recordId
        this.recordType = recordType
        this.context = context

    }

    /**
     * Dispatches to the private overload that matches the mode; mode 1 passes context and
     * recordType in swapped order to suit that overload's parameters.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> onClick(v, target as EventTagCheckBoxView, recordId, recordType, context as EventSelectionCategoryItem)
            else -> onClick(v, target as RecordDataItem, recordId, context as Context, recordType)
        }
    }

    private fun onClick(v: View,
                        item: EventTagCheckBoxView,
                        eventTag: Int,
                        category: Int,
                        categoryItem: EventSelectionCategoryItem) {
        // For example, eventTag 12 and category 3 give the key "id12_category3".
        val id: String =
            String.format("id%s_category%s", eventTag, category)
        val imageView: ImageView = item.findViewById(R.id.checkBoxImageView)
        // The old state picks the styling. selection is flipped before the tag is built, so
        // GrowthRecordEventTag carries the new state.
        val state = item.selection
        item.selection = !state

        if (!state) {
            imageView.isSelected = true
            item.eventNameTextView.setTextColor(item.context.getColor(R.color.eventTagSelection))
            item.eventNameTextView.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            imageView.isSelected = false
            item.eventNameTextView.setTextColor(item.context.getColor(R.color.eventTagText))
            item.eventNameTextView.setTypeface(Typeface.DEFAULT)
        }
        categoryItem.tagListener(id,
            GrowthRecordEventTag(categoryItem.index, eventTag, category, item.selection))
    }

    /**
     * In mode 1 the constructor's recordType arrives here as category and is sent to both Minevel
     * and analytics.
     */
    private fun onClick(v: View, item: RecordDataItem, id: Int, context: Context, category: Int) {
        // The item handles the tap first; the Minevel call and the analytics event then use the
        // same label and record type.
        item.onTagClick(id)

        MinevelUtil.sendRecordTapped(context,
            "記録情報_記録画像_登録開始",
            item.targetRecordData.record_type,
            category)

        context.logEventWithDefaults("Tap_記録機能",
            AnalyticsEvents.createTapBundle("記録情報_記録画像_登録開始",
                item.birth,
                item.targetRecordData.record_type,
            category))
    }

}
