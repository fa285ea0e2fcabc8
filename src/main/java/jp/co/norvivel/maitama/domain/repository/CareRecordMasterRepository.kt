/*
 * Passes care record queries, inserts, updates and deletes straight to CareRecordMasterDao, with
 * one DAO call per method. Records are keyed by birth and child ids, a record type and a date held
 * as separate year, month and day strings. The many getExistContents overloads differ only in
 * which of these keys they filter on, plus id, time or mamapapa.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.CareRecordMasterDao
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster

class CareRecordMasterRepository(internal val dao: CareRecordMasterDao) {

    suspend fun deleteContents(data: List<Int>) {
        dao.deleteContents(data)
    }

    /**
     * Has the same number of arguments as the time-based overload below. Only the type of the last
     * argument chooses between them: Int mamapapa here, String record_day there. Argument order
     * therefore decides which query runs.
     */
    suspend fun getExistContents(births_id: Int, children_id: Int, record_type: Int, record_year: String, record_month: String, record_day: String, mamapapa: Int) = dao.getExistContents(births_id, children_id, record_type, record_year, record_month, record_day, mamapapa)
    suspend fun getExistContents(births_id: Int, children_id: Int, record_year: String, record_month: String, record_day: String) = dao.getExistContents(births_id, children_id, record_year, record_month, record_day)
    /**
     * Four Ints select this overload; two Ints or a single Int pick the birth-and-child or
     * birth-only versions further down.
     */
    suspend fun getExistContents(births_id: Int, children_id: Int, record_type: Int, record_type2: Int) = dao.getExistContents(births_id, children_id, record_type, record_type2)
    suspend fun getExistContents(id: Int, births_id: Int, children_id: Int, record_type: Int, record_year: String, record_month: String, record_day: String) = dao.getExistContents(id, births_id, children_id, record_type, record_year, record_month, record_day)
    suspend fun getExistContents(id: Int, births_id: Int, children_id: Int, record_type: Int, time: String, record_year: String, record_month: String, record_day: String) = dao.getExistContents(id, births_id, children_id, record_type, time, record_year, record_month, record_day)
    suspend fun getExistContents(births_id: Int) = dao.getExistContents(births_id)
    suspend fun getExistContents(births_id: Int, children_id: Int) = dao.getExistContents(births_id, children_id)
    suspend fun getExistContents(births_id: Int, children_id: Int, record_type: Int, time: String, record_year: String, record_month: String, record_day: String) = dao.getExistContents(births_id, children_id, record_type, time, record_year, record_month, record_day)
    /**
     * insertMaster and insert make the same DAO call.
     */
    suspend fun insertMaster(content: CareRecordMaster) = dao.insert(content)
    suspend fun insert(content: CareRecordMaster) = dao.insert(content)
    /**
     * Passes id, birth and child ids, time, the two Float contents and the two comments to
     * dao.update in this order. All are positional, so the order must match the DAO signature.
     */
    suspend fun updateMaster(id: Int, births_id: Int, children_id: Int, time: String, contents1: Float, contents2: Float, mama_comment: String, papa_comment: String) = dao.update(id, births_id, children_id, time, contents1, contents2, mama_comment, papa_comment)
    suspend fun insertAllMaster(contents: List<CareRecordMaster>) = dao.insertAll(contents)
    suspend fun getCommentContents(births_id: Int) = dao.getCommentContents(births_id)
    suspend fun getNotUpdatedContents(births_id: Int, is_not_updated: Int) = dao.getNotUpdatedContents(births_id, is_not_updated)
    /**
     * updateDeleteContent and deleteContent reach different DAO methods for the same id, so pick
     * the one whose DAO behaviour is wanted.
     */
    suspend fun updateDeleteContent(id: Int) = dao.updateDeleteContent(id)
    suspend fun updateRevokeShareContent(births_id: Int) = dao.updateRevokeShareContent(births_id)
    suspend fun deleteContent(id: Int) = dao.deleteContent(id)
    suspend fun deleteContentsByShareCareRecordIdList(shareCareRecordIdList: List<Int>) = dao.deleteContentsByShareCareRecordIdList(shareCareRecordIdList)
    /**
     * delete is overloaded by arity: birth and child ids, or the birth id alone.
     */
    suspend fun delete(births_id: Int, children_id: Int) = dao.delete(births_id, children_id)
    suspend fun delete(births_id: Int) = dao.delete(births_id)
}
