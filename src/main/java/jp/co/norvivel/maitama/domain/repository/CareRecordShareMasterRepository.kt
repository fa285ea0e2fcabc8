/*
 * Reads and updates care record share settings per birth through CareRecordShareMasterDao.
 * updateMaster unpacks an entity into the DAO's positional update arguments.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.CareRecordShareMasterDao
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster

class CareRecordShareMasterRepository(internal val dao: CareRecordShareMasterDao) {

    /**
     * loadExistContents and getExistContents make the same DAO call.
     */
    suspend fun loadExistContents(birthsId: Int) = dao.getExistContents(birthsId)

    suspend fun updateMaster(careRecordShareMaster: CareRecordShareMaster) {
        // Fields are passed by position, so their order must match dao.update.
        dao.update(
            careRecordShareMaster.births_id,
            careRecordShareMaster.care_record_id,
            careRecordShareMaster.care_record_share_code,
            careRecordShareMaster.share_owner_id,
            careRecordShareMaster.share_mode,
            careRecordShareMaster.care_record_share_code_expires_at,
            careRecordShareMaster.care_record_share_user_count,
            careRecordShareMaster.care_record_update_date
        )
    }

    suspend fun getExistContents(births_id: Int) = dao.getExistContents(births_id)
    suspend fun updateDeleteContent(id: Int) = dao.updateDeleteContent(id)
}
