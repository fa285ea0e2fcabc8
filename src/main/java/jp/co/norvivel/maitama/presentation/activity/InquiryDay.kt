/*
 * Reads the enabled birth record and returns text for it: the day part of its week-or-month value
 * while pregnant, "sango" after birth, and an empty string when there is no record.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import kotlinx.coroutines.runBlocking

/**
 *   登録済みの子供の妊娠中の「何日」（週の端数）
 *   産後の場合は「sango」、登録済み子供が存在しない場合は「」
 */
fun WebActivity.loadInquiryDay(): String {
    // runBlocking blocks the calling thread until the suspend lookup finishes.
    return runBlocking {
        val childInfo: BirthWithChildren? = this@loadInquiryDay.birthRepository.getEnabledBirth()
        childInfo?.birth?.let { birth ->
            // mode 1 は妊娠中
            val isPregnancy = birth.mode == 1
            val day = birth.weekOrMonthWithDay().second.toInt()
            if (isPregnancy) {
                day.toString()
            } else {// 産後
                "sango"
            }
        }
            ?: run {
                // 対応する情報がなければ空文字返す
                ""
            }
    }
}
