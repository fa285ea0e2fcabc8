/*
 * Answers whether a user id is muted and lists the muted users from RoomMuteUserDao.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao
import jp.co.norvivel.maitama.data.database.entity.RoomMuteUser

class RoomMuteUserRepository(internal val roomMuteUserDao: RoomMuteUserDao) {

    suspend fun isMute(userId: String): Boolean {
        // A null result and an empty result both count as not muted.
        return !roomMuteUserDao.getExistContents(userId).isNullOrEmpty()
    }

    suspend fun getContents() = roomMuteUserDao.getContents()
}
