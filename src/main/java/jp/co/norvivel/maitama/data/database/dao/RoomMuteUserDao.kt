/*
 * Keeps muted user ids in mute_user. user_id is passed as a String, so lookups and deletes need
 * the exact stored text, and delete removes every row with that id.
 */
package jp.co.norvivel.maitama.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser

@Dao
interface RoomMuteUserDao {

    @Query("SELECT * FROM mute_user ORDER BY user_id DESC")
    suspend fun getContents(): List<RoomMuteUser>

    @Query("SELECT * FROM mute_user WHERE user_id = :user_id")
    suspend fun getExistContents(user_id: String): List<RoomMuteUser>?

    @Insert
    suspend fun insert(content: RoomMuteUser): Long

    @Query("DELETE FROM mute_user WHERE user_id = :user_id")
    suspend fun delete(user_id: String)

}
