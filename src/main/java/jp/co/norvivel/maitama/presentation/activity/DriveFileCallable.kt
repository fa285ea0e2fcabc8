/*
 * Runs one blocking Google Drive request on a file id as a Callable, so it can be handed to an
 * executor: mode 0 downloads the file into the activity's cache directory under backupFileName,
 * and any other mode deletes the file. Both return null, let IOException reach the caller, and
 * need activity.drive set first.
 */
package jp.co.norvivel.maitama.presentation.activity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable

class DriveFileCallable(private val activity: TakeOverActivity, private val fileId: String, private val mode: Int) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        when (mode) {
            0 -> {
                val defaultValue = TakeOverActivity.REQUEST_CODE_UNUSED
                val outputStream = ByteArrayOutputStream()
                activity.drive!!.files().get(fileId)
                        .executeMediaAndDownloadTo(outputStream)
                // An empty download leaves any existing cached file untouched instead of
                // overwriting it with zero bytes.
                if (outputStream.size() > 0) {
                    val file = File(activity.cacheDir, activity.backupFileName())
                    TakeOverActivity.writeFile(file.path, outputStream.toByteArray())
                }
                return null
            }
            else -> {
                activity.drive!!.files().delete(fileId).execute()
                return null
            }
        }
    }
}
