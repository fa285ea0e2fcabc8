/*
 * Walks one child's type 3 and type 4 care records up to a given latest record and reports results
 * through Ref holders. It marks where the latest record sits, and it captures which type-3 record
 * first followed the most recent type-4 record before it. The caller creates the Refs and reads
 * them afterwards. Their starting values take part in the checks, so the caller must set them
 * before the call.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.preference.Preferences

import kotlin.jvm.internal.Ref

internal suspend fun CareRecordActivity.findOtherSameDayRecords(
    children: List<Child>,
    preferences: Preferences,
    databaseCreatedAt: Int,
    latestRecord: CareRecordMaster,
    isFoundLatestRecord: Ref.BooleanRef,
    latestRecordYear: Ref.ObjectRef<String>,
    latestRecordMonth: Ref.ObjectRef<String>,
    latestRecordDay: Ref.ObjectRef<String>,
    latestRecordTime: Ref.ObjectRef<String>,
    isFoundLatestSleep: Ref.BooleanRef,
    isOtherDay: Ref.BooleanRef,
    latestSleepYear: Ref.ObjectRef<String>,
    latestSleepMonth: Ref.ObjectRef<String>,
    latestSleepDay: Ref.ObjectRef<String>,
    latestSleepTime: Ref.ObjectRef<String>
) {
    // The child is picked by using the display option preference as an index into children, so
    // that preference must stay within the list's bounds.
    careRecordMasterRepository.dao.getExistContents(
        databaseCreatedAt,
        children[preferences.careMultipleBirthsDisplayOption].id.toInt(),
        3,
        4
    ).forEach { thisRecord ->
        if (thisRecord.id == latestRecord.id) {
            isFoundLatestRecord.element = true
            latestRecordYear.element = thisRecord.record_year
            latestRecordMonth.element = thisRecord.record_month
            latestRecordDay.element = thisRecord.record_day
            latestRecordTime.element = thisRecord.time
        }

        // Any type-4 record seen before the latest record reopens the search, so the next type-3
        // record is captured again.
        if (!isFoundLatestRecord.element && latestRecord.id != thisRecord.id && thisRecord.record_type == 4) {
            isFoundLatestSleep.element = false
        }

        if (!isFoundLatestRecord.element && thisRecord.record_type == 3) {
            if (!isFoundLatestSleep.element) {
                // Compares the concatenated year, month and day strings of the two records.
                isOtherDay.element =
                    thisRecord.record_year + thisRecord.record_month + thisRecord.record_day != latestRecord.record_year + latestRecord.record_month + latestRecord.record_day
                latestSleepYear.element = thisRecord.record_year
                latestSleepMonth.element = thisRecord.record_month
                latestSleepDay.element = thisRecord.record_day
                latestSleepTime.element = thisRecord.time
            }

            isFoundLatestSleep.element = true
        }
    }
}
