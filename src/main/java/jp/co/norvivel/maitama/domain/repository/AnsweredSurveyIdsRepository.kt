package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.AnsweredSurveyIdsDao

/**
 * Thin wrapper whose load passes straight through to AnsweredSurveyIdsDao.
 */
class AnsweredSurveyIdsRepository(private val dao: AnsweredSurveyIdsDao) {

    suspend fun loadContents() = dao.getContents()


}
