/*
 * After a survey vote, refreshes an already bound PostDetailItem in place. It asks its surveyItem
 * to recompute percentages for the chosen item, then rewrites the text in editorQaInfo with the
 * deadline and the new participant count. It needs an earlier bind that created surveyItem, and
 * editorQaEndedAt in yyyy-MM-dd H:mm:ss form, or the parse throws.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context

import jp.co.norvivel.maitama.R

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class SurveyCompleteListener(private val postDetailItem: PostDetailItem) : (Context, Int, Int) -> Unit {
    override fun invoke(context: Context, selectedItem: Int, newSurveyJoin: Int) {

        postDetailItem.surveyItem.updatePercentages(selectedItem, postDetailItem.surveyItem.surveyContentList, true)

        // 受付期限を取得
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
        val endDateTime = LocalDateTime.parse(postDetailItem.editorQaEndedAt, formatter)
        var receptionInfo = ""
        receptionInfo += String.format(
            // 受付期限を表示する
            context.getString(
                R.string.reception_deadline,
                endDateTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd H:mm"))
            )
        )
        receptionInfo += String.format(context.getString(R.string.voting), newSurveyJoin)

        // If bind has not run, editorQaInfo is null and the new text is dropped.
        postDetailItem.editorQaInfo?.text = receptionInfo
    }
}
