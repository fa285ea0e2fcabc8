/*
 * Continues a backup flow after a task succeeds, taking over the progress dialog it is given. Kind
 * 0 ends the flow: it closes the dialog and shows a confirmation that names fileName. Any other
 * kind closes the dialog, shows a new one, and runs DriveFileCallable with argument 1 on a single
 * worker thread. That task's success reaches TakeOverResultCallback through
 * TaskCallbackDispatcher, and its failure reaches TakeOverFailureListener; both are given the new
 * dialog.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.android.gms.tasks.Tasks
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment
import java.util.concurrent.Executors

class DataBackupAction(
    val fragment: ProgressDialogFragment,
    val activity: TakeOverActivity,
    val fileName: String,
    val kind: Int,
) : (Void?) -> Unit {
  override operator fun invoke(result: Void?): Unit {
    when (kind) {
      0 -> {
        fragment.dismissSafely()
        showFragment(
            activity,
            AlertDialogFragment.newInstance(
                "確認",
                String.format(activity.getString(R.string.takeOverBackupMessage), fileName),
                "OK"),
            "data_backup_succeed")
      }
      else -> {
        fragment.dismissSafely()

        // The shadowing val makes the listeners below close the new dialog, not the one already
        // dismissed.
        val fragment = ProgressDialogFragment()
        showFragment(activity, fragment, null)

        val executor = Executors.newSingleThreadExecutor()
        val task = Tasks.call(executor, DriveFileCallable(activity, fileName, 1))
        // shutdown only stops new submissions, so the queued call still runs and the thread ends
        // after it.
        executor.shutdown()
        val success = TakeOverResultCallback(activity, fragment)
        task.addOnSuccessListener(TaskCallbackDispatcher(success, 5))
        task.addOnFailureListener(TakeOverFailureListener(fragment, activity, 3))
      }
    }
    return
  }
}
