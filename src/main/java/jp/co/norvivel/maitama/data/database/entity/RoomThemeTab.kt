package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 妊娠機関タブ情報
 *
 * @param id ID
 * @param theme_id テーマID
 * @param tab_order 表示順序
 * @param tab_display 表示フラグ
 *
 */
@Entity
data class RoomThemeTab(
    @PrimaryKey @ColumnInfo val id: Int,
    @ColumnInfo val theme_id: Int,
    @ColumnInfo val tab_order: Int,
    @ColumnInfo val tab_display: Int
)
