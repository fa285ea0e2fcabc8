/*
 * Room entity where each row stores one growth record entry and links a record, a birth and a
 * child to a tag. The tag is identified by its id, category and type. Each row can also hold an
 * optional image, separate mama and papa comments, and a year, month and day. Each column takes
 * its name from its property.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 成長記録登録マスター
 */
@Entity
data class GrowthRecordEventMaster(
    /** 成長記録登録ID */
    @PrimaryKey
    @ColumnInfo
    val id: Int,
    /** 成長記録 ID */
    @ColumnInfo
    val record_id: Int,
    /** 出産マスターID */
    @ColumnInfo
    val births_id: Int,
    /** 赤ちゃんマスターID */
    @ColumnInfo
    val children_id: Int = 0,
    /** 成長記録タグID */
    @ColumnInfo
    val record_event_tag_id: Int,
    /** 成長記録タグカテゴリ */
    @ColumnInfo
    val record_event_tag_category: Int,
    /** 成長記録タグ種別 */
    @ColumnInfo
    val record_event_tag_type: Int,
    /** 成長記録添付画像 */
    @ColumnInfo
    var record_event_image: ByteArray? = null,
    /** ママのコメント */
    @ColumnInfo
    var record_event_mama_comment: String = "",
    /** パパのコメント */
    @ColumnInfo
    var record_event_papa_comment: String = "",
    /** タグ年 */
    @ColumnInfo
    var record_event_year: Int = 0,
    /** タグ月 */
    @ColumnInfo
    var record_event_month: Int = 0,
    /** タグ日 */
    @ColumnInfo
    var record_event_day: Int = 0
) {

    /**
     * Codes stored in record_event_tag_type (0 for preset tags, 1 for user-registered tags) and in
     * record_event_tag_category (0 for user-registered tags).
     */
    companion object {
        /** タグ種別 プリセット */
        const val VALUE_TAG_TYPE_PRESET = 0;
        /** タグ種別 ユーザ登録 */
        const val VALUE_TAG_TYPE_USER = 1;

        /** タグカテゴリ種別 ユーザ登録 */
        const val VALUE_CATEGORY_TYPE_USER = 0;
    }

}
