/*
 * Builds one list row for each index 0 to 24 from the growth records fetched for the current birth
 * id, and fills the edit boxes from the record whose month equals growthMonth. A month with a
 * record yields a row with its date, height and weight. A month without one yields an empty
 * placeholder row. Weights of weight_type 0 are divided by 1000 for the row but shown as a whole
 * number in thirdInput. A record with a positive height or weight sets isDataLoaded, which the
 * text watcher needs before it enables saving.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.RaiseRecordListItem
import kotlin.text.Regex

/**
 * 記録データをロード
 */
internal suspend fun HeightWeightSettingsActivity.loadGrowthRecords(
    decimalCheck: Regex,
    raiseRecordListItems: ArrayList<RaiseRecordListItem>
) {
    // Each row number stays zero-based, while index + 1 is passed to the DAO and compared with
    // growthMonth, so months start at 1.
    for (index in 0..24) {
        val existContents = growthRecordMasterRepository.value.growthRecordMasterDao.getExistContents(
            index + 1, 1,
            birthWithChildren?.birth?.id?.toInt() ?: 0
        )
        if (existContents.isNotEmpty()) {
            // 既存のデータ
            val existRecordItem = existContents.first()
            if (index + 1 == growthMonth) {
                // 編集ボックスに設定
                val existRecordHeight = existRecordItem?.height.toString()
                // A zero height leaves the box untouched; any text matched by decimalCheck is
                // removed before display.
                if (existRecordHeight.isNotEmpty() && existRecordItem?.height!! > 0f){
                    binding.heightInput.setText(
                        decimalCheck.replace(
                            existRecordHeight,
                            ""
                        )
                    )
                }
                val existRecordWeight = existRecordItem?.weight.toString()
                if (existRecordWeight.isNotEmpty() && existRecordItem?.weight!! > 0f){
                    // With weight_type 0 the weight is cut to an integer, so 3250.7 shows as
                    // "3250"; other types go through decimalCheck like the height.
                    val weightUnitStr = existRecordItem?.weight_type == 0
                    if (weightUnitStr) {
                        binding.thirdInput.setText(existRecordItem?.weight?.toInt().toString())
                    } else {
                        binding.thirdInput.setText(
                            decimalCheck.replace(
                                existRecordWeight,
                                ""
                            )
                        )
                    }
                }
            }
            // weight_type が 0 の場合は体重を1000で割る
            val weightUnitStr_ = existRecordItem?.weight_type == 0
            // With weight_type 0 the row gets weight / 1000, so 3250 becomes 3.25. If weight is
            // null, the result is null and no row is added for this month.
            val itemListItem = existRecordItem?.let {
                existRecordItem.weight?.let { it1 ->
                    if (weightUnitStr_) {
                        RaiseRecordListItem(
                            number = index,
                            childBirthYear = existRecordItem.height_weight_record_year,
                            childBirthMonth = existRecordItem.height_weight_record_month,
                            childBirthDay = existRecordItem.height_weight_record_day,
                            heightValue = existRecordItem.height,
                            weightValue = it1?.div(1000)
                        )
                    } else {
                        RaiseRecordListItem(
                            number = index,
                            childBirthYear = existRecordItem.height_weight_record_year,
                            childBirthMonth = existRecordItem.height_weight_record_month,
                            childBirthDay = existRecordItem.height_weight_record_day,
                            heightValue = existRecordItem.height,
                            weightValue = it1
                        )
                    }
                }
            }
            if (itemListItem != null) {
                raiseRecordListItems.add(itemListItem)
            }
            // Either a positive height or a positive weight marks data as loaded; nothing here
            // resets the flag to false.
            if (existRecordItem?.height!! > 0f){
                isDataLoaded = true
            }
            if (existRecordItem?.weight!! > 0f){
                isDataLoaded = true
            }
        } else {
            // 新規のデータ
            val emptyItemListItem = RaiseRecordListItem(
                number = index,
                childBirthYear = "",
                childBirthMonth = "",
                childBirthDay = "",
                heightValue = null,
                weightValue = null
            )
            // The placeholder has an empty date and null values, so the month still has a row.
            raiseRecordListItems.add(emptyItemListItem)
        }
    }
}
