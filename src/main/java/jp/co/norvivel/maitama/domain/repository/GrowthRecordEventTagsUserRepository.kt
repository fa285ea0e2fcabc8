/*
 * Reads, inserts, updates and deletes growth record event tag rows through
 * GrowthRecordEventTagsUserDao. Rows are addressed by id, category and event_tag.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordEventTagsUser

class GrowthRecordEventTagsUserRepository(internal val dao: GrowthRecordEventTagsUserDao) {
    suspend fun getContents() = dao.getContents()
    suspend fun getExistContents(id: Int) = dao.getExistContents(id)
    /**
     * A single Int selects the id-only lookup; three arguments add category and event_tag.
     */
    suspend fun getExistContents(id: Int, category: Int, event_tag: String) = dao.getExistContents(id, category, event_tag)
    suspend fun insert(content: GrowthRecordEventTagsUser) = dao.insert(content)
    suspend fun update(id: Int, category: Int, event_tag: String, month_type: Int, month: Int, created_date: String) = dao.update(id, category, event_tag, month_type, month, created_date)
    /**
     * delete and deleteById make the same DAO call.
     */
    suspend fun delete(id: Int, category: Int, event_tag: String) = dao.delete(id, category, event_tag)
    suspend fun deleteById(id: Int, category: Int, event_tag: String) = dao.delete(id, category, event_tag)
}
