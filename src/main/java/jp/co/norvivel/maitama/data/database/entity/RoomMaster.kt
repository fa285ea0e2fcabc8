/*
 * Room entity linking each integer id to a post_type and post_id, plus an optional survey_index.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * survey_index is the only nullable column, so rows may leave it null.
 */
@Entity
data class RoomMaster(
        @PrimaryKey @ColumnInfo val id: Int,
        @ColumnInfo val post_type: Int,
        @ColumnInfo val post_id: Int,
        @ColumnInfo val survey_index: Int?
)
