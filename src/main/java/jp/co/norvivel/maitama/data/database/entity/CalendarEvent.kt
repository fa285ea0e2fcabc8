/*
 * Defines a Room table of calendar events, each tied to a child's birth record through birthsId,
 * with the date stored as separate year, month and day integers. The kind of event is an integer
 * code rather than text. The companion object holds the codes, which run from 10 to 110 in steps
 * of 10, and turns a code into its Japanese label.
 */
package jp.co.norvivel.maitama.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * カレンダーのイベントを扱うデータモデル
 */
@Entity
data class CalendarEvent constructor(

    /**
     * ID
     */
    @PrimaryKey
    @ColumnInfo
    val id: Long,

    @ColumnInfo
    val birthsId: Long, // Birthがもつうちの子のID

    /**
     * 年
     */
    @ColumnInfo
    val year: Int,

    /**
     * 月
     */
    @ColumnInfo
    val month: Int,

    /**
     * 日
     */
    @ColumnInfo
    val day: Int,

    @ColumnInfo
    val eventType: Int
) {

    /**
     * These values are what the eventType column stores, so changing one would remap rows that are
     * already saved.
     */
    companion object {
        // 「安産祈願」
        const val EVENT_TYPE_SAFE_DELIVERY = 10
        // 「産休」
        const val EVENT_TYPE_MATERNITY_LEAVE = 20
        // 「里帰り」
        const val EVENT_TYPE_RETURN_HOME = 30
        // 「予防接種」
        const val EVENT_TYPE_VACCINATION = 40
        // 「お食い初め」
        const val EVENT_TYPE_FIRST_MEAL = 50
        // 「お宮参り」
        const val EVENT_TYPE_OMIYAMAIRI = 60
        // 「誕生日」
        const val EVENT_TYPE_BIRTH_DAY = 70
        // 「健診」
        const val EVENT_TYPE_MEDICAL_CHECKUP = 80
        // 「病院」
        const val EVENT_TYPE_HOSPITAL = 90
        // 「記念日」
        const val EVENT_TYPE_ANNIVERSARY = 100
        // 「写真館」
        const val EVENT_TYPE_PHOTO_STUDIO = 110

        /**
         * @param eventType イベントのタイプ
         *
         * @return イベントのタイプをStringに変換した値
         */
        fun eventTypeString(eventType: Int): String {
            // For example, 60 matches the お宮参り branch, while an unlisted code such as 65 falls
            // through to else and returns an empty string.
            return when (eventType) {
                EVENT_TYPE_SAFE_DELIVERY -> "安産祈願"
                EVENT_TYPE_MATERNITY_LEAVE -> "産休"
                EVENT_TYPE_RETURN_HOME -> "里帰り"
                EVENT_TYPE_VACCINATION -> "予防接種"
                EVENT_TYPE_FIRST_MEAL -> "お食い初め"
                EVENT_TYPE_OMIYAMAIRI -> "お宮参り"
                EVENT_TYPE_BIRTH_DAY -> "誕生日"
                EVENT_TYPE_MEDICAL_CHECKUP -> "健診"
                EVENT_TYPE_HOSPITAL -> "病院"
                EVENT_TYPE_ANNIVERSARY -> "記念日"
                EVENT_TYPE_PHOTO_STUDIO -> "写真館"
                else -> {
                    ""
                }
            }
        }
    }
}
