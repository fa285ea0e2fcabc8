package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entityお気に入り
 * pageTitle: ページタイトル
 * pageUrl: URL
 */
@Entity
data class FavoriteWebPages(
    @PrimaryKey @ColumnInfo val id: Long,
    @ColumnInfo val pageTitle: String,
    @ColumnInfo val pageUrl: String
)
