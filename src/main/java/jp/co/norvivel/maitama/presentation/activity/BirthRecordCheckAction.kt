/*
 * Decides whether saving a baby's birth record needs a confirmation first. It either shows an
 * alert dialog tagged "multiple_child_add" or "record", or launches saveBirth in the given scope.
 * All of its inputs come from the BabySettingsActivity it holds: initialBirth, children, the
 * repository and the change flags.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BirthRecordCheckAction(
    private val activity: BabySettingsActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val id = activity.initialBirth.birth.id.toInt()
        val contents = activity.careRecordShareMasterRepository.loadExistContents(id)
        // Only the first loaded content is checked, and a null or empty result skips the
        // child-count check.
        val content = contents?.firstOrNull()
        if (content != null) {
            //過去にシェア可能項目を利用した場合とのチェック
            val childSize = activity.initialBirth.children.size
            // The child-count warning applies only when shared content exists. For example, 1
            // saved child and 2 children now on screen shows the dialog and returns without
            // saving.
            if (childSize < activity.children.size) {
                val message = activity.getString(R.string.baby_record_child_add)
                showFragment(
                    activity,
                    AlertDialogFragment.newInstance(
                        null, message, activity.getString(R.string.dialog_ok), activity.getString(R.string.cancel), false
                    ),
                    "multiple_child_add"
                )
                return
            }
        }
        // A changed expected date takes precedence over a changed birth date, so at most one
        // dialog is shown, and neither dialog branch saves here.
        if (activity.expectedDateChanged) {
            showFragment(
                activity,
                AlertDialogFragment.newInstance(
                    "確認", activity.getString(R.string.baby_record_alert_message_pregnancy), null, "キャンセル", false
                ),
                "record"
            )
        } else if (activity.birthDateChanged) {
            showFragment(
                activity,
                AlertDialogFragment.newInstance(
                    "確認", activity.getString(R.string.baby_record_alert_message), null, "キャンセル", false
                ),
                "record"
            )
        } else {
            // Saving runs as a new coroutine in the caller's scope, so invoke returns without
            // waiting for it.
            scope.launch {
                activity.saveBirth()
            }
        }
    }
}
