/*
 * Looks up, inserts and updates read-date rows for a post, delegating each call unchanged to the
 * DAO.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomCommentUnreadDao
import jp.co.norvivel.maitama.data.database.entity.RoomCommentUnread

/**
 * The read dates of threads (comment_read_date), over RoomCommentUnreadDao.
 */
class RoomCommentUnreadRepository(internal val roomCommentUnreadDao: RoomCommentUnreadDao) {
    suspend fun getExistContents(post_id: Int) = roomCommentUnreadDao.getExistContents(post_id)
    suspend fun insert(content: RoomCommentUnread) = roomCommentUnreadDao.insert(content)
    /**
     * Needs both the row id and post_id, so a caller usually reads the row with getExistContents
     * first and inserts only when nothing is found.
     */
    suspend fun update(id: Int, post_id: Int, read_date: String) = roomCommentUnreadDao.update(id, post_id, read_date)
}
