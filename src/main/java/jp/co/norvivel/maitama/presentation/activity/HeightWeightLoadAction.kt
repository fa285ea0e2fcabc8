/*
 * Loads the enabled birth, then looks up the record at targetRecordId for it, returning the birth
 * ID (0 when none) paired with the first match or null.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster

/** データ読み込み。誕生IDと既存の記録（無ければ null）を返す */
internal suspend fun HeightWeightSettingsActivity.loadBirthAndExistingRecord(): Pair<Int, GrowthRecordMaster?> {
    // This must run first, because birthId is read from the currentBirth stored here.
    currentBirth = birthRepository.value.birthDao.getEnabledBirth()
    val birthId = currentBirth?.birth?.id?.toInt() ?: 0
    val growthData = growthRecordMasterRepository.value.growthRecordMasterDao
        .getExistContents(targetRecordId, birthId)
    var sameData: GrowthRecordMaster? = null
    if (growthData.isNotEmpty()) {
        sameData = growthData.first()
    }
    return Pair(birthId, sameData)
}
