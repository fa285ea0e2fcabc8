/*
 * Performs a blocking Google Drive request as a Callable: mode 0 creates a file entry in the root
 * folder, typed as a zip and named by backupFileName, and returns its id; any other mode returns
 * the file list of the drive space with only id and name filled in. Both need activity.drive set
 * beforehand.
 */
package jp.co.norvivel.maitama.presentation.activity

import com.google.api.services.drive.model.File
import java.io.IOException
import java.util.concurrent.Callable

class DriveQueryCallable(private val activity: TakeOverActivity, private val mode: Int) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val defaultValue = TakeOverActivity.REQUEST_CODE_UNUSED
                val output = activity.drive!!.files()
                        .create(File().setParents(listOf("root"))
                                .setMimeType("application/x-zip-compressed")
                                .setName(activity.backupFileName()))
                        .execute()
                // A null response becomes an IOException, so the caller sees a failure rather than
                // a missing id.
                return (output ?: throw IOException("Null result when requesting file creation.")).id
            }
            else -> {
                return activity.drive!!.files().list().setSpaces("drive")
                        .setFields("files(id, name)").execute()
            }
        }
    }
}
