/*
 * Room entity that stores one row per id, pairing an integer theme_id with a confirm_date string.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NoteDialog(
    @PrimaryKey @ColumnInfo val id: Int,
    @ColumnInfo val theme_id: Int,
    @ColumnInfo val confirm_date: String)
