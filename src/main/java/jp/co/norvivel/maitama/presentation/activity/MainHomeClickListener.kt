/*
 * Handles taps on the home screen area, with mode picking the action: 0 opens the magazine for the
 * user's current stage, 1 selects the firstBadge tab and may open the shop page, 2 opens the
 * notice list, and any other value opens the menu. Every mode except 1 sets
 * preferences.homeCreated to 1 before acting; mode 1 does so only when it opens the shop. Modes 0
 * and 2 also refresh the home view and the badges.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * ホーム画面領域のタップリスナ
 */
class MainHomeClickListener(private val preferences: Preferences, private val activity: MainActivity, private val mode: Int) :
    View.OnClickListener {
    /**
     * Takes activity and preferences in the opposite order to the primary constructor and always
     * builds a mode 1 listener.
     */
    constructor(activity: MainActivity, preferences: Preferences): this(preferences, activity, 1)
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val defaultValue = MainActivity.initFlag
                preferences.homeCreated = 1
                val prefs = Preferences.of(activity.applicationContext)
                // When the activity has no loaded birth, mode 0 stops after setting the flag.
                activity.birthWithChildren?.birth?.let { birth ->
                    if(activity.viewMainToolbarBinding.secondIcon.visibility == View.VISIBLE) {
                        activity.viewMainToolbarBinding.secondIcon.visibility = View.GONE
                        activity.launch { activity.magazineArrivals(prefs,birth,birth,activity) }
                    }
                    // Pregnancy records (birth.mode 1) map the calculated pregnancy month to a
                    // period text: 3 or below is the first period, 4–6 the second, 7–9 the third,
                    // and anything above 9 the after-birth text; for example, month 5 gives
                    // home_second_period.
                    val monthText = if (birth.mode == 1) {
                        val (month: Int, day: Int) = birth.weekOrMonthWithDay()
                        CalcLogicManager.pregnancyMonth(month).let { calculatedMonth ->
                            if (calculatedMonth <= 3) {
                                activity.getString(R.string.home_first_period)
                            } else if (calculatedMonth in 4..6) {
                                activity.getString(R.string.home_second_period)
                            } else if (calculatedMonth in 7..9) {
                                activity.getString(R.string.home_third_period)
                            } else {
                                activity.getString(R.string.home_after_birth)
                            }
                        }
                    } else {
                        // For other records the birthday must parse as yyyy/MM/dd; a null or
                        // unparsable birthday reaches error and throws IllegalStateException out
                        // of the click.
                        val currentDate: Date = birth.birthday?.let {
                            try {
                                SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                            } catch (e: ParseException) {
                                null
                            }
                        }?: error("birthday is null")

                        val (year, month) = CalcLogicManager.calculateAgeToday(currentDate)
                        // An age of 0 years and 0–1 months maps to the after-birth text, 0 years
                        // and 2–6 months to the six-month text, and any other age to the remaining
                        // text; for example, 0 years 4 months gives home_6_month_old and 1 year 0
                        // months gives home_other_month_old.
                        when {
                            year.toInt() == 0 && month.toInt() <= 1 -> {
                                activity.getString(R.string.home_after_birth)
                            }
                            year.toInt() == 0 && 2 <= month.toInt() && month.toInt() < 7 -> {
                                activity.getString(R.string.home_6_month_old)
                            }
                            else -> activity.getString(R.string.home_other_month_old)
                        }
                    }
                    activity.openMagazine(
                        null,
                        monthText,
                        null
                    )
                    // The logged content is the same text chosen above, paired with the month
                    // label from the birth record.
                    val month = AnalyticsEvents.currentMonthLabelChecked(birth)
                    val bundle = bundleOf(
                        "name" to "Tap_\u30db\u30fc\u30e0_\u96d1\u8a8c\u30dc\u30bf\u30f3",
                        "content" to monthText,
                        "current_month" to month,
                    )
                    logEventWithDefaults(
                        activity,
                        "Tap_COMMON",
                        bundle
                    )
                    activity.homeUpdater().update()
                    activity.badgeUpdater().refresh()
                }
            }
            1 -> {
                activity.selectTab(activity.binding.firstBadge)
                activity.launch { activity.updateShopTab() }

                // The flag update, the logging and the shop URL happen only while secondBadge is
                // not selected; otherwise the tap only selects the tab and updates the shop tab.
                if (!activity.binding.secondBadge.isSelected) {
                    preferences.homeCreated = 1
                    logEventWithDefaults(activity, "SV_SHOP")
                    MinevelUtil.sendScreenViewed(activity, "\u305f\u307e\u3072\u3088SHOP")
                    // たまひよSHOPへ
                    activity.openUrl(R.string.mamahiyo_shop_url, null)
                    // The shop badge is cleared, in a coroutine, only when thirdBadge is currently
                    // visible.
                    if (activity.binding.thirdBadge.visibility == View.VISIBLE) {
                        activity.launch { activity.clearShopBadge(preferences) }
                    }
                }
            }
            2 -> {
                val defaultValue = MainActivity.initFlag
                preferences.homeCreated = 1
                activity.homeUpdater().update()
                activity.badgeUpdater().refresh()
                // お知らせ表示
                activity.startActivity(Intent(activity, NoticeListActivity::class.java))
            }
            else -> {
                val defaultValue = MainActivity.initFlag
                preferences.homeCreated = 1
                activity.startActivity(Intent(activity, MenuActivity::class.java))
            }
        }
    }
}
