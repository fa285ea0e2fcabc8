package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment

/**
 * バックアップ (fileId) を cacheDir にダウンロードし終えたときの続き: データを書き戻す
 */
class DriveDownloadResultHandler(
    private val progressDialog: ProgressDialogFragment,
    private val activity: TakeOverActivity,
    val fileId: String,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        progressDialog.dismissSafely()
        activity.restoreData()
    }
}
