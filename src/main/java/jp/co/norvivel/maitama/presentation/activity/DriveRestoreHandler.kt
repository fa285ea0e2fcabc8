/*
 * Continues a Google Drive backup flow on TakeOverActivity after an asynchronous step succeeds,
 * with kind choosing which step it follows. With kind 0 the result is a signed-in account, which
 * becomes a Drive client stored on the activity before downloadBackup is called. With kind 1 the
 * result is a Drive file list, which decides between uploading over an existing backup,
 * downloading a matching one, starting a new query or restoring. Both paths dismiss progressDialog
 * first. The download and query steps start new background tasks whose success is routed back
 * through TaskCallbackDispatcher.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.accounts.Account
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Tasks
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.ProgressDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment
import java.util.concurrent.Executors

class DriveRestoreHandler private constructor(
    private val progressDialog: ProgressDialogFragment,
    private val action: Int,
    private val activity: TakeOverActivity,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * Passing action before activity selects kind 1, the file-list path.
     */
    constructor(progressDialog: ProgressDialogFragment, action: Int, activity: TakeOverActivity) :
        this(progressDialog, action, activity, 1)

    /**
     * Passing activity before action selects kind 0, the sign-in path; the two overloads differ
     * only in argument order.
     */
    constructor(progressDialog: ProgressDialogFragment, activity: TakeOverActivity, action: Int) :
        this(progressDialog, action, activity, 0)

    /**
     * サインイン成功時、またはバックアップファイル一覧の取得成功時に呼び出される
     *
     * @param o サインインしたアカウント、またはファイル一覧
     */
    override fun invoke(o: Any?) {
        when (kind){
            0->  {
                // The cast has to match kind: a sign-in account here and a FileList below. A
                // result of the wrong type throws ClassCastException.
                val googleSignInAccount = o as GoogleSignInAccount
                progressDialog.dismissSafely()
                // Use the authenticated account to sign in to the Drive service.
                val credential =
                    GoogleAccountCredential.usingOAuth2(
                        activity, setOf("https://www.googleapis.com/auth/drive.file"))
                val account = googleSignInAccount.account
                // When the sign-in result has no account, selectedAccount is set to null;
                // otherwise the account name is wrapped as a "com.google" account.
                credential.selectedAccount = account?.name?.let { Account(it, "com.google") }
                activity.driveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                ).setRootUrl(activity.getString(R.string.drive_root_url))
                    .setApplicationName("Drive API")
                    .build()
                // Only actions 1 and 2 continue, each passing its own number on; any other value
                // ends the flow once the Drive client is stored.
                when(action){
                    1 -> activity.downloadBackup(1)
                    2 -> activity.downloadBackup(2)
                }
            }
            else -> {
                val fileList = o as FileList
                progressDialog.dismissSafely()
                // バックアップファイルを探す
                if (fileList.files.size > 0) {
                    loop@ for (file in fileList.files) {
                        if (file.name.startsWith(activity.backupBaseName)) {
                            when(action){
                                1 -> {
                                    // Backing up overwrites the first file whose name starts with
                                    // the base name and stops scanning, so later matches are
                                    // ignored.
                                    activity.uploadBackup(file.id)
                                    break@loop
                                }
                                2 -> {
                                    // For restore, only an exact match on backupFileName() is
                                    // downloaded. A file that shares only the base name shows the
                                    // version-mismatch dialog when no exact match is present.
                                    if (file.name == activity.backupFileName()) {
                                        val fileId = file.id
                                        val fragment = ProgressDialogFragment()
                                        showFragment(activity, fragment, null)
                                        val service = Executors.newSingleThreadExecutor()
                                        val task = Tasks.call(service, DriveFileCallable(activity, fileId, 0))
                                        // Shutting down right after submission refuses new tasks
                                        // but lets the submitted download run, so the thread ends
                                        // once that download finishes.
                                        service.shutdown()
                                        val handler = DriveDownloadResultHandler(fragment, activity, fileId, 1)
                                        // Kind 2 routes the downloaded result to
                                        // DriveDownloadResultHandler, and failures go to
                                        // TakeOverFailureListener with 1.
                                        task.addOnSuccessListener(TaskCallbackDispatcher(handler, 2))
                                        task.addOnFailureListener(TakeOverFailureListener(fragment, activity, 1))
                                        break@loop
                                    } else if (fileList.files.none { it.name == activity.backupFileName() }) {
                                        showFragment(
                                            activity,
                                            AlertDialogFragment.newInstance(
                                                "\u78ba\u8a8d",
                                                activity.getString(2131755062),
                                                "OK"
                                            ),
                                            "restore_data_version_mismatch"
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With no files at all, backing up starts a fresh Drive query in the
                    // background, and restoring falls back to restoreData on the activity.
                    when(action){
                        1 -> {
                            val fragment = ProgressDialogFragment()
                            showFragment(activity, fragment, null)
                            val service = Executors.newSingleThreadExecutor()
                            val task = Tasks.call(service, DriveQueryCallable(activity, 0))
                            service.shutdown()
                            val callback = TakeOverResultCallback(fragment, activity)
                            // Kind 4 routes the query result to TakeOverResultCallback, and
                            // failures go to TakeOverFailureListener with 2.
                            task.addOnSuccessListener(TaskCallbackDispatcher(callback, 4))
                            task.addOnFailureListener(TakeOverFailureListener(fragment, activity, 2))
                        }
                        2 -> activity.restoreData()
                    }

                }


            }

        }

    }
}
