/*
 * Gives read access to the stored read web pages by passing getContents through to
 * ReadArticlePagesDao.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.ReadArticlePagesDao
import jp.co.norvivel.maitama.data.database.entity.ReadWebPages

class ReadWebPagesRepository(internal val readArticlePagesDao: ReadArticlePagesDao) {
    suspend fun getContents() = readArticlePagesDao.getContents()
}
