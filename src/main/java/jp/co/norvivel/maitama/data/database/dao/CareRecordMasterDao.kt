/*
 * Gives access to care_record rows, which are soft-deleted by setting is_delete to 1 and are split
 * into comments and notes by is_comment. Most reads filter on is_delete = 0 and scope by
 * births_id, often together with children_id, record type and a date held as separate year, month
 * and day strings. getContents, getNotUpdatedContents and the two-key getExistContents do not
 * filter on is_delete, so they also return soft-deleted rows. Hard deletes remove rows outright:
 * one row, a list of ids, a list of share ids, or a whole birth.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster

/**
 * getExistContents has eight overloads, and Kotlin picks one by argument count and types. Three of
 * them take seven arguments: (Int, Int, Int, String, String, String, Int) is the mamapapa comment
 * search, (Int, Int, Int, Int, String, String, String) excludes an id, and (Int, Int, Int, String,
 * String, String, String) matches a time. Because of this, swapping an Int and a String silently
 * runs a different query. Year, month and day are bound as strings, so they must be written in the
 * same form as the stored values to match.
 */
@Dao
interface CareRecordMasterDao {
    // クエリ
    @Query("SELECT * FROM care_record ORDER BY id DESC")
    suspend fun getContents(): List<CareRecordMaster>

    /**
     * Returns null both when the id is absent and when the row is soft-deleted, because either
     * case leaves no match.
     */
    @Query("SELECT * FROM care_record WHERE id = :id AND is_delete = 0")
    suspend fun getExistContent(id: Int): CareRecordMaster?

    // フォルダ単位でmamapapaコメントの取得　40フォルダとの入力値比較
    @Query("SELECT * FROM care_record WHERE is_comment = 1 AND is_delete = 0 AND births_id = :births_id AND children_id = :children_id AND record_type = :record_type AND record_year = :record_year AND record_month = :record_month AND record_day = :record_day AND mamapapa = :mamapapa")
    suspend fun getExistContents(births_id: Int, children_id: Int, record_type: Int, record_year: String, record_month: String, record_day: String, mamapapa: Int): List<CareRecordMaster>

    // フォルダを含むnote日付単位で取得
    @Query("SELECT * FROM care_record WHERE is_delete = 0 AND births_id = :births_id AND children_id = :children_id AND record_year = :record_year AND record_month = :record_month AND record_day = :record_day ORDER BY time ASC")
    suspend fun getExistContents(births_id: Int, children_id: Int, record_year: String, record_month: String, record_day: String): List<CareRecordMaster>

    // 同日同日時のミルク、経過時間タイマーのデータを検索
    @Query("SELECT * FROM care_record WHERE is_comment = 0 AND is_delete = 0 AND births_id = :births_id AND children_id = :children_id AND record_type = :record_type AND record_type2 = :record_type2")
    suspend fun getExistContents(births_id: Int, children_id: Int, record_type: Int, record_type2: Int): List<CareRecordMaster>

    // ケアレコードdateに対するbirthday未来input入力比較(comment)
    @Query("SELECT * FROM care_record WHERE is_comment = 1 AND is_delete = 0 AND id != :id AND births_id = :births_id AND children_id = :children_id AND record_type = :record_type AND record_year = :record_year AND record_month = :record_month AND record_day = :record_day")
    suspend fun getExistContents(id: Int, births_id: Int, children_id: Int, record_type: Int, record_year: String, record_month: String, record_day: String): List<CareRecordMaster>

    // ケアレコードdateに対するbirthday未来input入力比較(note)
    @Query("SELECT * FROM care_record WHERE is_comment = 0 AND is_delete = 0 AND id != :id AND births_id = :births_id AND children_id = :children_id AND record_type = :record_type AND time != :time AND record_year = :record_year AND record_month = :record_month AND record_day = :record_day")
    suspend fun getExistContents(id: Int, births_id: Int, children_id: Int, record_type: Int, time: String, record_year: String, record_month: String, record_day: String): List<CareRecordMaster>

    // 同一birthのノートデータ取得（isCommentは取れない）
    @Query("SELECT * FROM care_record WHERE is_comment = 0 AND is_delete = 0 AND births_id = :births_id ORDER BY id ASC")
    suspend fun getCommentContents(births_id: Int): List<CareRecordMaster>

