/*
 * Forwards a Task success result to a handler chosen by kind: 1 and 2 go to
 * DriveDownloadResultHandler, 4 and 5 to TakeOverResultCallback, and 3 or any other value to
 * DriveRestoreHandler. A target of the wrong type throws ClassCastException.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Taskの成功時のリスナー
 * kind により成功時の処理の委譲先を切り替える
 */
class TaskCallbackDispatcher(private val target: Any, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(o: Any?) {
        when (kind) {
            1 -> (target as DriveDownloadResultHandler).invoke(o)
            2 -> (target as DriveDownloadResultHandler).invoke(o)
            3 -> (target as DriveRestoreHandler).invoke(o)
            4 -> (target as TakeOverResultCallback).invoke(o)
            5 -> (target as TakeOverResultCallback).invoke(o)
            else -> (target as DriveRestoreHandler).invoke(o)
        }
    }
}
