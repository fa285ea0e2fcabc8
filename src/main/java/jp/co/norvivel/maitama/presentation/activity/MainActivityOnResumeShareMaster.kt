/*
 * Looks up the first existing care-record share entry for the current birth, logs user properties
 * from the birth and that entry, and sets the care-sharing mode from the entry's share_mode. With
 * no current birth or no entry, the entry is null and mode 0 is set.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logUserProperties

internal suspend fun onResumeShareMaster(activity: MainActivity) {
    val currentBirth = activity.currentBirth
    val careRecordShareMaster = currentBirth?.let { outer ->
        val repo = activity.careRecordShareMasterRepository
        val birthId = outer.birth.id
        val convertedBirthId = birthId.toInt()
        val contents = repo.dao.getExistContents(convertedBirthId)
        val firstContent = contents?.firstOrNull()
        firstContent
    }
    val currentBirth1 = activity.currentBirth
    val endOfPreg = currentBirth1?.birth
    activity.logUserProperties(endOfPreg, careRecordShareMaster)
    val application = activity.applicationContext
    val share_mode = careRecordShareMaster?.share_mode ?: 0
    MinevelUtil.setCareSharing(application, share_mode)
}
