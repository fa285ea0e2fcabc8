/*
 * Plain copy of a Realm tag master row, with an added mutable isSelect flag, built from Realm
 * models by the companion factories.
 */
package jp.co.norvivel.maitama.data.database.entity

data class GrowthRecordEventTagMasterData(
    val id: Int,
    val category: Int,
    val event_tag: String,
    val month_type: Int,
    var isSelect: Boolean
) {

    companion object {

        /**
         * Maps each model in order into a new list, so an empty input gives an empty list.
         */
        fun CreateFromRealmModel(realmModelList: List<GrowthRecordEventTagMasterModel>) : List<GrowthRecordEventTagMasterData> {

            val ret = ArrayList<GrowthRecordEventTagMasterData>()
            for (model: GrowthRecordEventTagMasterModel in realmModelList) {

                ret.add(GrowthRecordEventTagMasterData.CreateFromRealmModel(model))

            }

            return ret
        }

        /**
         * Copies the four fields, and isSelect always starts as false.
         */
        fun CreateFromRealmModel(realmModel: GrowthRecordEventTagMasterModel) : GrowthRecordEventTagMasterData {

            return GrowthRecordEventTagMasterData(
                realmModel.id,
                realmModel.category,
                realmModel.event_tag,
                realmModel.month_type,
                false
            )
        }
    }
}
