/*
 * Room entity for one growth content master row, whose fields other than id are also bound to
 * snake-case JSON keys through Jackson. The id is the table's primary key. The url is the only
 * nullable value.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 成長記録コンテンツマスタ
 */
@Entity
data class GrowthContent(
    @PrimaryKey
    @ColumnInfo
    val id: Long,
    @JsonProperty("birth_type")
    @ColumnInfo
    val birthType: Int,
    @JsonProperty("week_or_month")
    @ColumnInfo
    val weekOrMonth: Int,
    @JsonProperty("position")
    @ColumnInfo
    val position: Int,
    @JsonProperty("color")
    @ColumnInfo
    val color: Int,
    @JsonProperty("title")
    @ColumnInfo
    val title: String,
    @JsonProperty("url")
    @ColumnInfo
    val url: String?,
    @JsonProperty("browser_type")
    @ColumnInfo
    val browserType: Int
) {
    /**
     * Named values for birthType: 0 for pregnancy and 1 for raising. Nothing in the class limits
     * birthType to these two.
     */
    companion object {
        const val BIRTH_TYPE_PREGNANCY = 0
        const val BIRTH_TYPE_RAISE = 1
    }
}
