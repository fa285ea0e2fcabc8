package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Taskの完了時・成功時のリスナー
 * kind により成功時の処理の委譲先を切り替える
 */
class TaskCallbackDispatcher(private val target: Any, private val kind: Int) :
    OnCompleteListener<String>, OnSuccessListener<Any?> {
    override fun onComplete(task: Task<String>) {
        // 通知トークンを送信する
        if (task.isSuccessful) {
            val token = task.result
            // This assumes target is a SplashActivity; any other target throws ClassCastException.
            // A failed task sends nothing.
            val activity = target as SplashActivity

            // The send runs on GlobalScope, so it is not cancelled when the activity finishes.
            GlobalScope.launch {
                sendNotificationTokenJob(activity, token)
            }
        }
    }

    /**
     * Kinds 1 and 2 go to DriveDownloadResultHandler and kinds 4 and 5 to TakeOverResultCallback.
     * Kind 3 and any unlisted kind go to DriveRestoreHandler. A target that does not match its
     * kind throws ClassCastException.
     */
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
