package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTag
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Saves one selected preset tag of the selection screen as an event of its month's record, as EventDetailActivity saves
 * one: a GrowthRecordEventMaster of the birth [childId]. A tag the record already holds is not stored twice. The save
 * runs in a scope of its own, as the screen finishes right after starting it.
 */
class RecordTagSaver(
    private val activity: EventSelectionActivity,
    private val tagItem: GrowthRecordEventTag,
    private val childId: Int
) {
    fun launch() = MainScope().launch {
        val repository = activity.growthRecordEventRepository
        val type = GrowthRecordEventMaster.VALUE_TAG_TYPE_PRESET
        if (repository.getExistContents(tagItem.recordId, childId, tagItem.tagId, type).isNullOrEmpty()) {
            repository.insert(
                GrowthRecordEventMaster(0, tagItem.recordId, childId, 0, tagItem.tagId, tagItem.category, type)
            )
        }
    }
}
