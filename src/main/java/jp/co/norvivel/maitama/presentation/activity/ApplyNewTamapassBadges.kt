/*
 * Makes actionIconThree visible when any tamapassNoticeList entry in the saved JSON covers the
 * current month and containsInt does not find its tamapassNoticeId in the checked tamapass ID
 * list. It follows the same structure as the shop-badge check: mode 1 derives a pregnancy month
 * from the week, and other modes derive an age from the birthday. Entries with fromMode and toMode
 * both 1 count only in pregnancy mode, both 2 only otherwise, and 1-to-2 entries in either. Any
 * other mode combination is never matched, and nothing here hides the icon.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

private suspend inline fun MainActivity.applyNewTamapassBadges() {
    // A missing JSON model returns before the repository is queried.
    val newHashJson = Preferences.of(applicationContext).newJsonModel ?: return

    val birth = birthWithChildren?.birth

    //ログインユーザーのたまっぱお知らせ確認済みIDリストを取得
    val tamapassIdList = newArrivalRepository.getTamapassNoticeIds()

    birth?.let { baby ->
        val week = baby.weekOrMonthWithDay().first

        if (baby.mode == 1) {
            //妊娠モードの場合
            val age = CalcLogicManager.pregnancyMonth(week)
            newHashJson.tamapassNoticeList?.let {
                for (lifeNoticeData in it) {
                    if (lifeNoticeData.fromMode == 1 && lifeNoticeData.toMode == 1) {
                        // The range is inclusive at both ends: with age 4, an entry from 4 to 6
                        // shows the icon unless its ID was already checked.
                        if (lifeNoticeData.fromMonth <= age && age <= lifeNoticeData.toMonth) {
                            if (!RestUtils.containsInt(lifeNoticeData.tamapassNoticeId, tamapassIdList)) {
                                binding.actionIconThree.visibility = View.VISIBLE
                            }
                        }
                    } else if (lifeNoticeData.fromMode == 1 && lifeNoticeData.toMode == 2) {
                        // For a 1-to-2 entry only the lower bound applies during pregnancy.
                        if (lifeNoticeData.fromMonth <= age && !RestUtils.containsInt(lifeNoticeData.tamapassNoticeId, tamapassIdList)) {
                            binding.actionIconThree.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            //生活モード（育暦モード）の場合
            val birthDate = baby.birthday?.let { birthday ->
                try {
                    // A parse failure yields null and so falls through to the same
                    // IllegalStateException as a missing birthday.
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                } catch (e: ParseException) {
                    null
                }
            } ?: throw IllegalStateException("birthday is null")
            // Takes the first element of convertMonth's pair, whereas the shop badge uses the
            // second.
            val age = CalcLogicManager.convertMonth(birthDate).first
            newHashJson.tamapassNoticeList?.let {
                for (lifeNoticeData in it) {
                    if (lifeNoticeData.fromMode == 2 && lifeNoticeData.toMode == 2) {
                        if (lifeNoticeData.fromMonth <= age && age <= lifeNoticeData.toMonth) {
                            if (!RestUtils.containsInt(lifeNoticeData.tamapassNoticeId, tamapassIdList)) {
                                binding.actionIconThree.visibility = View.VISIBLE
                            }
                        }
                    } else if (lifeNoticeData.fromMode == 1 && lifeNoticeData.toMode == 2) {
                        // Outside pregnancy, a 1-to-2 entry is bounded only by toMonth.
                        if (age <= lifeNoticeData.toMonth) {
                            if (!RestUtils.containsInt(lifeNoticeData.tamapassNoticeId, tamapassIdList)) {
                                binding.actionIconThree.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
