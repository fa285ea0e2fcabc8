/*
 * Realm object for an event category master row. Its companion holds a category id for free input
 * and the field names as strings.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * イベントカテゴリマスター
 */
@RealmClass
open class GrowthRecordEventCategoryMasterModel : RealmObject() {
    companion object{
        /**
         * Category id marking the free-input category. It equals the default value of category_id,
         * so an unset id reads as free input.
         */
        const val VALUE_CATEGORY_FREE_INPUT = 0  // 自由入力

        // フィールド名
        const val fieldName_category_id: String = "category_id"
        /**
         * These strings must match the property names below.
         */
        const val fieldName_category_name: String = "category_name"
    }

    /** カテゴリID */
    var category_id: Int = 0

    /** カテゴリ名 */
    var category_name: String

    init {
        category_name = ""
    }
}
