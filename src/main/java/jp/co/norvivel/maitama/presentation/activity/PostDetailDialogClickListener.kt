package jp.co.norvivel.maitama.presentation.activity

import android.content.DialogInterface
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 投稿詳細の投稿メニュー（報告する / 削除する）の選択処理
 *
 * Item 0 opens the report screen for the post. Item 1, offered only for the user's own posts,
 * deletes the post and reloads the thread from its first page.
 */
class PostDetailDialogClickListener(
    private val activity: PostDetailActivity,
    private val postId: Int,
    private val hierarchy: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> activity.openViolationReport(postId)
            else -> activity.launch {
                runCatching {
                    activity.api.setPostDelete(postId)
                }.onSuccess {
                    activity.onPositiveClick("posted")
                }.onFailure {
                    Timber.w(it)
                }
            }
        }
    }
}
