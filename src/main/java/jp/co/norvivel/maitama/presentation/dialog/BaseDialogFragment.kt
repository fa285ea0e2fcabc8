/*
 * Base class for the app's dialog fragments that adds a dismiss which logs an
 * IllegalStateException instead of letting it propagate.
 */
package jp.co.norvivel.maitama.presentation.dialog

import androidx.fragment.app.DialogFragment
import timber.log.Timber

abstract class BaseDialogFragment : DialogFragment() {

    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            Timber.e(e)// 対処:あきらめる
        }
    }

}
