/*
 * Immutable copy of an event category master row. It is built from the Realm model by two
 * CreateFromRealmModel overloads, one for a single object and one for a list.
 */
package jp.co.norvivel.maitama.data.database.entity

/**
 * イベントカテゴリマスター
 */
data class GrowthRecordEventCategoryMasterData(
    /** カテゴリID */
    val category_id:Int,

    /** カテゴリ名 */
    val category_name:String
)
{
    companion object{
        /**
         * RealmModelから作成
         */
        fun CreateFromRealmModel(realmModel: GrowthRecordEventCategoryMasterModel): GrowthRecordEventCategoryMasterData{
            // Copies the id and name into a new data object that holds no reference to the Realm
            // model.
            return GrowthRecordEventCategoryMasterData(realmModel.category_id, realmModel.category_name)
        }

        /**
         * RealmModelから作成
         */
        fun CreateFromRealmModel(realmModelList: List<GrowthRecordEventCategoryMasterModel>): List<GrowthRecordEventCategoryMasterData>{
            // Converts each element in list order through the single-object overload. An empty
            // input list gives an empty result.
            var ret = mutableListOf<GrowthRecordEventCategoryMasterData>()
            realmModelList.forEach {
                ret.add(CreateFromRealmModel(it))
            }
            return ret
        }
    }
}
