/*
 * Adapts one callback to three MainActivity actions chosen by mode. Each mode reads value as a
 * different type: a TextView, a photo position or a link string. Every mode returns Unit.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.widget.TextView
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class MainActivityCallback(val mode: Int, val activity: MainActivity) :
    (Any?) -> Any? {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val babyTextView = value as TextView
                // messages must not be empty, since the modulo divides by its size. With three
                // messages, index 2 wraps to 0.
                val babyMessages = activity.babyMessages
                // Advance to the next message, wrapping around at the end of the list
                babyMessages.index = (babyMessages.index + 1) % babyMessages.messages.size
                babyTextView.text = babyMessages.messages[babyMessages.index]
            }
            1 -> {
                activity.selectedPhotoPosition = value as Int
                val fragment = AlertDialogFragment.newInstance(
                    title = activity.getString(R.string.alert_msg_vm200),
                    message = activity.getString(R.string.alert_msg_vm201),
                    positiveButtonText = activity.getString(R.string.alert_button_layout_yes_timeline),
                    negativeButtonText = activity.getString(R.string.alert_button_layout_no_timeline),
                )
                // The same position is kept in both selectedPhotoPosition and
                // photoRegisterPosition before the dialog tagged record_photo_register appears.
                activity.photoRegisterPosition = value
                showFragment(activity, fragment, "record_photo_register")
            }
            else -> {
                activity.openLink(value as String)
            }
        }
        return Unit
    }
}
