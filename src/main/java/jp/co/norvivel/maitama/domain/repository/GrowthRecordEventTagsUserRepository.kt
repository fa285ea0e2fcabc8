package jp.co.norvivel.maitama.domain.repository

import jp.co.norvivel.maitama.data.database.dao.GrowthRecordEventTagsUserDao

class GrowthRecordEventTagsUserRepository(private val dao: GrowthRecordEventTagsUserDao) {
}
