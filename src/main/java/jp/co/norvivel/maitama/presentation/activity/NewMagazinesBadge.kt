/*
 * Makes the toolbar's second icon visible when a magazine in the stored newJsonModel fits the
 * current child's stage and its id is not among the new-arrival repository's magazine ids. In mode
 * 1 the stage is the pregnancy month taken from the first value of weekOrMonthWithDay. In any
 * other mode it is the age in whole months taken from the birthday. The icon is only ever set
 * visible here and never hidden, so an earlier visibility stays in place when nothing matches.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.util.CalcLogicManager

internal class NewMagazinesBadge(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val payload =
            Preferences.of(activity.applicationContext).newJsonModel ?: return
        val birth = activity.currentBirth?.birth
        val arrivalIds = activity.newArrivalRepository.getMagazineIds()

        // With no enabled birth the method ends without touching the icon.
        birth?.let {
            val (dueDate, _) = birth.weekOrMonthWithDay()
            when (birth.mode) {
                1 -> {
                    val pregnantMonth =
                        CalcLogicManager.pregnancyMonth(dueDate.toInt())
                    payload.magazineList?.forEach {
                        when {
                            // This range lies wholly within pregnancy, so both bounds must hold:
                            // fromMonth 3 and toMonth 5 match pregnantMonth 4 but not 6.
                            it.fromMode == 1 && it.toMode == 1 -> if (it.fromMonth <= pregnantMonth &&
                                pregnantMonth <= it.toMonth &&
                                !RestUtils.containsInt(it.magazinesId, arrivalIds)
                            ) {
                                activity.viewMainToolbarBinding.secondIcon.visibility =
                                    View.VISIBLE
                            }
                            // This range starts in pregnancy and ends after birth, so during
                            // pregnancy only the lower bound is checked.
                            it.fromMode == 1 && it.toMode == 2 -> if (it.fromMonth <= pregnantMonth &&
                                !RestUtils.containsInt(it.magazinesId, arrivalIds)
                            ) {
                                activity.viewMainToolbarBinding.secondIcon.visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
                else -> {
                    // A null birthday reaches the throw below, and so does one that fails to
                    // parse, because the inner let then yields null. The trailing Unit marks a
                    // successful check so that the elvis branch is skipped.
                    birth.birthday?.let { birthday ->
                        val parsedDate = try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                        } catch (e: ParseException) {
                            null
                        }
                        parsedDate?.let {
                            val (years, months) =
                                CalcLogicManager.calculateAgeToday(parsedDate)
                            // For example, 1 year and 4 months gives ageByMonth 16.
                            val ageByMonth = years * 12 + months
                            payload.magazineList?.forEach {
                                when {
                                    // This range lies wholly after birth, so both bounds must
                                    // hold.
                                    it.fromMode == 2 && it.toMode == 2 -> if (it.fromMonth <= ageByMonth &&
                                        ageByMonth <= it.toMonth &&
                                        !RestUtils.containsInt(it.magazinesId, arrivalIds)
                                    ) {
                                        activity.viewMainToolbarBinding.secondIcon.visibility =
                                            View.VISIBLE
                                    }
                                    // Here fromMonth counts pregnancy months and is not compared;
                                    // any age up to toMonth matches. Any other mode pair is
                                    // ignored in either branch.
                                    it.fromMode == 1 && it.toMode == 2 -> if (ageByMonth <= it.toMonth &&
                                        !RestUtils.containsInt(it.magazinesId, arrivalIds)
                                    ) {
                                        activity.viewMainToolbarBinding.secondIcon.visibility =
                                            View.VISIBLE
                                    }
                                }
                            }
                            Unit
                        }
                    } ?: run {
                        throw IllegalStateException("birthday is null")
                    }
                }
            }
        }
    }
}
