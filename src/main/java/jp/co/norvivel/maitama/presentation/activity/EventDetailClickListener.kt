/*
 * Handles clicks on the event detail screen by branching on an action code fixed at construction:
 * codes 0 to 2 open the activity's photo dialog, and any other code asks the user to confirm
 * deleting the event.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

/**
 * イベント詳細画面のクリックリスナー
 */
class EventDetailClickListener(private val activity: EventDetailActivity, private val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0,
            1,
            2 -> activity.showPhotoDialog()
            else -> {
                val message = activity.getString(R.string.alert_message_delete_event)
                val dialogFragment = AlertDialogFragment.newInstance(
                    message,
                    activity.getString(R.string.alert_title_confirmation),
                    activity.getString(R.string.alert_btn_fix),
                    activity.getString(R.string.alert_btn_cancel))
                // The confirmation dialog is shown under the fragment tag "delete"; for example,
                // action code 3 ends up here.
                showFragment(activity, dialogFragment, "delete")
            }
        }
    }
}
