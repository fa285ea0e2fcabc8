/*
 * Refreshes one master for a category and loads its events into the caller's Refs; masterRef must
 * already hold a master, because its id drives the first query.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import kotlin.jvm.internal.Ref

data class RecordPageLoader5(
    val activity: MainActivity,
    val masterRef: Ref.ObjectRef<GrowthRecordMaster>,
    val category: Int,
    val eventsRef: Ref.ObjectRef<List<GrowthRecordEventMaster>>
) {

    suspend fun load() {

        activity.growthRecordMasterRepository.getExistContents(masterRef.element.id, category)?.let {
            if (it.isNotEmpty())
                masterRef.element = it.first()
        }

        // Uses the id of the possibly replaced master, and a null result becomes an empty list.
        eventsRef.element = activity.growthRecordEventRepository.getExistContents(masterRef.element.id, category).orEmpty()
    }
}
