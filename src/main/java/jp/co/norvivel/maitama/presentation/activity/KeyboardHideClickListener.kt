/*
 * Listens for dialog buttons on the post detail screen. It clears the activity's keyboard-shown
 * flag and, if asked, hides the soft keyboard for the given view's window and moves focus to the
 * linear container. The two modes run the same steps.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardHideClickListener(private val activity: PostDetailActivity,
                                private val hideKeyboard: Boolean,
                                private val view: View?,
                                private val mode: Int): DialogInterface.OnClickListener {
    /**
     * The button in which is never read, so every button of the dialog acts alike.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(mode){
            0 -> {
                // The flag is cleared even when hideKeyboard is false and the keyboard is left as
                // it is.
                activity.isKeyboardShown = false
                if (hideKeyboard) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The window token comes from the given view. A null view passes a null token.
                    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
                    activity.binding.apply {
                        // Focus moves only after the hide request.
                        linearContainer.requestFocus()
                    }
                }
            }
            else -> {
                activity.isKeyboardShown = false
                if (hideKeyboard) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
                    activity.binding.apply {
                        linearContainer.requestFocus()
                    }
                }
            }
        }
    }
}
