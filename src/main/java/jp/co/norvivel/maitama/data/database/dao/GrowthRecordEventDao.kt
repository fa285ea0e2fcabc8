/*
 * Reads and writes growth_record_event rows, each tying a growth record (record_id) for a birth
 * and child to an event tag given by record_event_tag_id and record_event_tag_type. Each row also
 * carries an optional image, a mama comment, a papa comment and a year, month and day. Rows are
 * found either by row id or by the composite key of record_id, births_id, children_id, tag id and
 * tag type, which the two comment updates and the five-part delete use. These queries have no
 * is_delete filter, and both deletes remove rows outright.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster

@Dao
interface GrowthRecordEventDao {
    // クエリ
    @Query("SELECT * FROM growth_record_event")
    suspend fun getContents(): List<GrowthRecordEventMaster>

    /**
     * Matches four key parts but not children_id, so rows of every child under the birth for that
     * record and tag come back.
     */
    @Query("SELECT * FROM growth_record_event WHERE record_id = :record_id AND births_id = :births_id AND record_event_tag_id = :record_event_tag_id AND record_event_tag_type = :record_event_tag_type")
    suspend fun getExistContents(record_id: Int, births_id: Int, record_event_tag_id: Int, record_event_tag_type: Int): List<GrowthRecordEventMaster>

    /**
     * Leaves out births_id, so rows with this record and tag are matched across all births.
     */
    @Query("SELECT * FROM growth_record_event WHERE record_id = :record_id AND record_event_tag_id = :record_event_tag_id AND record_event_tag_type = :record_event_tag_type")
    suspend fun getExistPresetEventContents(record_id: Int, record_event_tag_id: Int, record_event_tag_type: Int): List<GrowthRecordEventMaster>

    /**
     * Lists every row of one tag type for a birth, across all records and children.
     */
    @Query("SELECT * FROM growth_record_event WHERE births_id = :births_id AND record_event_tag_type = :record_event_tag_type")
    suspend fun getExistUserEventContents(births_id: Int, record_event_tag_type: Int): List<GrowthRecordEventMaster>

    /**
     * Returns every tag's row for one record under one birth.
     */
    @Query("SELECT * FROM growth_record_event WHERE record_id = :record_id AND births_id = :births_id")
    suspend fun getExistContents(record_id: Int, births_id: Int): List<GrowthRecordEventMaster>?

    @Query("SELECT * FROM growth_record_event WHERE births_id = :births_id ORDER BY record_id ASC")
    suspend fun getExistContents(births_id: Int): List<GrowthRecordEventMaster>

    // 更新
    @Insert
    suspend fun insert(content: GrowthRecordEventMaster): Long

    /**
     * Writes every column, including both comments, for the row with this id. record_event_image
     * is nullable, so passing null clears the stored image.
     */
    @Query("UPDATE growth_record_event SET record_id = :record_id, births_id = :births_id, children_id = :children_id, record_event_tag_id = :record_event_tag_id, record_event_tag_type = :record_event_tag_type, record_event_image = :record_event_image, record_event_mama_comment = :record_event_mama_comment, record_event_papa_comment = :record_event_papa_comment, record_event_year = :record_event_year, record_event_month = :record_event_month, record_event_day = :record_event_day WHERE id = :id")
    suspend fun update(id: Int, record_id: Int, births_id: Int, children_id: Int, record_event_tag_id: Int, record_event_tag_type: Int, record_event_image: ByteArray?, record_event_mama_comment: String, record_event_papa_comment: String, record_event_year: Int, record_event_month: Int, record_event_day: Int)

    /**
     * Targets rows by the composite key and rewrites the key columns with the values they were
     * matched on, so only the image, mama comment and date actually change. The papa comment is
     * kept, and a null image clears the stored one.
     */
    @Query("UPDATE growth_record_event SET record_id = :record_id, births_id = :births_id, children_id = :children_id, record_event_tag_id = :record_event_tag_id, record_event_tag_type = :record_event_tag_type, record_event_image = :record_event_image, record_event_mama_comment = :record_event_mama_comment, record_event_year = :record_event_year, record_event_month = :record_event_month, record_event_day = :record_event_day WHERE record_id = :record_id AND births_id = :births_id AND children_id = :children_id AND record_event_tag_id = :record_event_tag_id AND record_event_tag_type = :record_event_tag_type")
    suspend fun updateMamaComment(record_id: Int, births_id: Int, children_id: Int, record_event_tag_id: Int, record_event_tag_type: Int, record_event_image: ByteArray?, record_event_mama_comment: String, record_event_year: Int, record_event_month: Int, record_event_day: Int)

    /**
     * Mirror of updateMamaComment: writes the papa comment, image and date for each row matching
     * the key, and keeps record_event_mama_comment.
     */
    @Query("UPDATE growth_record_event SET record_id = :record_id, births_id = :births_id, children_id = :children_id, record_event_tag_id = :record_event_tag_id, record_event_tag_type = :record_event_tag_type, record_event_image = :record_event_image, record_event_papa_comment = :record_event_papa_comment, record_event_year = :record_event_year, record_event_month = :record_event_month, record_event_day = :record_event_day WHERE record_id = :record_id AND births_id = :births_id AND children_id = :children_id AND record_event_tag_id = :record_event_tag_id AND record_event_tag_type = :record_event_tag_type")
    suspend fun updatePapaComment(record_id: Int, births_id: Int, children_id: Int, record_event_tag_id: Int, record_event_tag_type: Int, record_event_image: ByteArray?, record_event_papa_comment: String, record_event_year: Int, record_event_month: Int, record_event_day: Int)

    /**
     * Removes every row matching all five key parts and nothing when any part differs.
     */
    @Query("DELETE FROM growth_record_event WHERE record_id = :record_id AND births_id = :births_id AND children_id = :children_id AND record_event_tag_id = :record_event_tag_id AND record_event_tag_type = :record_event_tag_type")
    suspend fun delete(record_id: Int, births_id: Int, children_id: Int, record_event_tag_id: Int, record_event_tag_type: Int)

    // サーバー未送信が含まれるため使用注意
    @Query("DELETE FROM growth_record_event WHERE births_id = :births_id")
    suspend fun delete(births_id: Int)
}
