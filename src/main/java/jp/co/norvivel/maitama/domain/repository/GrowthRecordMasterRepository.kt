package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster

class GrowthRecordMasterRepository(private val growthRecordMasterDao: GrowthRecordMasterDao) {

    /**
     * Passes height along with the weight fields and the record date to the DAO update.
     */
    suspend fun updateGrowthRecord(master: GrowthRecordMaster) {
        growthRecordMasterDao.update(
            master.id,
            master.births_id,
            master.record_type,
            master.height,
            master.weight_type,
            master.weight,
            master.height_weight_record_year,
            master.height_weight_record_month,
            master.height_weight_record_day
        )
    }

    /**
     * Same update without a height argument; master.height is not passed.
     */
    suspend fun updateWeightRecord(master: GrowthRecordMaster) {
        growthRecordMasterDao.update(
            master.id,
            master.births_id,
            master.record_type,
            master.weight_type,
            master.weight,
            master.height_weight_record_year,
            master.height_weight_record_month,
            master.height_weight_record_day
        )
    }
}
