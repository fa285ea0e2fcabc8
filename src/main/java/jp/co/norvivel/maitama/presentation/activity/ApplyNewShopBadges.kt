/*
 * Shows the third badge when the saved new-arrival JSON holds a shop entry whose month range
 * covers the child's current month and whose shopId containsInt does not find in the user's
 * checked ID list from newArrivalRepository. The current month comes from the pregnancy week in
 * mode 1 and from the parsed birthday otherwise. Entries with fromMode and toMode both 1 count
 * only in mode 1, both 2 only otherwise, and 1-to-2 entries in either. The badge is only ever made
 * visible here, never hidden.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

private suspend inline fun MainActivity.applyNewShopBadges() {
    // With no saved JSON model there is nothing to compare against, so the badge keeps its current
    // state.
    val newHashJson = Preferences.of(applicationContext).newJsonModel ?: return

    val birth = birthWithChildren?.birth
    //ログインユーザーのアプリのショップお知らせ確認済みIDリストを取得
    val shopIdList = newArrivalRepository.getShopIds()

    // With no birth record the ID list has still been fetched, but no entry is checked.
    birth?.let { baby ->
        val week = baby.weekOrMonthWithDay().first

        // モード 1: 妊娠週数から月を算出、それ以外: 誕生日から月齢を算出
        if (baby.mode == 1) {
            val pregnancyMonth = CalcLogicManager.pregnancyMonth(week)
            newHashJson.shopList?.let {
                for (shopData in it) {
                    if (shopData.fromMode == 1 && shopData.toMode == 1) {
                        // Both bounds are inclusive: with pregnancyMonth 5, an entry from 3 to 7
                        // matches and one from 6 to 9 does not.
                        if (shopData.fromMonth <= pregnancyMonth && pregnancyMonth <= shopData.toMonth) {
                            if ((!RestUtils.containsInt(shopData.shopId, shopIdList))) {
                                binding.thirdBadge.visibility = View.VISIBLE
                            }
                        }
                    } else if (shopData.fromMode == 1 && shopData.toMode == 2) {
                        // An entry running from mode 1 into mode 2 only needs its start month
                        // reached here; toMonth is not checked.
                        if (shopData.fromMonth <= pregnancyMonth && (!RestUtils.containsInt(shopData.shopId, shopIdList))) {
                            binding.thirdBadge.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            // A null birthday and one not in yyyy/MM/dd form both end in IllegalStateException.
            val birthDate = baby.birthday?.let { birthday ->
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                } catch (e: ParseException) {
                    null
                }
            } ?: throw IllegalStateException("birthday is null")
            // Uses the second element of convertMonth's pair as the month.
            val month = CalcLogicManager.convertMonth(birthDate).second
            newHashJson.shopList?.let {
                for (shopData in it) {
                    if (shopData.fromMode == 2 && shopData.toMode == 2) {
                        if (shopData.fromMonth <= month && month <= shopData.toMonth) {
                            if ((!RestUtils.containsInt(shopData.shopId, shopIdList))) {
                                binding.thirdBadge.visibility = View.VISIBLE
                            }
                        }
                    } else if (shopData.fromMode == 1 && shopData.toMode == 2) {
                        // The same 1-to-2 entry is judged here only by its end month, and
                        // fromMonth is ignored.
                        if (month <= shopData.toMonth) {
                            if ((!RestUtils.containsInt(shopData.shopId, shopIdList))) {
                                binding.thirdBadge.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
