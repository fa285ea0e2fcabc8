/*
 * Scans the same type 3 and type 4 records as the other-day search. When a type-4 record on a
 * later day follows the given latest record, it writes the latest record's own date and time into
 * the sameDay Refs. Results flow only through the Refs the caller passes, and isOtherDay keeps its
 * incoming value until the latest record is reached.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.preference.Preferences

import kotlin.jvm.internal.Ref

internal suspend fun CareRecordActivity.findSameDayRecords(
    children: List<Child>,
    preferences: Preferences,
    databaseCreatedAt: Int,
    latestRecord: CareRecordMaster,
    isOtherDay: Ref.BooleanRef,
    sameDayRecordType: Ref.IntRef,
    sameDayRecordYear: Ref.ObjectRef<String>,
    sameDayRecordMonth: Ref.ObjectRef<String>,
    sameDayRecordDay: Ref.ObjectRef<String>,
    sameDayRecordTime: Ref.ObjectRef<String>
) {
    var isAfterLatestRecord = false
    // These two flags reflect only the last record before the latest one. Type 3 gives false and
    // true, anything else gives true and false, and with no earlier record both stay false.
    var hasNotBirthAsChild = false
    var isFoundBirthAsChild = false

    careRecordMasterRepository.dao
        .getExistContents(
            databaseCreatedAt,
            children[preferences.careMultipleBirthsDisplayOption].id.toInt(),
            3,
            4
        )
        .forEach { thisRecord ->
            if (thisRecord.id == latestRecord.id) {
                isAfterLatestRecord = true
            }

            if (!isAfterLatestRecord) {
                if (thisRecord.record_type == 3) {
                    hasNotBirthAsChild = false
                    isFoundBirthAsChild = true
                } else {
                    hasNotBirthAsChild = true
                    isFoundBirthAsChild = false
                }
            }

            if (isAfterLatestRecord) {
                isOtherDay.element =
                    latestRecord.record_year + latestRecord.record_month + latestRecord.record_day != thisRecord.record_year + thisRecord.record_month + thisRecord.record_day
            }

            // Records on the latest record's day keep updating the remembered type. A later-day
            // type-4 record is only used when the last same-day record was not type 4.
            if (!isOtherDay.element) {
                sameDayRecordType.element = thisRecord.record_type
            }

            if (isAfterLatestRecord && (hasNotBirthAsChild || !isFoundBirthAsChild) && isOtherDay.element && thisRecord.record_type == 4 && sameDayRecordType.element != 4) {
                sameDayRecordYear.element = latestRecord.record_year
                sameDayRecordMonth.element = latestRecord.record_month
                sameDayRecordDay.element = latestRecord.record_day
                sameDayRecordTime.element = latestRecord.time
            }
        }
}
