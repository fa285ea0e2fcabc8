/*
 * Chooses a numeric RSS JSON type from the enabled birth record and stores it in preferences. In
 * mode 1 the pregnancy month maps to 10, 15 or 18; in any other mode the baby's age in whole
 * months maps to 20, 24 or 28.
 */
package jp.co.norvivel.maitama.presentation.activity

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

/**
 * 有効な出産情報のモードと週数・誕生日から [Preferences.setRssJsonType] に渡す値を決める。
 */
internal suspend fun BabySettingsActivity.applyRssType(
    preferences: Preferences,
) {
    // Returns without touching preferences when there is no enabled birth or its birth data is
    // null.
    val enabled = birthRepository.birthDao.getEnabledBirth() ?: return
    val birth = enabled.birth ?: return
    val (weeks, days) = birth.weekOrMonthWithDay()
    val month = CalcLogicManager.pregnancyMonth(weeks)
    // Any mode other than 1 needs a birthday in yyyy/MM/dd form; a missing or unparseable one
    // throws IllegalStateException.
    if (birth.mode != 1) {
        val birthday = birth.birthday
        val parsed = birthday?.let {
            try {
                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
            } catch (_: ParseException) {
                null
            }
        } ?: error("birthday is null")
        val (y, m, _) = CalcLogicManager.calculateAgeToday(parsed)
        // For example, 1 year and 2 months gives 14 months, which falls to type 28.
        val totalMonths = if (y > 0) {
            y * 12 + m
        } else {
            m
        }
        when {
            totalMonths <= 3 -> preferences.rssJsonType = 20 // 産後3ヶ月まで
            totalMonths >= 4 && totalMonths < 8 -> preferences.rssJsonType = 24 // 4ヶ月から8ヶ月未満
            else -> preferences.rssJsonType = 28 // 8ヶ月以降
        }
    } else {
        when {
            month <= 4 -> preferences.rssJsonType = 10 // 妊娠4ヶ月まで
            month >= 5 && month < 8 -> preferences.rssJsonType = 15 // 妊娠5ヶ月から7ヶ月
            else -> preferences.rssJsonType = 18 // 妊娠8ヶ月以降
        }
    }
}
