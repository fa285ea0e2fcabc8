/*
 * Works out the pregnancy month from the enabled child's birth date, picks the AR baby text for
 * that month, logs the tap event, and passes the text to the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

internal suspend fun MenuActivity.createArBabyArea() {
    // Any missing link (no enabled child, no birth, no date) returns early, and setArBabyText is
    // never called.
    val children = birthRepository.getEnabledBirth() ?: return
    val birth = children.birth ?: return
    val date = birth.dateOfBirth() ?: return
    val week = CalcLogicManager.pregnancyWeekAndDay(date)
    val month = CalcLogicManager.pregnancyMonth(week.first.toInt())
    // Months 1 to 3 share one text and 4 to 9 each have their own; anything else, such as 0 or 10,
    // gets the null text.
    val arBabyText = when (month){
        in 1 .. 3 -> getString(R.string.armenu_up_table_first)
        4 -> getString(R.string.armenu_up_table_4)
        5 -> getString(R.string.armenu_up_table_5)
        6 -> getString(R.string.armenu_up_table_6)
        7 -> getString(R.string.armenu_up_table_7)
        8 -> getString(R.string.armenu_up_table_8)
        9 -> getString(R.string.armenu_up_table_9)
        else -> getString(R.string.armenu_up_table_null)
    }
    logEventWithDefaults(this,
        "Tap_COMMON",
        bundleOf(
            getString(R.string.parameter_name_button_name) to "Tap_マイページ_AR赤ちゃん",
            "content" to month.toString()
        )
    )
    setArBabyText(arBabyText)
}
