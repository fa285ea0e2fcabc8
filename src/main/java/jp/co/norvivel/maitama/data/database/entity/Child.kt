package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity子供
 */
@Entity
data class Child(
    @PrimaryKey @ColumnInfo val id: Long = 0,
    @ColumnInfo var birthsId: Long = 0,
    @ColumnInfo var enabled: Int? = 1,
    @ColumnInfo var name: String
)
