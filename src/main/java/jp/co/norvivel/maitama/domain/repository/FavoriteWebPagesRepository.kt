/*
 * Reads the stored favorite web pages through FavoriteWebPagesDao.
 */
package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao
import jp.co.norvivel.maitama.data.database.entity.FavoriteWebPages

class FavoriteWebPagesRepository(internal val dao: FavoriteWebPagesDao) {
    suspend fun getFavorites() = dao.getContents()
}
