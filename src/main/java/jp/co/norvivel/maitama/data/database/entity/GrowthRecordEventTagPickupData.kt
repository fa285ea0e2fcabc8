/*
 * Turns Realm pickup entries into plain data objects and fills event_tag by looking up the master
 * record with the same id and category. isSelect always starts false. The list overload calls the
 * single-entry overload once per element, and each of those calls opens and closes its own default
 * Realm instance.
 */
package jp.co.norvivel.maitama.data.database.entity

import io.realm.Realm

/** 育児記録のイベントタグのピックアップデータ. */
data class GrowthRecordEventTagPickupData(
    /** カテゴリID. */
    val id: Int,
    /** カテゴリー. */
    val category: Int,
    /** 「月齢選択タイプ」. */
    val month_type: Int,
    /** 月数. */
    val month: Int,
    /** 優先フラグ. */
    val tag_priority: Int,
    /** 「ピックアップタイプ」. */
    val tag_view_type: Int,
    /** イベントタグ. */
    val event_tag: String,
    /** 選択状態. */
    var isSelect: Boolean
) {
    /**
     * ピックアップデータを作成する。
     */
    companion object {
        /**
         * Keeps the input order, and returns an empty list for an empty input.
         */
        fun CreateFromRealmModel(realmModelList: List<GrowthRecordEventTagPickup>): List<GrowthRecordEventTagPickupData> {
            val dataList = mutableListOf<GrowthRecordEventTagPickupData>()
            for (model in realmModelList) {
                dataList.add(CreateFromRealmModel(model))
            }
            return dataList
        }

        fun CreateFromRealmModel(realmModel: GrowthRecordEventTagPickup): GrowthRecordEventTagPickupData {
            // Opens a default Realm on the calling thread, which is closed again at the end of
            // this call.
            val realm = Realm.getDefaultInstance()
            val query = realm.where(GrowthRecordEventTagMasterModel::class.java)
            // Both id and category must match, so a master row with this id but another category
            // is not used.
            query.equalTo("id", realmModel.id)
            query.equalTo("category", realmModel.category)
            val result = query.findFirst() as GrowthRecordEventTagMasterModel?

            // マスタに該当がなければ空文字
            val tags = result?.event_tag ?: ""
            // Closed only after event_tag has been copied into tags, because a managed object's
            // fields cannot be read once its Realm is closed.
            realm.close()
            return GrowthRecordEventTagPickupData(realmModel.id, realmModel.category,
                realmModel.month_type, realmModel.month, realmModel.tag_priority,
                realmModel.tag_view_type, tags,false)
        }
    }
}
