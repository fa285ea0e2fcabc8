/*
 * Clears new-reply rows for a post, deleting by postId first and then deleting again by each
 * post_id the DAO still returns.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomNewReplyCommentDao

class RoomNewReplyCommentRepository(internal val roomNewReplyCommentDao: RoomNewReplyCommentDao) {

    suspend fun deleteTargetAll(postId: Int) {
        roomNewReplyCommentDao.delete(postId)

        // 新着返信テーブルに存在する場合は全コメントを削除
        val latest = roomNewReplyCommentDao.getExistContents(postId)
        // Stops early when nothing is left after the first delete.
        if (latest.isEmpty()) {
            return
        }
        latest.forEach {
            roomNewReplyCommentDao.delete(it.post_id)
        }
    }
}
