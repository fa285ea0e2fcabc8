package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.ReadArticlePagesDao

/**
 * Holds ReadArticlePagesDao but declares no methods of its own.
 */
class ReadWebPagesRepository(private val readArticlePagesDao: ReadArticlePagesDao) {
}
