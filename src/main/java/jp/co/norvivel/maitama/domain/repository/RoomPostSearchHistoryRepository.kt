/*
 * Reads, adds, updates and removes post-search history rows, passing each call directly to
 * RoomPostSearchHistoryDao.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao
import jp.co.norvivel.maitama.data.database.entity.RoomPostSearchHistory

class RoomPostSearchHistoryRepository(internal val roomPostSearchHistoryDao: RoomPostSearchHistoryDao) {
    suspend fun getContents() = roomPostSearchHistoryDao.getContents()
    suspend fun insert(content: RoomPostSearchHistory) = roomPostSearchHistoryDao.insert(content)
    /**
     * Rewrites only the search time and theme of the row with this id, so a repeated search can
     * reuse an existing row instead of inserting a new one.
     */
    suspend fun update(id: Int, search_at: String, theme_id: Int) = roomPostSearchHistoryDao.update(id, search_at, theme_id)
    suspend fun delete(id: Int) = roomPostSearchHistoryDao.delete(id)
}
