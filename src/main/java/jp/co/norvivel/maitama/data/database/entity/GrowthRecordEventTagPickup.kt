/*
 * Realm-stored pickup entry for an event tag, identified by id together with category and carrying
 * month type, month, priority and view type. The companion object holds the accepted values for
 * those fields, field-name strings equal to the property names, and a format key built from the id
 * and category names. A new object starts with -1 in every field except id.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass
open class GrowthRecordEventTagPickup() : RealmObject() {

    //<--------------------------------- 実体変数定義 --------------------------------->
    /** カテゴリID。 */
    var id: Int = 0
    /** カテゴリー。 */
    var category: Int = 0
    /** 「月齢選択タイプ」。 */
    var month_type: Int = 0
    /** 月数。 */
    var month: Int = 0
    /** 優先フラグ。 */
    var tag_priority: Int = 0
    /** 「ピックアップタイプ」。 */
    var tag_view_type: Int = 0

    //<--------------------------------- コンストラクタ --------------------------------->
    init {
        // -1 replaces the default 0 because 0 is itself a valid value (VALUE_MONTH_TYPE_PREGNANCY
        // and VALUE_VIEW_TYPE_ALL_ONLY), so an unset field can be told apart from one that was
        // set.
        this.category = -1
        this.tag_priority = -1
        this.tag_view_type = -1
        this.month_type = -1
        this.month = -1
    }

    /**
     * KEY_TAG_ID_CATEGORY expands to the format "id%s_category%s", so formatting it with 5 and 2
     * yields "id5_category2".
     */
    companion object {
        /** 出産前. */
        const val VALUE_MONTH_TYPE_PREGNANCY = 0
        /** 育児中. */
        const val VALUE_MONTH_TYPE_RAISE = 1

        /** 主. */
        const val VALUE_PRIORITY_MAIN = 1
        /** 従. */
        const val VALUE_PRIORITY_SUB = 2

        /**
         * Accepted values for tag_view_type.
         */
        const val VALUE_VIEW_TYPE_ALL_ONLY = 0
        const val VALUE_VIEW_TYPE_APPEAR_ONCE = 1
        const val VALUE_VIEW_TYPE_APPEAR_CONTINUOUS = 2


        /** カテゴリID. */
        const val fieldName_id = "id"
        /** カテゴリー. */
        const val fieldName_category = "category"
        /** 「月齢選択タイプ」. */
        const val fieldName_month_type = "month_type"
        /** 月数. */
        const val fieldName_month = "month"
        /** 優先フラグ. */
        const val fieldName_tag_priority = "tag_priority"
        /** 「ピックアップタイプ」. */
        const val fieldName_tag_view_type = "tag_view_type"

        /** id・カテゴリーキー. */
        const val KEY_TAG_ID_CATEGORY = fieldName_id + "%s" + "_" + fieldName_category + "%s"
    }
}
