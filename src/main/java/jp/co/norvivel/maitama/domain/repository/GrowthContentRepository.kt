/*
 * Bulk-inserts, deletes all and reads growth content through GrowthContentDao. Reads are filtered
 * by birth type and week or month.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao
import jp.co.norvivel.maitama.data.database.entity.GrowthContent

class GrowthContentRepository(internal val dao: GrowthContentDao) {
    suspend fun insertAll(contents: List<GrowthContent>) = dao.insertAll(contents)
    suspend fun deleteAll() = dao.deleteAll()
    suspend fun getContents(birthType: Int, weekOrMonth: Int) = dao.getContents(birthType, weekOrMonth)
}
