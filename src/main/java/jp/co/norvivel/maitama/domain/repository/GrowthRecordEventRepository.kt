/*
 * Stores growth record events and their comments through GrowthRecordEventDao. The two update
 * methods unpack an entity into positional DAO arguments: the event's key fields, image and date,
 * plus the comment of just one parent. The remaining methods look events up, insert them, or
 * delete them by birth, record or tag ids.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventDao
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventMaster

class GrowthRecordEventRepository(internal val dao: GrowthRecordEventDao) {

    suspend fun updateMamaComment(growthRecordEventMaster: GrowthRecordEventMaster) {
        // Only record_event_mama_comment is passed, so a papa comment set on the entity does not
        // reach this DAO call.
        dao.updateMamaComment(
            growthRecordEventMaster.record_id,
            growthRecordEventMaster.births_id,
            growthRecordEventMaster.children_id,
            growthRecordEventMaster.record_event_tag_id,
            growthRecordEventMaster.record_event_tag_type,
            growthRecordEventMaster.record_event_image,
            growthRecordEventMaster.record_event_mama_comment,
            growthRecordEventMaster.record_event_year,
            growthRecordEventMaster.record_event_month,
            growthRecordEventMaster.record_event_day
        )
    }

    suspend fun updatePapaComment(growthRecordEventMaster: GrowthRecordEventMaster) {
        // Mirrors updateMamaComment using record_event_papa_comment; the arguments are positional
        // and must stay in the DAO's order.
        dao.updatePapaComment(
            growthRecordEventMaster.record_id,
            growthRecordEventMaster.births_id,
            growthRecordEventMaster.children_id,
            growthRecordEventMaster.record_event_tag_id,
            growthRecordEventMaster.record_event_tag_type,
            growthRecordEventMaster.record_event_image,
            growthRecordEventMaster.record_event_papa_comment,
            growthRecordEventMaster.record_event_year,
            growthRecordEventMaster.record_event_month,
            growthRecordEventMaster.record_event_day
        )
    }

    /**
     * These overloads differ by argument count: four, two or one Int.
     */
    suspend fun getExistContents(record_id: Int, births_id: Int, record_event_tag_id: Int, record_event_tag_type: Int) = dao.getExistContents(record_id, births_id, record_event_tag_id, record_event_tag_type)
    suspend fun getExistContents(record_id: Int, births_id: Int) = dao.getExistContents(record_id, births_id)
    suspend fun getExistContents(births_id: Int) = dao.getExistContents(births_id)
    /**
     * Filters a birth's events by record_event_tag_type.
     */
    suspend fun getExistUserEventContents(births_id: Int, record_event_tag_type: Int) = dao.getExistUserEventContents(births_id, record_event_tag_type)
    suspend fun insert(content: GrowthRecordEventMaster) = dao.insert(content)
    /**
     * delete with five ids and deleteById make the same DAO call.
     */
    suspend fun delete(record_id: Int, births_id: Int, children_id: Int, record_event_tag_id: Int, record_event_tag_type: Int) = dao.delete(record_id, births_id, children_id, record_event_tag_id, record_event_tag_type)
    suspend fun delete(births_id: Int) = dao.delete(births_id)
    suspend fun deleteById(record_id: Int, births_id: Int, children_id: Int, record_event_tag_id: Int, record_event_tag_type: Int) = dao.delete(record_id, births_id, children_id, record_event_tag_id, record_event_tag_type)
}
