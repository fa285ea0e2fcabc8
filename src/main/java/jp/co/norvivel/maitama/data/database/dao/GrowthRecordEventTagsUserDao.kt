/*
 * Manages user-made event tags in growth_record_event_tags_user, looked up by id alone or by id
 * together with category and event_tag.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser

@Dao
interface GrowthRecordEventTagsUserDao {
    // クエリ
    @Query("SELECT * FROM growth_record_event_tags_user")
    suspend fun getContents(): List<GrowthRecordEventTagsUser>

    /**
     * Returns every row with this id. The three-part overload narrows the result to one category
     * and one tag text.
     */
    @Query("SELECT * FROM growth_record_event_tags_user WHERE id = :id")
    suspend fun getExistContents(id: Int): List<GrowthRecordEventTagsUser>?

    @Query("SELECT * FROM growth_record_event_tags_user WHERE id = :id AND category = :category AND event_tag = :event_tag")
    suspend fun getExistContents(id: Int, category: Int, event_tag: String): List<GrowthRecordEventTagsUser>?

    // 更新
    @Insert
    suspend fun insert(content: GrowthRecordEventTagsUser): Long

    /**
     * Writes category, tag text, month_type, month and created_date for every row with this id.
     * Setting id to itself changes nothing.
     */
    @Query("UPDATE growth_record_event_tags_user SET id = :id, category = :category, event_tag = :event_tag, month_type = :month_type, month = :month, created_date = :created_date WHERE id = :id")
    suspend fun update(id: Int, category: Int, event_tag: String, month_type: Int, month: Int, created_date: String)

    /**
     * All three values must match, so an event_tag that has since been edited deletes nothing.
     */
    @Query("DELETE FROM growth_record_event_tags_user WHERE id = :id AND category = :category AND event_tag = :event_tag")
    suspend fun delete(id: Int, category: Int, event_tag: String)
}
