package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster

class CareRecordMasterRepository(private val dao: CareRecordMasterDao) {

    suspend fun deleteContents(data: List<CareRecordMaster>) {
        // Passes the given list straight to the DAO for deletion.
        dao.deleteContents(data)
    }

}
