/*
 * Room entity storing one row per id, each pairing a post_id with a read_date.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name defaults to the class name, and dates are kept as plain strings.
 */
@Entity
data class RoomCommentUnread(
        @PrimaryKey @ColumnInfo val id: Int,
        @ColumnInfo val post_id: Int,
        @ColumnInfo val read_date: String
)
