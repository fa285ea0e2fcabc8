/*
 * Keeps share state per births_id in care_record_share. Reads, both updates and the soft delete
 * all match on births_id.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster

@Dao
interface CareRecordShareMasterDao {

    /**
     * Includes rows already marked is_delete = 1.
     */
    @Query("SELECT * FROM care_record_share")
    suspend fun getContents(): List<CareRecordShareMaster>

    @Query("SELECT * FROM care_record_share WHERE births_id = :births_id AND is_delete = 0")
    suspend fun getExistContents(births_id: Int): List<CareRecordShareMaster>?

    @Insert
    suspend fun insert(content: CareRecordShareMaster): Long

    /**
     * Overwrites all seven share fields for the birth. A null argument writes NULL instead of
     * keeping the column, so pass the current value to keep it.
     */
    @Query("UPDATE care_record_share SET care_record_id = :care_record_id, care_record_share_code = :care_record_share_code, share_owner_id = :share_owner_id, share_mode = :share_mode, care_record_share_code_expires_at = :care_record_share_code_expires_at, care_record_share_user_count = :care_record_share_user_count, care_record_update_date = :care_record_update_date WHERE births_id = :births_id")
    suspend fun update(births_id: Int, care_record_id: String?, care_record_share_code: Int?, share_owner_id: Int?, share_mode: Int?, care_record_share_code_expires_at: String?, care_record_share_user_count: Int?, care_record_update_date: String?)

    @Query("UPDATE care_record_share SET care_record_share_user_count = :care_record_share_user_count WHERE births_id = :births_id")
    suspend fun updateCareRecordShareUserCount(births_id: Int, care_record_share_user_count: Int)

    /**
     * The parameter named id is matched against births_id.
     */
    @Query("UPDATE care_record_share SET is_delete = 1 WHERE births_id = :id")
    suspend fun updateDeleteContent(id: Int)
}
