/*
 * Replaces the content of an existing Drive file, fileId, with a zip from the activity's cache
 * directory, sending metadata that carries only the name. After the update it deletes the local
 * copy. driveService must be set before call() runs.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.api.client.http.FileContent
import com.google.api.services.drive.model.File
import java.io.IOException
import java.util.concurrent.Callable

class DriveUploadTask(
    val fileName: String,
    val activity: TakeOverActivity,
    val fileId: String,
) : Callable<Void?> {
    @Throws(IOException::class)
    override fun call(): Void? {
        val gfile = File()
        gfile.setName(fileName)
        val mediaContent =
            FileContent("application/x-zip-compressed", java.io.File(activity.cacheDir, fileName))
        // If execute() throws an IOException, the exception propagates and the delete below is
        // skipped, so the local zip remains.
        activity.driveService!!.files().update(fileId, gfile, mediaContent).execute()
        // ローカルのzipファイルを削除
        java.io.File(activity.cacheDir, fileName).delete()
        return null
    }
}
