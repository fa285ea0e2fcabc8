/*
 * Looks up the enabled birth and, if there is one, inserts a share-master row for it with share
 * mode 0 and returns the insert result; otherwise it returns null.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster

internal suspend fun BabySettingsActivity.createShareMasterForEnabledBirth(): Long? =
    birthRepository.birthDao.getEnabledBirth()?.let {
        careRecordShareMasterRepository.dao.insert(
            CareRecordShareMaster(
                id = 0,
                births_id = it.birth.id.toInt(),
                share_mode = 0
            )
        )
    }
