package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class GrowthRecordMaster(
    // 成長記録記録ID
    // 記録マスターの主キー
    @PrimaryKey @ColumnInfo val id: Int,
    // 出産ID
    @ColumnInfo val births_id: Int,
    // 子供ID
    @ColumnInfo val children_id: Int = 0,
    // 記録タイプ
    @ColumnInfo var record_type: Int = -1,
    // 画像データ
    // null許容
    @ColumnInfo var record_image: ByteArray? = null,
    // 身長
    // null不可
    // 小数点対応
    @ColumnInfo var height: Float = 0f,
    // 体重区分
    // 値：g or kg
    @ColumnInfo var weight_type: Int = -1,
    // 体重
    // null不可
    // 小数点対応
    @ColumnInfo var weight: Float = 0f,
    // 母コメント
    // null不可
    @ColumnInfo var mama_comment: String = "",
    // パパコメント
    // null不可
    @ColumnInfo var papa_comment: String = "",
    // 記録月
    // null不可
    @ColumnInfo var month: Int = 0,
    // 身長体重計測日(年)
    // 文字列
    @ColumnInfo var height_weight_record_year: String = "",
    // 身長体重計測日(月)
    // 文字列
    @ColumnInfo var height_weight_record_month: String = "",
    // 身長体重計測日（日）
    // 文字列
    @ColumnInfo var height_weight_record_day: String = ""
) {
    companion object {

        // 記録マスター：録数上限(レコード)
        // 振り返り：10/成長・子育て日記：25
        const val VALUE_RECORD_COUNT_PREGNANCY = 10
        const val VALUE_RECORD_COUNT_RAISE = 25

        // 記録マスター：記録タイプ
        // 振り返り：0/成長・子育て日記：1
        const val VALUE_BIRTH_TYPE_PREGNANCY = 0
        /**
         * The record_type default of -1 matches neither type, so an unset record belongs to
         * neither group.
         */
        const val VALUE_BIRTH_TYPE_RAISE = 1

        // 身長体重：体重区分（g/kg）
        // 初期値：-1
        // g：0/kg：1
        const val VALUE_WEIGHT_DEFAULT = -1
        /**
         * The weight_type default of -1 equals VALUE_WEIGHT_DEFAULT, meaning weight has no unit
         * yet.
         */
        const val VALUE_WEIGHT_G = 0
        const val VALUE_WEIGHT_KG = 1
    }
}
