package jp.co.norvivel.maitama.presentation.activity

import app.common.shared.util.Utils
import android.content.DialogInterface

/**
 * 違反報告ダイヤログのクリックリスナ
 *
 */
class ViolationDialogClickListener(
    private val activity: PostDetailActivity,
    private val postId: Int
) : DialogInterface.OnClickListener {
    /**
     * Tracks the tap, then opens the report for this post, whichever button was pressed.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Utils.trackEvent(activity, "Tap_ルーム_投稿詳細_この投稿を報告する")
        activity.openViolationReport(postId)
    }
}
