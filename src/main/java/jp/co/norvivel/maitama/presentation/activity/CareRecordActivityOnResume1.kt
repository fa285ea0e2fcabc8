/*
 * Rebuilds the care-record screen for the target day held on the activity (targetYear,
 * targetMonth, targetDay), for one enabled child of the enabled birth. The stored records for that
 * day are read once and walked in a single pass that tallies counts and amounts per record_type,
 * while two helper lookups fill Ref holders used to work out sleep minutes that cross midnight.
 * The tallies then drive the visibility, enabled state and text of each care button and summary
 * row. After that the timer values from preferences are shown, a TimerUpdateReceiver is swapped in
 * and given a main-looper handler, and 24 hourly CareRecordDataItem rows are pushed to the
 * adapter. Finally the list scrolls to the current hour, or to row 12 when the target day is not
 * today.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.Section
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.presentation.groupie.item.CareRecordDataItem
import jp.co.norvivel.maitama.presentation.receiver.TimerUpdateReceiver
import jp.co.norvivel.maitama.util.TimeUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

suspend fun CareRecordActivity.refreshCareRecords(birth: Birth?, preferences: Preferences) {
    // The enabled birth is loaded into the shared birthWithChildren field before the null check on
    // birth, so even an early return leaves that field refreshed.
    birthWithChildren = birthRepository.getEnabledBirth()
    birth ?: return
    // This birth_id comes from the birth parameter and keys the record query below; the same name
    // declared inside the share block shadows it there with the id from birthWithChildren.
    val birth_id = birth.id.toInt()
    val birth_mode = birth.mode
    // Only children with enabled == 1 count; a null birthWithChildren gives an empty list.
    val active_children = birthWithChildren?.children?.filter { it.enabled == 1 } ?: emptyList()
    var parent_data = false
    // mamapapa equal to 1 sets parent_data, which chooses mama_comment over papa_comment
    // everywhere below and is also passed to every hourly row.
    if (Preferences.of(applicationContext).mamapapa.equals(1)) {
        parent_data = true
    }

    if (birthWithChildren != null) {
        // updateShareCareRecord works as a one-shot request: setShareCareRecords runs to
        // completion on the current thread through runBlocking, and the flag is then cleared so
        // later refreshes skip it until something sets it again.
        if (updateShareCareRecord) {
            runBlocking {
                setShareCareRecords(birthWithChildren)
            }
            updateShareCareRecord = false
        }
        val birth_id = birthWithChildren!!.birth.id.toInt()
        val shareResult = careRecordShareMasterRepository.loadExistContents(birth_id)
        // Only the first row of the share lookup is used; a null or empty result skips the
        // share-user refresh.
        shareResult?.firstOrNull()?.let { list ->
            val share_user_count = list.care_record_share_user_count ?: 0
            if ((list.share_mode == 1) && (list.care_record_id != null) && (list.share_owner_id != null)) {
                // The launch runs in a new scope built from the caller's coroutine context, so
                // refreshShareUsers runs alongside the rest of this function and is not waited
                // for.
                CoroutineScope(currentCoroutineContext()).launch {
                    refreshShareUsers(birth_id, share_user_count, list, list)
                }
            }
        }
    }
    // Precondition: careMultipleBirthsDisplayOption must be a valid index into the enabled
    // children; with no enabled children or an index past the end, the list lookup throws.
    val child_id = active_children[preferences.careMultipleBirthsDisplayOption].id.toInt()
    // The day's records for this birth and child; every tally and all 24 hourly rows below are
    // built from this one list.
    val list = careRecordMasterRepository.getExistContents(
        birth_id, child_id, targetYear, targetMonth, targetDay
    )

    // count_flag records whether anything countable was found; at the end it chooses between
    // noRecordText and recordSummary.
    var count_flag = false
    var count_diaper: Int = 0
    var count_breast_feeding: Int = 0
    var count_time_breast_feeding_1: Int = 0
    var count_time_breast_feeding_2: Int = 0
    var count_milk: Int = 0
    var count_time_milk: Int = 0
    var count_pumping: Int = 0
    var count_time_pumping: Int = 0
    var count_sleeping: Int = 0
    var count_time_tie: Int = 0
    var count_poop: Int = 0
    var count_pee: Int = 0
    var count_bath: Int = 0
    var count_temperature: Int = 0
    var count_meal: Int = 0
    var count_medicine: Int = 0
    // tie holds the anchor time text read from the afternoon_12 resource when a sleep span has to
    // be measured from the target date instead of from a recorded start.
    var tie = ""

    // record_type=3 の処理で更新される値
    val sleep_time = Ref.BooleanRef()
    // These holders are written by findSameDayRecords and read after the loop. When several type-3
    // records exist, the last one wins.
    val flag_tie = Ref.IntRef().apply { element = 3 }
    val sleep_time_year = Ref.ObjectRef<String>().apply { element = "" }
    val sleep_time_month = Ref.ObjectRef<String>().apply { element = "" }
    val sleep_time_day = Ref.ObjectRef<String>().apply { element = "" }
    val sleep_time_time = Ref.ObjectRef<String>().apply { element = "" }

    // Every record_type is checked on its own if, and all except type 10 require a non-empty time
    // before they count.
    if (list.isNotEmpty()) {
        for (content in list) {
            //コメント
            if (content.record_type == 10) {
                // Each type-10 record sets the comment icon from the parent's own comment, so with
                // several type-10 records the last one decides; with none the icon keeps its
                // earlier visibility.
                if (parent_data && content.mama_comment.isNotEmpty()) {
                    count_flag = true
                    binding?.commentIcon?.visibility = View.VISIBLE
                } else if (!parent_data && content.papa_comment.isNotEmpty()) {
                    count_flag = true
                    binding?.commentIcon?.visibility = View.VISIBLE
                } else if (parent_data && content.mama_comment.isEmpty()) {
                    binding?.commentIcon?.visibility = View.GONE
                } else if (!parent_data && content.papa_comment.isEmpty()) {
                    binding?.commentIcon?.visibility = View.GONE
                }
            }
            if (content.record_type == 9 && content.time.isNotEmpty()) {
                count_flag = true
                count_diaper++
            }
            //母乳
            if (content.record_type == 1 && content.time.isNotEmpty()) {
                count_flag = true
                count_breast_feeding++
                count_time_breast_feeding_1 += content.contents1.toInt()
                count_time_breast_feeding_2 += content.contents2.toInt()
            }
            //ミルク
            if (content.record_type == 2 && content.time.isNotEmpty()) {
                count_flag = true
                count_milk++
                count_time_milk += content.contents1.toInt()
            }
            //搾乳
            if (content.record_type == 11 && content.time.isNotEmpty()) {
                count_flag = true
                count_pumping++
                count_time_pumping += content.contents1.toInt()
            }
            //record_type＝3
            if (content.record_type == 3 && content.time.isNotEmpty()) {
                // The lookup for each type-3 record blocks until it finishes, so the holders are
                // filled before the loop moves to the next record. Type 3 adds nothing to the
                // counts and does not set count_flag.
                runBlocking {
                    findSameDayRecords(
                        children = active_children,
                        preferences = preferences,
                        databaseCreatedAt = birth_id,
                        latestRecord = content,
                        isOtherDay = sleep_time,
                        sameDayRecordType = flag_tie,
                        sameDayRecordYear = sleep_time_year,
                        sameDayRecordMonth = sleep_time_month,
                        sameDayRecordDay = sleep_time_day,
                        sameDayRecordTime = sleep_time_time
                    )
                }
            }

            //寝てた時間
            if (content.record_type == 4 && content.time.isNotEmpty()) {
                count_flag = true
                // New holders are made for each type-4 record, so values found for one record
                // never carry into the next one.
                val temp_time_year = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_month = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_day = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_time = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_2_year = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_2_month = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_2_day = Ref.ObjectRef<String>().apply { element = "" }
                val temp_time_2_time = Ref.ObjectRef<String>().apply { element = "" }
                val sleep_time_check = Ref.BooleanRef()
                val flag_record_type = Ref.BooleanRef()
                val last_record_type_4 = Ref.BooleanRef()
                runBlocking {
                    findOtherSameDayRecords(
                        children = active_children,
                        preferences = preferences,
                        databaseCreatedAt = birth_id,
                        latestRecord = content,
                        isFoundLatestRecord = flag_record_type,
                        latestRecordYear = temp_time_2_year,
                        latestRecordMonth = temp_time_2_month,
                        latestRecordDay = temp_time_2_day,
                        latestRecordTime = temp_time_2_time,
                        isFoundLatestSleep = sleep_time_check,
                        isOtherDay = last_record_type_4,
                        latestSleepYear = temp_time_year,
                        latestSleepMonth = temp_time_month,
                        latestSleepDay = temp_time_day,
                        latestSleepTime = temp_time_time
                    )
                }
                // A type-4 record is added to the sleep count and duration only when
                // findOtherSameDayRecords sets sleep_time_check. count_flag is already true either way.
                if (sleep_time_check.element) {
                    // The pieces are joined as year/month/day time and parsed with the pattern
                    // from the format_year_month_day_time resource; parse throws if any holder is
                    // still empty or the joined text does not match that pattern.
                    val pattern = getString(R.string.format_year_month_day_time)
                    val simpleDateFormat = DateTimeFormatter.ofPattern(pattern)
                    val before_sleep =
                        "${temp_time_year.element}/${temp_time_month.element}/${temp_time_day.element} ${temp_time_time.element}"
                    val local_before_sleep = LocalDateTime.parse(before_sleep, simpleDateFormat)
                    val after_sleep =
                        "${temp_time_2_year.element}/${temp_time_2_month.element}/${temp_time_2_day.element} ${temp_time_2_time.element}"
                    val local_after_sleep = LocalDateTime.parse(after_sleep, simpleDateFormat)
                    // With last_record_type_4 set, the duration starts at the afternoon_12 time on
                    // the target date instead of the recorded start.
                    if (last_record_type_4.element) {
                        tie = getString(R.string.afternoon_12)
                        val local_24_hours = LocalDateTime.parse(
                            "${targetYear}/$targetMonth/${targetDay} $tie",
                            simpleDateFormat
                        )
                        val minutes = ChronoUnit.MINUTES.between(local_24_hours, local_after_sleep)
                        count_time_tie += minutes.toInt()
                    } else {
                        // Example: a start of 22:30 and an end of 06:15 on the following day give
                        // 465 minutes added to count_time_tie.
                        val minutes = ChronoUnit.MINUTES.between(local_before_sleep, local_after_sleep)
                        count_time_tie += minutes.toInt()
                    }
                    // Each type-4 record that passes the check adds one sleep entry, whichever of
                    // the two duration branches it took.
                    count_sleeping++
                    count_flag = true
                }
            }

            //うんち
            if (content.record_type == 5 && content.time.isNotEmpty()) {
                count_flag = true
                count_poop++
            }
            //おしっこ
            if (content.record_type == 6 && content.time.isNotEmpty()) {
                count_flag = true
                count_pee++
            }
            //お風呂
            if (content.record_type == 7 && content.time.isNotEmpty()) {
                count_flag = true
                count_bath++
            }
            //体温
            if (content.record_type == 8 && content.time.isNotEmpty()) {
                count_flag = true
                count_temperature++
            }
            //食事
            if (content.record_type == 12 && content.time.isNotEmpty()) {
                count_flag = true
                count_meal++
            }
            //薬
            if (content.record_type == 13 && content.time.isNotEmpty()) {
                count_flag = true
                count_medicine++
            }
        }
    }
    // In "yyyyMMddEHH" the first eight characters are the date digits; in Locale.JAPAN the short
    // weekday is a single character at index 8, so indices 9 and 10 are the two-digit hour.
    val template = "yyyyMMddEHH"
    val locale = Locale.JAPAN
    val df = SimpleDateFormat(template, locale)
    // The !! requires formatNow to return a non-null string for the substrings below.
    var getNowTime = RestUtils.formatNow(df)!!
    // This is concatenated without padding and compared to the "yyyyMMdd" digits of now. It
    // matches only when targetMonth and targetDay come out two digits wide.
    val getNowDate = targetYear.toString() + targetMonth + targetDay
    // The three substrings together equal the first eight characters, the yyyyMMdd part of now.
    val formatter = getNowTime.substring(0, 4) + getNowTime.substring(4, 6) + getNowTime.substring(6, 8)
    if (getNowDate == formatter) {
        // eventName is set to the current hour only when the target day is today; on other days it
        // keeps whatever value it already had.
        eventName = df.format(Date()).substring(9, 11)
    }

    // This same test, birth_mode 1 or a non-null recordDate with a negative dayCount, disables
    // each visible care button below by turning off isEnabled and setting alpha to 0.3.
    if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
        binding.disabledNotice.visibility = View.VISIBLE
    } else {
        binding.disabledNotice.visibility = View.GONE
    }
    if (count_diaper > 0) {
        binding?.diaperSummary?.visibility = View.VISIBLE
    } else {
        binding?.diaperSummary?.visibility = View.GONE
    }
    binding?.diaperCountText?.text = count_diaper.toString()
    val breastFeeding = preferences.careBreastMilk
    if (breastFeeding == 1) {
        binding?.breastMilkButton?.visibility = View.VISIBLE
        binding?.breastMilkTimerButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.breastMilkButton?.isEnabled = false
            binding?.breastMilkTimerButton?.isEnabled = false
            binding?.breastMilkButton?.alpha = 0.3f
            binding.breastMilkTimerButton.setImageDrawable(
                getDrawable(
                    R.drawable.
                    icon_inactive_breastfeeding_timer
                )
            )
        } else {
            // With birth_mode 2 on a day other than today only the timer button is turned off; the
            // plain breast milk button keeps the enabled state and alpha it had before this
            // refresh.
            if (birth_mode == 2 && getNowDate != formatter) {
                binding?.breastMilkTimerButton?.isEnabled = false
                binding.breastMilkTimerButton.setImageDrawable(
                    getDrawable(
                        R.drawable.
                        icon_inactive_breastfeeding_timer
                    )
                )
            } else {
                binding?.breastMilkButton?.isEnabled = true
                binding?.breastMilkTimerButton?.isEnabled = true
                binding?.breastMilkButton?.alpha = 1f
                binding?.breastMilkTimerButton?.alpha = 1f
                binding.breastMilkTimerButton.setImageDrawable(getDrawable(R.drawable.ic_timer_start))
            }
        }
    } else {
        binding?.breastMilkButton?.visibility = View.GONE
        binding?.breastMilkTimerButton?.visibility = View.GONE
    }
    if (count_breast_feeding > 0) {
        binding?.breastMilkSummary?.visibility = View.VISIBLE
    } else {
        binding?.breastMilkSummary?.visibility = View.GONE
    }
    // The count text fields are written even when their summary row is hidden, so they always hold
    // this refresh's totals.
    binding?.breastMilkCountText?.text = count_breast_feeding.toString()
    binding?.breastMilkTime1Text?.text = count_time_breast_feeding_1.toString()
    binding?.breastMilkTime2Text?.text = count_time_breast_feeding_2.toString()

    val milkFeeding = preferences.careMilk
    if (milkFeeding == 1) {
        binding?.milkButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.milkButton?.isEnabled = false
            binding?.milkButton?.alpha = 0.3f
        } else {
            binding?.milkButton?.isEnabled = true
            binding?.milkButton?.alpha = 1f
        }
    } else {
        binding?.milkButton?.visibility = View.GONE
    }

    if (count_milk > 0) {
        binding?.milkSummary?.visibility = View.VISIBLE
    } else {
        binding?.milkSummary?.visibility = View.GONE
    }
    binding?.milkCountText?.text = count_milk.toString()
    binding?.milkAmountText?.text = count_time_milk.toString()
    val pumping = preferences.careMilking
    if (pumping == 1) {
        binding?.milkingButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.milkingButton?.isEnabled = false
            binding?.milkingButton?.alpha = 0.3f
        } else {
            binding?.milkingButton?.isEnabled = true
            binding?.milkingButton?.alpha = 1f
        }
    } else {
        binding?.milkingButton?.visibility = View.GONE
    }
    if (count_pumping > 0) {
        binding?.milkingSummary?.visibility = View.VISIBLE
    } else {
        binding?.milkingSummary?.visibility = View.GONE
    }
    binding?.milkingCountText?.text = count_pumping.toString()
    binding?.milkingAmountText?.text = count_time_pumping.toString()
    val sleep = preferences.careSleep
    if (sleep == 1) {
        binding?.sleepButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.sleepButton?.isEnabled = false
            binding?.sleepButton?.alpha = 0.3f
        } else {
            binding?.sleepButton?.isEnabled = true
            binding?.sleepButton?.alpha = 1f
        }
    } else {
        binding?.sleepButton?.visibility = View.GONE
    }
    //寝てた時間
    if (sleep_time.element && sleep_time_year.element.isNotEmpty() && sleep_time_month.element.isNotEmpty() && sleep_time_day.element.isNotEmpty() && sleep_time_time.element.isNotEmpty()) {
        val pattern = getString(R.string.format_year_month_day_time)
        val simpleDateFormat = DateTimeFormatter.ofPattern(pattern)
        tie = getString(R.string.afternoon_12)
        val before_sleep =
            "${sleep_time_year.element}/${sleep_time_month.element}/${sleep_time_day.element} ${sleep_time_time.element}"
        val local_before_sleep = LocalDateTime.parse(before_sleep, simpleDateFormat)
        val local_24_hours = LocalDateTime.parse(
            "${targetYear}/${targetMonth}/${targetDay} $tie",
            simpleDateFormat
        )
        // The span runs from the recorded start to the anchor on the target date plus one day.
        // Example: a start of 21:00 and an anchor one day later at 00:00 give 180 minutes.
        val minutes = ChronoUnit.MINUTES.between(local_before_sleep, local_24_hours.plusDays(1L))
        count_time_tie += minutes.toInt()
        count_sleeping++
        count_flag = true
    }

    if (count_sleeping > 0) {
        binding?.sleepSummary?.visibility = View.VISIBLE
    } else {
        binding?.sleepSummary?.visibility = View.GONE
    }
    binding?.sleepCountText?.text = count_sleeping.toString()
    // Minutes are split with integer division. Example: 465 minutes give 7 hours and 45 minutes,
    // and the hours text and label are hidden when the hours come to 0.
    var hour_sleeping = count_time_tie / 60
    var minute_sleeping = count_time_tie % 60
    if (hour_sleeping > 0) {
        binding?.sleepHoursText?.visibility = View.VISIBLE
        binding?.sleepHoursLabel?.visibility = View.VISIBLE
    } else {
        binding?.sleepHoursText?.visibility = View.GONE
        binding?.sleepHoursLabel?.visibility = View.GONE
    }
    binding?.sleepHoursText?.text = hour_sleeping.toString()
    binding?.sleepMinutesText?.text = minute_sleeping.toString()
    val wake_up = preferences.careWakeUp
    if (wake_up == 1) {
        binding?.wakeUpButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.wakeUpButton?.isEnabled = false
            binding?.wakeUpButton?.alpha = 0.3f
        } else {
            binding?.wakeUpButton?.isEnabled = true
            binding?.wakeUpButton?.alpha = 1f
        }

    } else {
        binding?.wakeUpButton?.visibility = View.GONE
    }
    val sleep_poop = preferences.carePoop
    if (sleep_poop == 1) {
        binding?.poopButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.poopButton?.isEnabled = false
            binding?.poopButton?.alpha = 0.3f
        } else {
            binding?.poopButton?.isEnabled = true
            binding?.poopButton?.alpha = 1f
        }
    } else {
        binding?.poopButton?.visibility = View.GONE
    }

    if (count_poop > 0) {
        binding?.poopSummary?.visibility = View.VISIBLE
    } else {
        binding?.poopSummary?.visibility = View.GONE
    }
    binding?.poopCountText?.text = count_poop.toString()
    val sleep_pee = preferences.carePee
    if (sleep_pee == 1) {
        binding?.peeButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.peeButton?.isEnabled = false
            binding?.peeButton?.alpha = 0.3f
        } else {
            binding?.peeButton?.isEnabled = true
            binding?.peeButton?.alpha = 1f
        }
    } else {
        binding?.peeButton?.visibility = View.GONE
    }

    if (count_pee > 0) {
        binding?.peeSummary?.visibility = View.VISIBLE
    } else {
        binding?.peeSummary?.visibility = View.GONE
    }
    binding?.peeCountText?.text = count_pee.toString()
    val bath = preferences.careBath
    if (bath == 1) {
        binding?.bathButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.bathButton?.isEnabled = false
            binding?.bathButton?.alpha = 0.3f
        } else {
            binding?.bathButton?.isEnabled = true
            binding?.bathButton?.alpha = 1f
        }
    } else {
        binding?.bathButton?.visibility = View.GONE
    }
    if (count_bath > 0) {
        binding?.bathSummary?.visibility = View.VISIBLE
    } else {
        binding?.bathSummary?.visibility = View.GONE
    }
    binding?.bathCountText?.text = count_bath.toString()
    val temperature = preferences.careBodyTemperature
    if (temperature == 1) {
        binding?.bodyTemperatureButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.bodyTemperatureButton?.isEnabled = false
            binding?.bodyTemperatureButton?.alpha = 0.3f
        } else {
            binding?.bodyTemperatureButton?.isEnabled = true
            binding?.bodyTemperatureButton?.alpha = 1f
        }
    } else {
        binding?.bodyTemperatureButton?.visibility = View.GONE
    }
    if (count_temperature > 0) {
        binding?.bodyTemperatureSummary?.visibility = View.VISIBLE
    } else {
        binding?.bodyTemperatureSummary?.visibility = View.GONE
    }
    binding?.bodyTemperatureCountText?.text = count_temperature.toString()
    val food = preferences.careFood
    if (food == 1) {
        binding?.foodButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.foodButton?.isEnabled = false
            binding?.foodButton?.alpha = 0.3f
        } else {
            binding?.foodButton?.isEnabled = true
            binding?.foodButton?.alpha = 1f
        }

    } else {
        binding?.foodButton?.visibility = View.GONE
    }

    if (count_meal > 0) {
        binding?.foodSummary?.visibility = View.VISIBLE
    } else {
        binding?.foodSummary?.visibility = View.GONE
    }
    binding?.foodCountText?.text = count_meal.toString()
    val medicine = preferences.careMedicine
    if (medicine == 1) {
        binding?.medicineButton?.visibility = View.VISIBLE
        if (birth_mode == 1 || (recordDate != null && dayCount < 0)) {
            binding?.medicineButton?.isEnabled = false
            binding?.medicineButton?.alpha = 0.3f
        } else {
            binding?.medicineButton?.isEnabled = true
            binding?.medicineButton?.alpha = 1f
        }
    } else {
        binding?.medicineButton?.visibility = View.GONE
    }
    if (count_medicine > 0) {
        binding?.medicineSummary?.visibility = View.VISIBLE
    } else {
        binding?.medicineSummary?.visibility = View.GONE
    }
    binding?.medicineCountText?.text = count_medicine.toString()
    // noRecordText and recordSummary always take opposite visibility, both decided by count_flag.
    if (count_flag == false) {
        binding?.noRecordText?.visibility = View.VISIBLE
    } else {
        binding?.noRecordText?.visibility = View.GONE
    }
    binding?.recordSummary?.visibility = if (count_flag) View.VISIBLE else View.GONE

    //タイマー設定
    val handler: Handler = CareRecordUpdateHandler(this, Looper.getMainLooper())

    val leftValue: Int = preferences.careTimerLeftValue
    if (leftValue>0) {
        // The left timer value is stored in recordId and read back from it. When
        // the preference is 0, the earlier stored value remains and can still show the timer
        // layout.
        recordId = leftValue
        // When formatDuration returns null the left timer text keeps its previous content.
        val time = TimeUtils.formatDuration(recordId)
        if (time != null) {
            binding.textView8.setText(time)
        }
    }

    val rightValue:Int = preferences.careTimerRightValue
    if (rightValue>0) {
        // The right timer value is stored in childId and read back from it, under
        // the same rule as the left.
        childId = rightValue
        val time = TimeUtils.formatDuration(childId)
        if (time != null) {
            binding.textView12.setText(time)
        }
    }
    // The timer layout shows when either stored value is positive, including a value left from an
    // earlier refresh.
    binding.linearLayout13.visibility = if (recordId > 0 || childId > 0) View.VISIBLE else View.GONE

    val receiver = TimerUpdateReceiver()
    // The receiver of the last refresh is unregistered, so one instance stays registered.
    timerUpdateReceiver?.let { unregisterReceiver(it) }
    timerUpdateReceiver = receiver
    val filter = IntentFilter()
    // The receiver listens only for the "UPDATE_ACTION" action.
    filter.addAction("UPDATE_ACTION")
    // RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts sent by this app.
    if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(receiver,filter)
    }
    // The handler is attached after registration, so a broadcast that arrives in between reaches a
    // receiver with no handler yet.
    receiver.setHandler(handler)
    // notTodayView shows whenever the unpadded target date differs from today's date digits.
    binding?.notTodayView?.visibility = if(getNowDate != formatter)  View.VISIBLE else View.GONE

    //表示する時刻（先頭の0を除く）
    val tmp_pattern = Pattern.compile("^0+([0-9]+.*)")
    var displayHour = eventName
    if (getNowDate == formatter) {
        val handlePattern = tmp_pattern.matcher(displayHour)
        if (handlePattern.matches()) {
            displayHour = handlePattern.group(1) as String
        }
    } else {
        // On any day other than today the rows are built around hour 12.
        displayHour = "12"
    }
    // isGuide becomes true once any record has a type other than 0 or 10, or is a type-10 record
    // with a comment from the selected parent, and it never goes back to false.
    var isGuide = false
    for (dlg in list) {
        if (dlg.record_type == 0 || dlg.record_type == 10) {
            if (dlg.record_type == 10) {
                if (parent_data && dlg.mama_comment.isNotEmpty()) {
                    isGuide = true
                } else if (!parent_data && dlg.papa_comment.isNotEmpty()) {
                    isGuide = true
                }
            }
        } else {
            isGuide = true
        }
    }


    // The same unpadded date string is handed to the child selector and to every action
    // dispatcher.
    val date = getNowDate
    recordDataItemList = ArrayList()
    // One selector and one dispatcher per type from 0 to 11 are created once and shared by all 24
    // rows, not made per row.
    val sdkutils = CareRecordChildSelectAction(this, date, birth_id, active_children, preferences)
    val callback6 = CareRecordActionDispatcher(this, date, 6)
    val callback7 = CareRecordActionDispatcher(this, date, 7)
    val callback8 = CareRecordActionDispatcher(this, date, 8)
    val callback9 = CareRecordActionDispatcher(this, date, 9)
    val callback10 = CareRecordActionDispatcher(this, date, 10)
    val callback11 = CareRecordActionDispatcher(this, date, 11)
    val callback0 = CareRecordActionDispatcher(this, date, 0)
    val callback1 = CareRecordActionDispatcher(this, date, 1)
    val callback2 = CareRecordActionDispatcher(this, date, 2)
    val callback3 = CareRecordActionDispatcher(this, date, 3)
    val callback4 = CareRecordActionDispatcher(this, date, 4)
    val callback5 = CareRecordActionDispatcher(this, date, 5)

    // One row for each hour from 0 to 23, so a row's position in the list equals its hour.
    for (i in 0 until 24) {
        val dataView = CareRecordDataItem(
            this,
            birthWithChildren,
            i,
            parent_data,
            isGuide,
            getNowDate == formatter,
            displayHour,
            list,
            sdkutils,
            callback6,
            callback7,
            callback8,
            callback9,
            callback10,
            callback11,
            callback0,
            callback1,
            callback2,
            callback3,
            callback4,
            callback5,
            recordType,
            recordMonth,
            targetYear,
            targetMonth,
            targetDay
        )
        // recordDataItemList was replaced with a new list above, so rows from an earlier refresh
        // are not kept.
        recordDataItemList.add(dataView)
    }
    // With no adapter yet, the new rows are built but not shown.
    groupAdapter?.let {
        it.update(listOf(Section(recordDataItemList)))
    }
    // Today's hour comes from displayHour, which must hold digits for toInt to succeed; otherwise
    // the list goes to row 12.
    val current_time = if (getNowDate == formatter) displayHour.toInt() else 12
    val layoutManager = LinearLayoutManager(this).apply {
        orientation = LinearLayoutManager.VERTICAL
    }
    // Scrolls so the row for current_time sits 500 pixels from the top; when binding or
    // recyclerView is null the function still returns Unit.
    return binding?.recyclerView?.run {
        setLayoutManager(layoutManager)
        layoutManager.scrollToPositionWithOffset(
            current_time, 500
        )
    } ?: Unit
}
