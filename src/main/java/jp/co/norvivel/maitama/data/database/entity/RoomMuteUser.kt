/*
 * Room entity holding a user's id string, name and profile image URL under an integer key.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key is a separate Int id, so nothing here stops one user_id from appearing in
 * several rows.
 */
@Entity
data class RoomMuteUser(
        @PrimaryKey @ColumnInfo val id: Int,
        @ColumnInfo val user_id: String,
        @ColumnInfo val user_name: String,
        @ColumnInfo val profile_image_url: String
)
