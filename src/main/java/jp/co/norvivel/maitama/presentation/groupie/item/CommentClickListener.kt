package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * Tap on a thread row's reply button: hands the row's post to the comment callback as the reply
 * target.
 */
class CommentClickListener(private val item: ThemePostDetailItem) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onCommentClick(
            item.postType ?: 0, item.id,
            item.userName ?: "", item.editorQaEndedAt ?: "",
            item.questionId, item.threadId ?: "",
            item.userId, item.userType ?: 0
        )
    }
}
