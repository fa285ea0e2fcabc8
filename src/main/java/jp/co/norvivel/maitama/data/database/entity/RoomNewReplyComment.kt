/*
 * Room entity keyed by post_id, storing a target_id, theme_id, post_at time string and user_id per
 * row.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * post_id doubles as the primary key, so the table holds at most one row per post_id.
 */
@Entity
data class RoomNewReplyComment(
        @PrimaryKey @ColumnInfo val post_id: Int,
        @ColumnInfo val target_id: Int,
        @ColumnInfo val theme_id: Int,
        @ColumnInfo val post_at: String,
        @ColumnInfo val user_id: String
)
