package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** イベントタグ情報型. */
@Entity
data class GrowthRecordEventTagsUser(
    /** イベントタグ[1]. */
    @PrimaryKey @ColumnInfo val id: Int,
    /** イベントタグ[2]. */
    @ColumnInfo val category: Int,
    /** イベントタグ[3]. */
    @ColumnInfo val event_tag: String,
    /** 月齢選択タイプ. */
    @ColumnInfo var month_type: Int = -1,
    /** 月数. */
    @ColumnInfo var month: Int = 0,
    /** 作成日. */
    @ColumnInfo var created_date: String = ""
)
