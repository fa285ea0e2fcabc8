/*
 * Stores a read_date per post_id in comment_read_date, and reads and updates it by post_id.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread

@Dao
interface RoomCommentUnreadDao {

    @Query("SELECT * FROM comment_read_date ORDER BY id DESC")
    suspend fun getContents(): List<RoomCommentUnread>

    @Query("SELECT * FROM comment_read_date WHERE post_id = :post_id")
    suspend fun getExistContents(post_id: Int): List<RoomCommentUnread>?

    @Insert
    suspend fun insert(content: RoomCommentUnread): Long

    /**
     * Also writes id, so every row of that post ends up with the same id and read_date.
     */
    @Query("UPDATE comment_read_date SET id = :id, post_id = :post_id, read_date = :read_date WHERE post_id = :post_id")
    suspend fun update(id: Int, post_id: Int, read_date: String)

    /**
     * Deletes only when id, post_id and read_date all equal the stored values, so a stale
     * read_date removes nothing.
     */
    @Query("DELETE FROM comment_read_date WHERE id = :id AND post_id = :post_id AND read_date = :read_date")
    suspend fun delete(id: Int, post_id: Int, read_date: String)

}
