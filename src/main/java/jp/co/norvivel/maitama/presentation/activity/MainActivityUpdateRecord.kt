/*
 * Writes a RecordDataItem's record back through the growth record master DAO and hands its record
 * type and month to the caller through the two IntRef holders.
 */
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
        // Both refs are set before the suspending update, so the caller sees them even if the
        // update throws.
        recordTypeRef.element = record.record_type
        monthRef.element = record.month

        // The update arguments are positional, so their order has to match the DAO's update
        // parameters.
        val repository = activity.growthRecordMasterRepository.growthRecordMasterDao
        // Every column is rewritten from the item; month and height_weight_record_month are
        // separate fields.
        repository.update(
            record.id,
            record.births_id,
            record.record_type,
            record.record_image,
            record.height,
            record.weight_type,
            record.weight,
            record.mama_comment,
            record.papa_comment,
            record.month,
            record.height_weight_record_year,
            record.height_weight_record_month,
            record.height_weight_record_day,
        )
    }
}
