package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren

/**
 * Only reloads the children held in birthWithChildren. It suspends, so it must be called from a
 * coroutine.
 */
internal suspend fun CareRecordActivity.deleteBirthRecordsOnResume() {
    reloadChildren(birthWithChildren)
}

/**
 * Reads the same birth again, so its children reflect the database.
 */
private suspend fun CareRecordActivity.reloadChildren(current: BirthWithChildren?) {
    birthWithChildren = current?.let { birthRepository.getBirth(it.birth.id) }
}
