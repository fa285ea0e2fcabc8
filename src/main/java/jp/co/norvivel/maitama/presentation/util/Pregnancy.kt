/*
 * Builds a fixed snapshot of one pregnancy record from a Birth. The constructor checks the record,
 * parses its dates once and computes the gestation week and day. A bad record makes construction
 * fail with IllegalStateException.
 */
package jp.co.norvivel.maitama.presentation.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

import timber.log.Timber

class Pregnancy(birth: Birth, index: Int) {
    // Actual-data
    /** 予定日 */
    val expectedBirthDate: Date
    /** 分娩予定日 */
    val plannedDeliveryDate: Date?

    // calc-data
    /** 妊娠週/日数 */
    val gestationPeriod : Pair<Int, Int>

    /**
     * gestationPeriod depends on expectedBirthDate, so the null check must run before it.
     */
    init {
        // mode が 1 以外は不正データと見なす
        if (birth.mode != 1) throw IllegalStateException("Bad data")
        // 予定日がnullの場合は不正データと見做す
        expectedBirthDate = birth.expectedDateOfBirth() ?: run {
            Timber.w("expectedDateOfBirth is null for birth: $birth")
            throw IllegalStateException("Expected date of birth is null")
        }
        // A planned date that fails slash-separated year/month/day parsing becomes null instead of
        // failing, unlike a missing expected date.
        plannedDeliveryDate = birth.plannedDeliveryDate?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse( it)
            } catch( e: ParseException ) {
                null
            }
        }
        gestationPeriod = CalcLogicManager.pregnancyWeekAndDay(expectedBirthDate)
    }
}
