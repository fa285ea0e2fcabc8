package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomCommentUnreadDao

/**
 * Holds RoomCommentUnreadDao but declares no methods of its own.
 */
class RoomCommentUnreadRepository(private val roomCommentUnreadDao: RoomCommentUnreadDao) {
}
