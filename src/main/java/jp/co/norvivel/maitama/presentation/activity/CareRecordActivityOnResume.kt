package jp.co.norvivel.maitama.presentation.activity

/**
 * Only reloads the children held in birthWithChildren. It suspends, so it must be called from a
 * coroutine.
 */
internal suspend fun CareRecordActivity.deleteBirthRecordsOnResume() {
    reloadChildren(birthWithChildren)
}
