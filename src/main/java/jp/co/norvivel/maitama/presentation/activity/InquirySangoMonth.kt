/*
 * Returns the first part of the enabled birth's week-or-month value as text after birth, "none"
 * while pregnant, and an empty string when there is no record.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import kotlinx.coroutines.runBlocking

/**
 * 登録済みのお子さんの「産後何ヶ月」
 * 妊娠中の場合は「none」、登録済み子供が存在しない場合は「」
 */
fun WebActivity.loadInquirySangoMonth(): String {
    return runBlocking {
        val childInfo: BirthWithChildren? = this@loadInquirySangoMonth.birthRepository.getEnabledBirth()
        childInfo?.birth?.let { birth ->
            // mode 1 は妊娠中
            val isPregnancy = birth.mode == 1
            // Unlike loadInquiryMonth, this value is returned as it is, with no conversion.
            val month = birth.weekOrMonthWithDay().first.toInt()
            if (isPregnancy) {
                "none"
            } else {
                month.toString()
            }
        }
            ?: run {
                // 対応する情報がなければ空文字返す
                ""
            }
    }
}
