/*
 * Passes growth-record edits, lookups, deletions and per-parent comment updates straight through
 * to GrowthRecordMasterDao, scoping each call by births_id together with a record id, record type
 * or month. The two update paths unpack the entity field by field, so they differ only in which
 * DAO overload they reach.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthRecordMasterDao
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster

class GrowthRecordMasterRepository(internal val growthRecordMasterDao: GrowthRecordMasterDao) {

    /**
     * Unpacks every entity field, height included, and sends them to the nine-argument DAO update.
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
     * Leaves out height and so calls the eight-argument update overload; use this path when only
     * weight, weight type and date are being saved.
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

    /**
     * The three lookups are told apart only by their arguments: month plus record type, a single
     * record id, or births_id alone.
     */
    suspend fun getExistContents(month: Int, record_type: Int, births_id: Int) = growthRecordMasterDao.getExistContents(month, record_type, births_id)
    suspend fun getExistContents(targetRecordId: Int, births_id: Int) = growthRecordMasterDao.getExistContents(targetRecordId, births_id)
    suspend fun getExistContents(births_id: Int) = growthRecordMasterDao.getExistContents(births_id)
    suspend fun delete(id: Int, births_id: Int) = growthRecordMasterDao.delete(id, births_id)
    suspend fun delete(births_id: Int) = growthRecordMasterDao.delete(births_id)
    /**
     * Mama and papa comments have separate update calls, so saving one passes nothing for the
     * other.
     */
    suspend fun mamaCommentUpdate(id: Int, births_id: Int, mama_comment: String) = growthRecordMasterDao.mamaCommentUpdate(id, births_id, mama_comment)
    suspend fun papaCommentUpdate(id: Int, births_id: Int, papa_comment: String) = growthRecordMasterDao.papaCommentUpdate(id, births_id, papa_comment)
}
