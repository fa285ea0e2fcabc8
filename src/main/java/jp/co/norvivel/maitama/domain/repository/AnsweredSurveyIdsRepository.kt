package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.AnsweredSurveyIdsDao
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds

/**
 * Thin wrapper whose load and insert pass straight through to AnsweredSurveyIdsDao.
 */
class AnsweredSurveyIdsRepository(private val dao: AnsweredSurveyIdsDao) {

    suspend fun loadContents() = dao.getContents()

    suspend fun insert(content: AnsweredSurveyIds) = dao.insert(content)


}
