/*
 * Click handler for the pee care record screen: mode 0 closes the screen, and any other mode shows
 * a confirmation dialog for deleting the record.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

class CareRecordPeeClickListener(private val activity: CareRecordPeeActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) = when (mode) {
        0 -> {
            val defaultValue = CareRecordPeeActivity.defaultValue
            activity.finish()
        }
        else -> {
            val defaultValue = CareRecordPeeActivity.defaultValue
            // The dialog is added under the tag delete, so it can be found and told apart from
            // other dialogs by that tag.
            showFragment(
                activity, AlertDialogFragment.newInstance(
                    activity.getString(R.string.del_care_record),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.delete),
                    activity.getString(R.string.delete_confirm),
                    false
                ), "delete"
            )
        }
    }

}
