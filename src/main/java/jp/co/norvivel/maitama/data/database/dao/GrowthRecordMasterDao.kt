/*
 * Manages growth_record rows, which carry an is_delete flag that every read here filters out; both
 * deletes remove rows outright. Three update overloads write different column sets by id, and the
 * two comment updates each touch one comment, matched by id and births_id.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster

@Dao
interface GrowthRecordMasterDao {
    // クエリ
    @Query("SELECT * FROM growth_record WHERE is_delete = 0 ORDER BY created_date DESC")
    suspend fun getContents(): List<GrowthRecordMaster>

    /**
     * Finds live records of one month and record type for a birth. The two-argument overload
     * instead excludes targetRecordId: for example, editing record 8 returns the birth's other
     * live records.
     */
    @Query("SELECT * FROM growth_record WHERE month = :month AND record_type = :record_type AND is_delete = 0 AND births_id = :births_id")
    suspend fun getExistContents(month: Int, record_type: Int, births_id: Int): List<GrowthRecordMaster>?

    // 対象ID以外の既存データを取得
    @Query("SELECT * FROM growth_record WHERE id != :targetRecordId AND births_id = :births_id AND is_delete = 0")
    suspend fun getExistContents(targetRecordId: Int, births_id: Int): List<GrowthRecordMaster>?


    @Query("SELECT * FROM growth_record WHERE is_delete = 0 AND births_id = :births_id ORDER BY created_date")
    suspend fun getExistContents(births_id: Int): List<GrowthRecordMaster>

    // 更新
    @Insert
    suspend fun insert(content: GrowthRecordMaster): Long

    /**
     * The full update takes month after papa_comment, unlike the column order in the SQL, so
     * positional calls must follow the signature. A null record_image clears the stored image, and
     * setting id to itself changes nothing.
     */
    @Query("UPDATE growth_record SET id = :id, births_id = :births_id, month = :month, record_type = :record_type, record_image = :record_image, height = :height, weight_type = :weight_type, weight = :weight, mama_comment = :mama_comment, papa_comment = :papa_comment, height_weight_record_year = :height_weight_record_year, height_weight_record_month = :height_weight_record_month, height_weight_record_day = :height_weight_record_day WHERE id = :id")
    suspend fun update(id: Int, births_id: Int, record_type: Int, record_image: ByteArray?, height: Float, weight_type: Int, weight: Float, mama_comment: String, papa_comment: String, month: Int, height_weight_record_year: String, height_weight_record_month: String, height_weight_record_day: String)

    /**
     * Keeps record_image, both comments and month as stored, and changes only the type, height,
     * weight and record date.
     */
    @Query("UPDATE growth_record SET id = :id, births_id = :births_id, record_type = :record_type, height = :height, weight_type = :weight_type, weight = :weight, height_weight_record_year = :height_weight_record_year, height_weight_record_month = :height_weight_record_month, height_weight_record_day = :height_weight_record_day WHERE id = :id")
    suspend fun update(id: Int, births_id: Int, record_type: Int, height: Float, weight_type: Int, weight: Float, height_weight_record_year: String, height_weight_record_month: String, height_weight_record_day: String)

    /**
     * Also keeps height as stored, so a weight-only change leaves the old height in place.
     */
    @Query("UPDATE growth_record SET id = :id, births_id = :births_id, record_type = :record_type, weight_type = :weight_type, weight = :weight, height_weight_record_year = :height_weight_record_year, height_weight_record_month = :height_weight_record_month, height_weight_record_day = :height_weight_record_day WHERE id = :id")
    suspend fun update(id: Int, births_id: Int, record_type: Int, weight_type: Int, weight: Float, height_weight_record_year: String, height_weight_record_month: String, height_weight_record_day: String)

    /**
     * Both id and births_id must match, so a record under another birth stays unchanged.
     */
    @Query("UPDATE growth_record SET mama_comment = :mama_comment WHERE id = :id AND births_id = :births_id")
    suspend fun mamaCommentUpdate(id: Int, births_id: Int, mama_comment: String)

    /**
     * Uses the same matching as mamaCommentUpdate, for papa_comment only.
     */
    @Query("UPDATE growth_record SET papa_comment = :papa_comment WHERE id = :id AND births_id = :births_id")
    suspend fun papaCommentUpdate(id: Int, births_id: Int, papa_comment: String)

    /**
     * Hard delete of the row. No query in this DAO sets is_delete.
     */
    @Query("DELETE FROM growth_record WHERE id = :id AND births_id = :births_id")
    suspend fun delete(id: Int, births_id: Int)

    // サーバー未送信が含まれるため使用注意
    @Query("DELETE FROM growth_record WHERE births_id = :births_id")
    suspend fun delete(births_id: Int)
}
