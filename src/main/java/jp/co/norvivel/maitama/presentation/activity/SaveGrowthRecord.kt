/*
 * Writes the values on screen as a GrowthRecordMaster for targetRecordId through the repository.
 * isPregnancyMode picks one of two record shapes. Pregnancy mode stores record_type 0 with only
 * the weight from weightInput2. Otherwise it stores record_type 1 with height, weight and the
 * height unit. Both use recordYear, recordMonth, recordDay and the current birth id, which falls
 * back to 0.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster

/**
 * 確定ボタン押下時処理
 */
internal suspend fun HeightWeightSettingsActivity.saveGrowthRecord() {
    if (isPregnancyMode) {
        // 妊娠中モードの場合
        val growthRecordMaster = GrowthRecordMaster(
            growth_record_master_id = targetRecordId,
            birth_id = birthWithChildren?.birth?.id?.toInt() ?: 0,
            record_type = 0,
            height_type = 1,
            weight = binding.weightInput2.text.toString().toFloat(),
            height_weight_record_year = recordYear,
            height_weight_record_month = recordMonth,
            height_weight_record_day = recordDay
        )
        // DBを更新（妊娠中モード）
        growthRecordMasterRepository.value.updateWeightRecord(growthRecordMaster)
    } else {
        // 身長
        val height = if (binding.heightInput.text.length > 0) {
            // An empty field saves as 0f, which loadGrowthRecords treats as no value when it fills
            // the edit boxes.
            binding.heightInput.text.toString().toFloat()
        } else {
            0f
        }
        // 体重
        val weight = if (binding.thirdInput.text.length > 0) {
            binding.thirdInput.text.toString().toFloat()
        } else {
            0f
        }
        // 身長の単位
        val heightType = if (binding.heightRadio.isChecked) {
            // A checked heightRadio stores height_type 0; any other state stores 1.
            0
        } else {
            1
        }
        // GrowthRecordMasterエンティティに
        val growthRecordMaster = GrowthRecordMaster(
            growth_record_master_id = targetRecordId,
            // 登録したい子供のID
            birth_id = birthWithChildren?.birth?.id?.toInt() ?: 0,
            record_type = 1,
            height = height,
            height_type = heightType,
            weight = weight,
            height_weight_record_year = recordYear,
            height_weight_record_month = recordMonth,
            height_weight_record_day = recordDay
        )
        // DBを更新
        growthRecordMasterRepository.value.updateGrowthRecord(growthRecordMaster)
    }
}
