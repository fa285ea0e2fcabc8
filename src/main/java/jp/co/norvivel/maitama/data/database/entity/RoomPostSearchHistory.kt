package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * トークテーマ検索履歴
 *
 * @param id ID
 * @param search_at 検索日
 * @param search_word 検索ワード
 * @param theme_id テーマID
 *
 */
@Entity
data class RoomPostSearchHistory(
    @PrimaryKey @ColumnInfo val id: Int,
    @ColumnInfo val search_at: String,
    @ColumnInfo val search_word: String,
    @ColumnInfo val theme_id: Int
)
