package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 読み取り済みWebページテーブル
 */
@Entity
data class ReadWebPages(
    @PrimaryKey
    @ColumnInfo
    val id: Long,

    @ColumnInfo
    val pageTitle: String,

    @ColumnInfo
    val pageUrl: String,

    @ColumnInfo
    val readAt: String
)
