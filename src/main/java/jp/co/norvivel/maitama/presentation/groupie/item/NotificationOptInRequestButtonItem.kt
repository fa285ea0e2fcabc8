/*
 * Shows the notification opt-in prompt row in a Groupie list, with an OK and a cancel button. Its
 * bind picks the OK button's background from the constructor's highlighted flag and position. It
 * then attaches one NotificationOptInRequestButtonClickListener to each button, handing each this
 * item and a code that tells the two buttons apart.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemNotificationOptInRequestButtonBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityHomeAction
import jp.co.norvivel.maitama.presentation.activity.MainActivityTask

class NotificationOptInRequestButtonItem(
    val optInListener: MainActivityHomeAction,
    val laterListener: MainActivityTask,
    val position: Int,
    val highlighted: Boolean,
) :
    BindableItem<ItemNotificationOptInRequestButtonBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_notification_opt_in_request_button
    }

    override fun bind(viewBinding: ItemNotificationOptInRequestButtonBinding, position: Int) {
        val okButton = viewBinding.positiveButton
        val cancelButton = viewBinding.negativeButton
        // Each state has four backgrounds. Positions 1, 2 and 3 get their own, and every other
        // value, such as 0, 4 or a negative number, shares the else case.
        if (highlighted) {
            when(this.position){
                1 -> {
                    okButton.setBackgroundResource(2131166037)
                }
                2 -> {
                    okButton.setBackgroundResource(2131166038)
                }
                3 -> {
                    okButton.setBackgroundResource(2131166039)
                }
                else -> {
                    okButton.setBackgroundResource(2131166040)
                }
            }
        }else{
            when(this.position){
                1 -> {
                    okButton.setBackgroundResource(2131166033)
                }
                2 -> {
                    okButton.setBackgroundResource(2131166034)
                }
                3 -> {
                    okButton.setBackgroundResource(2131166035)
                }
                else -> {
                    okButton.setBackgroundResource(2131166036)
                }
            }
        }

        // Code 0 marks the OK button and code 1 marks the cancel button. Both listeners are
        // replaced on every bind, so a recycled view keeps no listener from an earlier item.
        okButton.setOnClickListener(
            NotificationOptInRequestButtonClickListener(
                this,
                0
            )
        )
        cancelButton.setOnClickListener(
            NotificationOptInRequestButtonClickListener(
                this,
                1
            )
        )
    }

    override fun initializeViewBinding(view: View): ItemNotificationOptInRequestButtonBinding {
        return ItemNotificationOptInRequestButtonBinding.bind(view)
    }
}
