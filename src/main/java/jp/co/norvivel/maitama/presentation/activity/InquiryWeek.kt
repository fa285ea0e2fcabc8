/*
 * Returns the first part of the enabled birth's week-or-month value as the pregnancy week while
 * pregnant, "sango" after birth, and an empty string when there is no record.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import kotlinx.coroutines.runBlocking

/**
 *   登録済の子供の「妊娠何週」
 *   産後の場合は「sango」、登録済子供が存在しない場合は「」
 */
fun WebActivity.loadInquiryWeek(): String {
    return runBlocking {
        // A null record or a null birth both give the empty string.
        val childInfo: BirthWithChildren? = this@loadInquiryWeek.birthRepository.getEnabledBirth()
        childInfo?.birth?.let { birth ->
            // mode 1 は妊娠中
            val isPregnancy = birth.mode == 1
            val week = birth.weekOrMonthWithDay().first.toInt()
            if (isPregnancy) {
                week.toString()
            } else {
                "sango"
            }
        } ?: run {
            ""
        }
    }
}
