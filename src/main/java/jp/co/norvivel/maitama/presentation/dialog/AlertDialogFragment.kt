/*
 * Builds a simple alert dialog whose title, message, button labels and cancelability travel
 * through fragment arguments. newInstance packs them into a bundle and onCreateDialog reads them
 * back, so the settings survive fragment recreation. The host context becomes dialogListener only
 * when it implements DialogListener.
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf

class AlertDialogFragment : BaseDialogFragment() {

    companion object {

        fun newInstance(
            title: String?,
            message: String? = null,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            cancelable: Boolean = true
        ): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            fragment.arguments = bundleOf(
                "title" to title,
                "message" to message,
                "positive_button_text" to positiveButtonText,
                "negative_button_text" to negativeButtonText,
                "cancelable" to cancelable
            )
            return fragment
        }

    }

    var dialogListener: DialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context does not implement DialogListener, because the safe
        // cast never throws.
        dialogListener = context as? DialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")
        // A missing or null positive label falls back to the platform OK string.
        val positiveText = arguments?.getString("positive_button_text") ?: getString(android.R.string.ok)
        val negativeText = arguments?.getString("negative_button_text")
        // getBoolean returns false for a missing key, so the true default applies only when
        // arguments itself is null.
        val cancelable = arguments?.getBoolean("cancelable") ?: true

        //　※ Fragment#isCancelable() プロパティを更新することでバック押下時の
        //      キャンセルの:有効／無効を切り替えれる。
        isCancelable = cancelable

        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(title)
        builder.setMessage(message)

        // Positive clicks are tagged 0 and negative clicks 1 for DialogButtonClickListener.
        val positiveButtonClickListener = DialogButtonClickListener(this, 0)
        builder.setPositiveButton(positiveText, positiveButtonClickListener)
        // The negative button is added only when a label was supplied, so a dialog built with the
        // defaults shows a single button.
        if (negativeText != null) {
            val negativeButtonClickListener = DialogButtonClickListener(this, 1)
            builder.setNegativeButton(negativeText, negativeButtonClickListener)
        }
        return builder.create()
    }

}
