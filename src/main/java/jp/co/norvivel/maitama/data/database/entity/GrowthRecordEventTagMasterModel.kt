/*
 * Realm model for tag master rows; the companion holds its field names as strings for use in
 * queries.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class GrowthRecordEventTagMasterModel : RealmObject() {

    var category: Int = 0
    var event_tag: String = ""
    var id: Int = 0
    var month_type: Int = 0

    // 定義プロパティ、テーブルカラム

    companion object{
        const val fieldName_category = "category"
        const val fieldName_event_tag = "event_tag"
        const val fieldName_id = "id"
        const val fieldName_month_type = "month_type"
    }

    /**
     * Runs after the property initialisers, so a new object has category and month_type set to -1
     * rather than 0.
     */
    init{
        category = -1
        event_tag = ""
        month_type = -1
    }
}
