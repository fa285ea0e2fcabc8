package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomMuteUserDao

class RoomMuteUserRepository(private val roomMuteUserDao: RoomMuteUserDao) {

    suspend fun isMute(userId: String): Boolean {
        // Muted whenever any row matches userId; no rows gives false.
        return roomMuteUserDao.getExistContents(userId).isNotEmpty()
    }

}
