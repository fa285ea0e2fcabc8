/*
 * Handles clicks on the comment screen according to mode. Mode 0 closes the screen at once, or
 * first asks through a bottom-placed dialog when mHasEdits is true. Any other mode shows a delete
 * confirmation through AlertDialogFragment.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class CareRecordCommentClickListener(
    private val activity: CareRecordCommentActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Without unsaved edits the screen closes with no prompt.
                if (activity.mHasEdits) {
                    // Not cancelable, so a back press or an outside tap won't dismiss it; a button
                    // must be chosen.
                    val dialog = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.comment_cancel_message))
                        .setPositiveButton(activity.getString(R.string.ok), CommentDialogListener(activity, 2))
                        .setNegativeButton(activity.getString(R.string.cancel), NoOpDialogClickListener(5))
                        .setCancelable(false)
                        .create()

                    val window: Window? = dialog.window
                    val layoutParams: WindowManager.LayoutParams? = window?.attributes

                    // Set before show(), so it takes effect on the first layout. If window is
                    // null, the default placement stays.
                    layoutParams?.gravity =
                        android.view.Gravity.BOTTOM // ウィンドウを画面下部に配置
                    dialog.show()
                } else {
                    activity.finish()
                }
            }

            else -> {
                // Shown with cancelable set to false.
                activity.showFragment(
                    AlertDialogFragment.newInstance(
                        activity.getString(2131755646),
                        activity.getString(R.string.delete_comment),
                        activity.getString(R.string.ok),
                        activity.getString(R.string.cancel),
                        false
                    ),
                    "delete"
                )
            }
        }
    }
}
