/*
 * Adds, removes and queries RoomMaster rows keyed by a content type and content id pair.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomMasterDao
import jp.co.norvivel.maitama.data.database.entity.RoomMaster

class RoomMasterRepository(private val roomMasterDao: RoomMasterDao) {
    suspend fun insertRoomMaster(contentType: Int, contentId: Int) {
        // Only the type and id come from the caller; the first field is always 0 and the last is
        // null.
        val master = RoomMaster(0, contentType, contentId, null)
        roomMasterDao.insert(master)
    }

    /**
     * Matches rows by the same type and id pair that insertRoomMaster stored.
     */
    suspend fun deleteRoomMaster(contentType: Int, contentId: Int) {
        roomMasterDao.delete(contentType, contentId)
    }

    suspend fun getExistContents(contentType: Int, contentId: Int) =
        roomMasterDao.getExistContents(contentType, contentId)

}
