/*
 * Derives an age as a years/months/days triple and an elapsed-day count from the birthday string
 * of a Birth. Both are computed once in the constructor.
 */
package jp.co.norvivel.maitama.presentation.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

class Raise(val birth: Birth) {
    /** 年齢の再計算データ(年/月/日) */
    val ageTriple: Triple<Int, Int, Int>
    /** 育児経過日数 */
    val dayCount: Int

    init {
        // A null birthday and an unparseable one end in the same exception, because a parse
        // failure yields null and reaches the elvis throw.
        val birthdayDate: Date = birth.birthday?.run {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse( this)
            } catch (e: ParseException) {
                null
            }
        } ?: throw IllegalStateException("birthday is null")
        ageTriple = CalcLogicManager.calculateAgeToday(birthdayDate)
        dayCount = CalcLogicManager.daysSince(birthdayDate)
    }
}
