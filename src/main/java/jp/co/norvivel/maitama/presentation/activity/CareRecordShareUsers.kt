/*
 * Refreshes a shared care record's user count from the server and stores it locally. It shows a
 * dialog when the count exceeds pageCount, while a status 100 error revokes the share instead.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.showFragment

import timber.log.Timber

internal suspend fun CareRecordActivity.refreshShareUsers(
    shareUserCount: Int,
    pageCount: Int,
    selectedShare: CareRecordShareMaster,
    revokedShare: CareRecordShareMaster
) {
    // The !! checks sit inside runCatching, so a null id ends up in onFailure as a logged error
    // that is not a StatusException.
    runCatching {
        api.getShareUsers(
            selectedShare.care_record_id!!,
            selectedShare.share_owner_id!!
        )
    }.onSuccess { response ->
        val userCount = response.userCount

        careRecordShareMasterRepository.dao.updateCareRecordShareUserCount(shareUserCount, userCount)

        // For example, pageCount 2 and userCount 3 shows the dialog, while equal counts do not.
        if (pageCount < userCount) {
            showFragment(
                AlertDialogFragment.newInstance(
                    getString(R.string.dialog_message_share_care_add_user_count),
                    getString(R.string.dialog_button_share_care_add_user_count)
                ),
                "share_care_add_user_count"
            )
        }
    }.onFailure { e ->
        Timber.w(e)

        if (e is StatusException && e.status == 100) {
            val exists = careRecordMasterRepository.dao.getExistContents(shareUserCount)
            revokeShare(exists, revokedShare.id, shareUserCount)
        }
    }
}
