package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthContentDao

class GrowthContentRepository(private val dao: GrowthContentDao) {
}
