/*
 * Routes a survey choice and value by mode: in mode 0 to a PostDetailItem's onChoiceSelected,
 * otherwise into a SurveyClickCoroutine for a PostListItem. The survey index is read from the
 * shared IntRef at call time and passed one-based, so later changes to the ref are seen.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import com.xwray.groupie.viewbinding.BindableItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.e

/**
 * Callback for indexed survey
 */
class IndexedSurveyCallback(
    val item: BindableItem<*>,
    val surveyIndex: Ref.IntRef,
    val mode: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                val choice = p1 as Int
                val value = p2 as Int
                (item as PostDetailItem).onChoiceSelected?.invoke(choice, surveyIndex.element + 1, value)
            }
            else -> {
                val choice = p1 as Int
                val value = p2 as Int
                val postListItem = item as PostListItem
                val viewModel = postListItem.viewModelSource
                // Without a viewModelSource nothing happens; postData.id must be non-null here or
                // the !! throws.
                if (viewModel != null) {
                    val postData = postListItem.postData
                    val postId: Int = postData.id!!
                    e(SurveyClickCoroutine(viewModel.pagerItem, viewModel.postListItem,
                        choice, value, postData.questionId, postId, surveyIndex.element + 1, null))
                }

            }
        }
    }
}
