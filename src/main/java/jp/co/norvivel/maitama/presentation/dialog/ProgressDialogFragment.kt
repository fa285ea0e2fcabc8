/*
 * Builds a full-screen loading overlay from the loading_dialog layout that the user cannot
 * dismiss.
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import jp.co.norvivel.maitama.R

class ProgressDialogFragment : BaseDialogFragment() {
    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blocks the back key and outside taps, so only code, such as showProgress, can close it.
        this.isCancelable = false
        return Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.loading_dialog)
            // A transparent window background leaves only the layout content visible over the
            // screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
