/*
 * Accepts only files whose length is above zero and whose name starts with baby_image; the mode
 * passed in does not change the result.
 */
package jp.co.norvivel.maitama.presentation.activity

import java.io.File
import java.io.FileFilter

class BabyImageFileFilter(private val mode: Int) : FileFilter {
    override fun accept(file: File?): Boolean {
        when (mode) {
            0 -> {
                val defaultValue = TakeOverActivity.REQUEST_CODE_UNUSED
                // A zero-length file is rejected even when its name matches.
                return file?.length()!! > 0 && file.name.startsWith("baby_image")
            }
            else -> {
                val defaultValue = TakeOverActivity.REQUEST_CODE_UNUSED
                return file?.length()!! > 0 && file.name.startsWith("baby_image")
            }
        }
    }

}
