/*
 * Keeps room_master rows, keyed in these queries by post_type together with post_id, and lists
 * them oldest first by date.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.RoomMaster

@Dao
interface RoomMasterDao {

    @Query("SELECT * FROM room_master ORDER BY date ASC")
    suspend fun getContents(): List<RoomMaster>

    /**
     * Both parts are needed: the same post_id under another post_type is a separate entry, and
     * delete uses the same pair.
     */
    @Query("SELECT * FROM room_master WHERE post_type = :post_type AND post_id = :post_id")
    suspend fun getExistContents(post_type: Int, post_id: Int): List<RoomMaster>

    @Insert
    suspend fun insert(content: RoomMaster): Long

    @Query("DELETE FROM room_master WHERE post_type = :post_type AND post_id = :post_id")
    suspend fun delete(post_type: Int, post_id: Int)

}
