package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.FavoriteWebPagesDao

class FavoriteWebPagesRepository(private val dao: FavoriteWebPagesDao) {
}
