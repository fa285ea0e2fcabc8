package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * Tap on a thread row's body. As in PostDetailItem, a child passes its own id twice, a grandchild
 * passes its targetId, and a parent tap does nothing.
 */
class ContentClickListener(private val item: ThemePostDetailItem) : View.OnClickListener {
    override fun onClick(v: View) {
        when (item.type) {
            ThemePostDetailItem.Type.Child -> item.onPostDetailClick(item.id, item.id, item.questionId ?: "")
            ThemePostDetailItem.Type.GrandChild -> item.onPostDetailClick(item.id, item.targetId, item.questionId ?: "")
            else -> {}
        }
    }
}
