package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.DialogInterface
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 投稿詳細の投稿メニュー（報告する / 削除する）の選択処理
 *
 * Item 0 opens the report screen for the post. Item 1, offered only for the user's own posts,
 * asks first (PostDeleteDialogListener on the positive button), then deletes the post and reloads
 * the thread from its first page.
 */
class PostDetailDialogClickListener(
    private val activity: PostDetailActivity,
    private val postId: Int,
    private val hierarchy: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> activity.openViolationReport(postId)
            else -> {
                val preferences = Preferences.of(activity)
                AlertDialog.Builder(activity)
                    .setMessage(R.string.post_delete_confirm)
                    .setPositiveButton(R.string.deleteDialogAccept, PostDeleteDialogListener(activity,
                        activity.formatRoomInfo(preferences.roomInfo), RoomThemeUtil.getRoomDescription(activity, activity.roomThemeId),
                        hierarchy, postId, preferences))
                    .setNegativeButton(R.string.common_cancel, null)
                    .show()
            }
        }
    }

    /** 投稿を削除して、スレッドを最初のページから読み直す。テーマの投稿はテーマの削除 */
    fun delete() = activity.launch {
        runCatching {
            if (activity.roomThemeId != 0) activity.api.setThemePostDelete(postId) else activity.api.setPostDelete(postId)
        }.onSuccess {
            activity.onPositiveClick("posted")
        }.onFailure {
            Timber.w(it)
        }
    }
}
