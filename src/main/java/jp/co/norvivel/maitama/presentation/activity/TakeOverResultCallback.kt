/*
 * Picks its step from which public constructor built it, since both take the same two arguments in
 * swapped order.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment

/**
 * Drive の処理が成功したときの続き。引数の順で種類が決まる (DriveRestoreHandler と同じ):
 * (progressDialog, activity) は作ったバックアップのファイル (id) にデータを書き込み、
 * (activity, progressDialog) はファイルの削除のあとバックアップの終わりを知らせる。
 */
class TakeOverResultCallback private constructor(
    private val progressDialog: ProgressDialogFragment,
    private val activity: TakeOverActivity,
    private val kind: Int
) : (Any?) -> Unit {

    constructor(progressDialog: ProgressDialogFragment, activity: TakeOverActivity) : this(progressDialog, activity, 0)

    constructor(activity: TakeOverActivity, progressDialog: ProgressDialogFragment) : this(progressDialog, activity, 1)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // The progress dialog closes here because uploadBackup opens a new one of its own.
                progressDialog.dismissSafely()
                // o must be the created file's id as a String, or the cast throws.
                activity.uploadBackup(o as String)
            }
            else -> DataBackupAction(progressDialog, activity, activity.backupFileName(), 0)(null)
        }
    }
}
