/*
 * Handles three-argument post callbacks by mode: mode 0 runs a heart click for a
 * PostListViewPagerItem, while mode 1 and any other value refresh survey percentages and the
 * deadline-plus-percentage text on a PostDetailItem or a PostListItem. The item and each argument
 * are cast by mode, so their types must match it.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import com.xwray.groupie.Item
import jp.co.norvivel.maitama.R
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Callback for heart clicks and survey replies on posts
 */
class PostSurveyCallback(
    val item: Item<*>,
    val mode: Int
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            0 -> {
                val userId = p1 as String
                val position = p2 as Int
                val postItem = p3 as PostListItem
                val item = item as PostListViewPagerItem
                // canLoadMore is cleared before the work starts, so further clicks are ignored
                // until it becomes true again; runBlocking blocks the calling thread until
                // HeartClickCoroutine finishes.
                if (item.canLoadMore) {
                    item.canLoadMore = false
                    runBlocking(block = HeartClickCoroutine(item, position, postItem, userId))
                }
            }
            1 -> {
                val context = p1 as Context
                val selected = p2 as Int
                val percentage = p3 as Int
                val item = item as PostDetailItem
                item.surveyItem.updatePercentages(selected, item.surveyItem.surveyContentList, true)
                // The end time must match yyyy-MM-dd H:mm:ss or parse throws; it is shown as
                // yyyy/MM/dd H:mm, so a time of 9:07:00 appears as 9:07 without seconds.
                val df = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
                val df1 = DateTimeFormatter.ofPattern("yyyy/MM/dd H:mm")
                val value = String.format(context.getString(R.string.view_post_detail_deadline,
                        LocalDateTime.parse(item.editorQaEndedAt, df).format(df1)))
                // The percentage is formatted into its own string and appended after the deadline
                // text.
                val text = value + String.format(context.getString(R.string.view_post_list_item_editor_qa_percentage), percentage)
                item.editorQaInfo?.text = text
            }
            else -> {
                val context = p1 as Context
                val selected = p2 as Int
                val percentage = p3 as Int
                val item = item as PostListItem
                item.surveyItem.updatePercentages(selected, item.surveyItem.surveyContentList, true)
                val df = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
                val df1 = DateTimeFormatter.ofPattern("yyyy/MM/dd H:mm")
                val value = String.format(context.getString(R.string.view_post_detail_deadline,
                        LocalDateTime.parse(item.postData.editorQaEndedAt, df).format(df1)))
                val text = value + String.format(context.getString(R.string.view_post_list_item_editor_qa_percentage), percentage)
                item.titleView?.text = text
            }
        }
    }
}