    // 同一birthのノートデータ取得（birthsIdとisNotUpdatedが一致）
    @Query("SELECT * FROM care_record WHERE births_id = :births_id AND is_not_updated = :is_not_updated ORDER BY id ASC")
    suspend fun getNotUpdatedContents(births_id: Int, is_not_updated: Int): List<CareRecordMaster>

    // 同一birth、タイマーのデータ取得(うんち)
    @Query("SELECT * FROM care_record WHERE is_comment = 0 AND is_delete = 0 AND births_id = :births_id")
    suspend fun getExistContents(births_id: Int): List<CareRecordMaster>

    /**
     * Matches soft-deleted rows too, so it lists every row for the child under that birth, which
     * is exactly the set that delete(births_id, children_id) removes.
     */
    @Query("SELECT * FROM care_record WHERE children_id = :children_id AND births_id = :births_id")
    suspend fun getExistContents(births_id: Int, children_id: Int): List<CareRecordMaster>

    // date未来input入力比較(note)
    @Query("SELECT * FROM care_record WHERE is_comment = 0 AND is_delete = 0 AND births_id = :births_id AND children_id = :children_id AND record_type = :record_type AND time = :time AND record_year = :record_year AND record_month = :record_month AND record_day = :record_day")
    suspend fun getExistContents(births_id: Int, children_id: Int, record_type: Int, time: String, record_year: String, record_month: String, record_day: String): List<CareRecordMaster>

    // 更新
    @Insert
    suspend fun insert(content: CareRecordMaster): Long

    /**
     * Changes only the ids, time, both amounts and both comments of the row with this primary key.
     * Record type, date, is_comment and is_delete stay as stored, and an unknown id updates
     * nothing.
     */
    @Query("UPDATE care_record SET children_id = :children_id, births_id = :births_id, time = :time, contents1 = :contents1, contents2 = :contents2, mama_comment = :mama_comment, papa_comment = :papa_comment WHERE id = :id")
    suspend fun update(id: Int, births_id: Int, children_id: Int, time: String, contents1: Float, contents2: Float, mama_comment: String, papa_comment: String)

    /**
     * Room runs the list insert in one transaction. Under the default abort strategy, a
     * conflicting row fails the call and none of the rows are kept.
     */
    @Insert
    suspend fun insertAll(contents: List<CareRecordMaster>)

    /**
     * The row stays in the table and only drops out of the reads that filter on is_delete = 0.
     * deleteContent is the call that removes it for good.
     */
    @Query("UPDATE care_record SET is_delete = 1 WHERE id = :id")
    suspend fun updateDeleteContent(id: Int)

    /**
     * Flags every row of the birth, including soft-deleted ones. No read in this DAO filters on
     * is_revoke_share.
     */
    @Query("UPDATE care_record SET is_revoke_share = 1 WHERE births_id = :births_id")
    suspend fun updateRevokeShareContent(births_id: Int)

    /**
     * Hard delete, regardless of is_delete.
     */
    @Query("DELETE FROM care_record WHERE id = :id")
    suspend fun deleteContent(id: Int)

    /**
     * An empty idList matches no rows and deletes nothing.
     */
    @Query("DELETE FROM care_record WHERE id IN (:idList)")
    suspend fun deleteContents(idList: List<Int>)

    /**
     * Matches on share_care_record_id, not on the local id column.
     */
    @Query("DELETE FROM care_record WHERE share_care_record_id IN (:shareCareRecordIdList)")
    suspend fun deleteContentsByShareCareRecordIdList(shareCareRecordIdList: List<Int>)

    // サーバー未送信が含まれるため使用注意
    @Query("DELETE FROM care_record WHERE children_id = :children_id AND births_id = :births_id")
    suspend fun delete(births_id: Int, children_id: Int)

    /**
     * Removes every row of the birth for all children, soft-deleted or not. This is a superset of
     * the two-key delete, so it can drop the same not-yet-sent rows.
     */
    @Query("DELETE FROM care_record WHERE births_id = :births_id")
    suspend fun delete(births_id: Int)
}
