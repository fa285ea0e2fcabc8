/*
 * Builds one list row per month from 1 through 10 for the current birth and appends each row to
 * recordItems. Each month's stored record is looked up; months with data get a filled row, and the
 * rest get an empty row. Along the way it fills weightInput2 for growthMonth and sets isDataLoaded
 * when any record has a positive weight.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.presentation.groupie.item.PregnancyRecordListItem
import kotlin.text.Regex

/** 身長と体重の管理データの読込。最後に見つかった記録（無ければ null）を返す */
internal suspend fun HeightWeightSettingsActivity.loadGrowthRecordItems(
    weight: Float,
    regex: Regex,
    recordItems: ArrayList<PregnancyRecordListItem>
): GrowthRecordMaster? {
    var lastRecord: GrowthRecordMaster? = null
    var startMonth = 1
    // The loop covers months 1 to 10, and each pass appends exactly one item, so recordItems grows
    // by ten.
    while (startMonth < 11) {
        // With no current birth, the lookup uses birth ID 0.
        val birthId = currentBirth?.birth?.id?.toInt() ?: 0
        // 身長と体重の管理データを取得,IDはMonthをセット
        val growthData = growthRecordMasterRepository.value.growthRecordMasterDao
            .getExistContents(startMonth, 0, birthId)
        val month: Int
        val year: String?
        val monthY: String?
        val day: String?
        val heightCm: Float?
        if (growthData.isNotEmpty()) {
            // リストアイテムを回数分生成
            val growRecord = growthData.first()
            // This is overwritten on every hit, so the record returned comes from the highest
            // month that has data: with data for months 2 and 5, month 5's record is returned.
            lastRecord = growRecord
            month = startMonth
            year = growRecord?.height_weight_record_year
            monthY = growRecord?.height_weight_record_month
            day = growRecord?.height_weight_record_day
            // heightCm is taken from the record's weight field.
            heightCm = growRecord?.weight
            recordItems.add(PregnancyRecordListItem(month, year, monthY, day, heightCm, weight))
            // 対応するmonthのリストアイテムに対して、画面の値へセット。
            if (startMonth == growthMonth && growRecord?.weight != null && "${growRecord?.weight}".isNotEmpty() && "${growRecord?.weight}".toFloat() > 0.0F) {
                val text = "${growRecord?.weight}"
                binding.weightInput2.setText(text.replace(regex,""))
            }
            // 体重が記録済みか判定
            if (growRecord != null && growRecord.weight > 0.0F) {
                // Once set, the flag is never cleared here.
                isDataLoaded = true
            }
        } else {
            // リストアイテムを回数分生成
            recordItems.add(PregnancyRecordListItem(startMonth, "", "", "", null, null))
        }
        startMonth += 1
    }
    return lastRecord
}
