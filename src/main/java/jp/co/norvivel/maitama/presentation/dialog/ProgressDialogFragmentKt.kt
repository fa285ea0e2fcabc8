/*
 * Keeps a progress overlay on screen while a suspend block runs.
 */
package jp.co.norvivel.maitama.presentation.dialog

import androidx.appcompat.app.AppCompatActivity
import jp.co.norvivel.maitama.presentation.util.showFragment

suspend fun AppCompatActivity.showProgress(block: suspend () -> Unit) {
    val fragment = ProgressDialogFragment()
    showFragment(fragment, null)
    try {
        block()
    } finally {
        if (!isFinishing) {
            fragment.dismissSafely()
        }
    }
}
