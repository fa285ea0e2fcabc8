/*
 * Forwards a two-argument callback to its item by mode: in mode 0 to an EventSelectionItem's tag
 * click handler, otherwise to a SurveyItem's survey handler. The item and the arguments are cast
 * by mode, so a mismatch throws ClassCastException.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import com.xwray.groupie.Item
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag

/**
 * Callback for event tag selection and survey answers
 */
class EventTagSelectionCallback(
    val item: Item<*>,
    val mode: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                (item as EventSelectionItem).onTagItemClick.invoke(p1 as String, p2 as GrowthRecordEventTag)
            }
            else -> {
                val choice = p1 as Int
                val value = p2 as Int
                val surveyItem = item as SurveyItem
                // Every answer view is made unclickable before forwarding, so further taps on the
                // survey are not handled.
                surveyItem.surveyContentList.forEach {
                    it.actionView?.isClickable = false
                }
                surveyItem.onSurveyClick.invoke(choice, value)
            }
        }
    }
}
