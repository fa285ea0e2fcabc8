/*
 * Any click on the violation-report dialog, whatever the which value, logs a tap event and opens
 * the report screen for this post.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.DialogInterface
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

/**
 * 違反報告ダイヤログのクリックリスナ
 *
 */
class ViolationDialogClickListener(
    private val activity: PostDetailActivity,
    private val postId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        logEventWithDefaults(activity, "Tap_ルーム_投稿詳細_この投稿を報告する")
        activity.openViolationReport(postId)
    }
}
