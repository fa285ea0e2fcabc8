package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

/**
 * Tap on a grandchild row's "see more" link, with the same arguments as PostDetailItem's.
 */
class ThreadClickListener(private val item: ThemePostDetailItem) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onSeeMoreClick(item.id, item.targetId, item.questionId ?: "")
    }
}
