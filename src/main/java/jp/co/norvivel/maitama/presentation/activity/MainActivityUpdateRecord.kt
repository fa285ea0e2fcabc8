package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.RecordDataItem
import kotlin.jvm.internal.Ref

internal class MainActivityUpdateRecord(
    private val item: RecordDataItem,
    private val recordTypeRef: Ref.IntRef,
    private val monthRef: Ref.IntRef,
    private val activity: MainActivity,
) {

    suspend fun run() {
        val record = item.targetRecordData
        // The refs get type and month before saving, so the caller has them even if the update
        // throws.
        recordTypeRef.element = record.record_type
        monthRef.element = record.month

        val repository = activity.growthRecordMasterRepository()
        // Every column is rewritten from the item; month and recordMonth are separate fields.
        repository.update(
            id = record.id,
            childId = record.births_id,
            recordType = record.record_type,
            recordImage = record.record_image,
            height = record.height,
            weightType = record.weight_type,
            weight = record.weight,
            mamaComment = record.mama_comment,
            papaComment = record.papa_comment,
            month = record.month,
            year = record.height_weight_record_year,
            recordMonth = record.height_weight_record_month,
            day = record.height_weight_record_day,
        )
    }
}
