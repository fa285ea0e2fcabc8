/*
 * Inserts new-arrival records for magazines whose month range covers the child's current month.
 * The local helper walks magazineList from the stored JSON model. It compares each range with a
 * month taken from the due date for mode 1, or from the age since the birthday for other modes.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

internal suspend fun MainActivity.magazineArrivals(
    preferences: Preferences,
    targetBirth: Birth,
    childTargetBirth: Birth,
    activity: MainActivity
) {
    // Nothing is inserted when no JSON model is stored, and a null magazineList also inserts
    // nothing.
    val jsonList = preferences.newJsonModel ?: return
    suspend fun MainActivity.checkMagazineSetTargetMagazineId(childTargetMonth: Int, mode: Int) {
        jsonList.magazineList?.forEach {
            // Only four fromMode/toMode pairs are handled; any other pair is ignored for both
            // modes.
            if (mode == 1 && 1 == it.fromMode && 1 == it.toMode) {
                if (it.fromMonth <= childTargetMonth && childTargetMonth <= it.toMonth) {
                    newArrivalRepository.insertNewArrival(it.magazinesId)
                }
            } else if (mode == 1 && 1 == it.fromMode && 2 == it.toMode) {
                // A 1-to-2 range tests only fromMonth for a mode-1 month, and only toMonth for a
                // mode-2 month.
                if (it.fromMonth <= childTargetMonth) {
                    newArrivalRepository.insertNewArrival(it.magazinesId)
                }
            } else if (mode == 2 && 1 == it.fromMode && 2 == it.toMode) {
                if (childTargetMonth <= it.toMonth) {
                    newArrivalRepository.insertNewArrival(it.magazinesId)
                }
            } else if (mode == 2 && 2 == it.fromMode && 2 == it.toMode) {
                if (it.fromMonth <= childTargetMonth && childTargetMonth <= it.toMonth) {
                    newArrivalRepository.insertNewArrival(it.magazinesId)
                }
            }
        }
    }
    // Mode 1 takes the month from weekOrMonthWithDay, every other mode the age in months from the birthday
    if (targetBirth.mode != 1) {
        // A missing or unparsable birthday throws IllegalStateException instead of returning
        // quietly.
        val birthday = childTargetBirth.birthday ?: throw IllegalStateException("birthday is null")
        val date = try {
            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
        } catch (e: ParseException) {
            null
        } ?: throw IllegalStateException("birthday is null")
        val (y, m, _) = CalcLogicManager.calculateAgeToday(date)
        // Age in whole months with the day part dropped, for example 1 year 3 months gives 15.
        val m1 = y * 12+m
        checkMagazineSetTargetMagazineId(m1, 2)
    } else {
        val (dueDate,_) = childTargetBirth.weekOrMonthWithDay()
        val m = CalcLogicManager.pregnancyMonth(dueDate)
        checkMagazineSetTargetMagazineId(m, 1)
    }
}
