/*
 * Loads a record page's data and returns it through the Ref holders passed in, so callers read
 * contentsRef, recordListRef and the four masterIdRef values after load returns. The growth record
 * list falls back to defaults built by the activity, and four master ids are then looked up for
 * the current birth.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser
import kotlin.jvm.internal.Ref

data class RecordPageLoader3(
    val contentsRef: Ref.ObjectRef<List<GrowthRecordEventTagsUser>>,
    val activity: MainActivity,
    val recordListRef: Ref.ObjectRef<List<GrowthRecordMaster>>,
    val masterIdRef1: Ref.IntRef,
    val masterIdRef2: Ref.IntRef,
    val masterIdRef3: Ref.IntRef,
    val masterIdRef4: Ref.IntRef
) {

    suspend fun load() {

        contentsRef.element = activity.growthRecordEventTagsUserRepository.getContents()

        // A missing birth, or a birth without an id, gives birthId 0, and every query below uses
        // it.
        val birthId = activity.birthWithChildren?.birth?.id?.toInt() ?: 0

        // Fall back to the default masters when none exist for this birth
        val mainActivity = activity
        var existContents = mainActivity.growthRecordMasterRepository.getExistContents(birthId)
        if (existContents.isEmpty()) {
            val defaultContents = ArrayList<GrowthRecordMaster>()
            mainActivity.addDefaultGrowthRecordMasters(defaultContents, birthId)
            existContents = defaultContents
        }
        recordListRef.element = existContents

        // Each lookup throws if the repository returns null (through !!) or an empty list (through
        // first()), so load stops before any later ref is set.
        masterIdRef1.element = activity.growthRecordMasterRepository.getExistContents(1,0,birthId)!!.first().id
        masterIdRef2.element = activity.growthRecordMasterRepository.getExistContents(10,0,birthId)!!.first().id
        masterIdRef3.element = activity.growthRecordMasterRepository.getExistContents(1,1,birthId)!!.first().id
        masterIdRef4.element = activity.growthRecordMasterRepository.getExistContents(25,1,birthId)!!.first().id
    }
}
