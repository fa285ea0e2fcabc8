/*
 * Clears the record at targetRecordId for the current birth by passing an entry with zeroed
 * numbers and empty strings to an update call, choosing the call by isPregnancyMode.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster

/** 記録の削除 */
internal suspend fun HeightWeightSettingsActivity.deleteRecord() {
    val birthId = birthWithChildren?.birth?.id?.toInt() ?: 0
    if (isPregnancyMode) {
        // 妊娠時

        val growthData = GrowthRecordMaster(targetRecordId, birthId, 0, 0, null, 0.0F, 0, 0.0F, "", "", 0, "", "", "")
        growthRecordMasterRepository.updateWeightRecord(growthData)
    } else {
        // 記録時

        val growthData = GrowthRecordMaster(targetRecordId, birthId, 0, 1, null, 0.0F, 0, 0.0F, "", "", 0, "", "", "")
        growthRecordMasterRepository.updateGrowthRecord(growthData)
    }
}
