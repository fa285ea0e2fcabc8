/*
 * Defines a Room table where each row is one dated care entry, with two float values and two
 * comment strings. The companion constants are the integer codes stored in birth_type and
 * record_type, but the entity never checks stored values against them.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CareRecordMaster (
    @PrimaryKey @ColumnInfo val id: Int,
    @ColumnInfo val births_id: Int,
    @ColumnInfo val children_id: Int = 0,
    @ColumnInfo var birth_type: Int = -1,
    @ColumnInfo var share_children_index: Int? = null,
    @ColumnInfo var share_care_record_id: Int? = null,
    @ColumnInfo var record_type: Int = 0,
    @ColumnInfo var time: String = "",
    @ColumnInfo var contents1: Float = 0f,
    @ColumnInfo var contents2: Float = 0f,
    @ColumnInfo var mama_comment: String = "",
    @ColumnInfo var papa_comment: String = "",
    @ColumnInfo var record_year: String = "",
    @ColumnInfo var record_month: String = "",
    @ColumnInfo var record_day: String = "",
    @ColumnInfo var is_not_updated: Int? = 0,
    @ColumnInfo var is_deleted_share_care_record: Int? = 0
) {
    companion object {
        /**
         * birth_type defaults to -1, which matches neither of these codes.
         */
        const val VALUE_BIRTH_TYPE_PREGNANCY = 0
        const val VALUE_BIRTH_TYPE_RAISE = 1

        /**
         * Record type codes run from 1 to 13 with no gaps, so the record_type default of 0 matches
         * none of them.
         */
        const val VALUE_RECORD_TYPE_BREAST_MILK = 1
        const val VALUE_RECORD_TYPE_MILK = 2
        const val VALUE_RECORD_TYPE_SLEEP = 3
        const val VALUE_RECORD_TYPE_WAKE_UP = 4
        const val VALUE_RECORD_TYPE_POOP = 5
        const val VALUE_RECORD_TYPE_PEE = 6
        const val VALUE_RECORD_TYPE_BATH = 7
        const val VALUE_RECORD_TYPE_BODY_TEMPERATURE = 8
        const val VALUE_RECORD_TYPE_FETAL_MOVEMENT = 9
        const val VALUE_RECORD_TYPE_COMMENT = 10
        const val VALUE_RECORD_TYPE_MILKING = 11
        const val VALUE_RECORD_TYPE_FOOD = 12
        const val VALUE_RECORD_TYPE_MEDICINE = 13


    }
}
