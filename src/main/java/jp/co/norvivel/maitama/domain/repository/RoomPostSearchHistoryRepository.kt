package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.RoomPostSearchHistoryDao

class RoomPostSearchHistoryRepository(private val roomPostSearchHistoryDao: RoomPostSearchHistoryDao) {
}
