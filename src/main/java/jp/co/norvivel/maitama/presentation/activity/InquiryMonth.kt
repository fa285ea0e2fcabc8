/*
 * Reads the enabled birth record and returns text for it. While pregnant, the first part of its
 * week-or-month value goes through CalcLogicManager.pregnancyMonth to give the month. Otherwise it
 * returns "sango", or an empty string when there is no record.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import kotlinx.coroutines.runBlocking

/**
 *   登録済みの子供の「妊娠何ヶ月」
 *   産後の場合は「sango」、登録済み子供が存在しない場合は「」
 */
fun WebActivity.loadInquiryMonth(): String {
    return runBlocking {
        val childInfo: BirthWithChildren? = this@loadInquiryMonth.birthRepository.getEnabledBirth()
        childInfo?.birth?.let { birth ->
            // mode 1 は妊娠中
            val isPregnancy = birth.mode == 1
            // This is the same first component that loadInquiryWeek returns unchanged.
            val value = birth.weekOrMonthWithDay().first.toInt()
            if (isPregnancy) {
                CalcLogicManager.pregnancyMonth(value).toString()
            } else {
                "sango"
            }
        }
            ?: run {
                // 対応する情報がなければ空文字返す
                ""
            }
    }
}
