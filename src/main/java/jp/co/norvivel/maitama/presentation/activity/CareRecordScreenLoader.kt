/*
 * Fills the care-record screen of CareRecordActivity for one day. It loads the enabled birth and
 * its children, picks the day to show (the current moment unless the activity already holds a
 * target date), then finds or creates that day's record for the selected child. It then writes the
 * header labels and icons and attaches the click listeners. The selected child is the index stored
 * in preferences.careMultipleBirthsDisplayOption, taken from the list of children whose enabled
 * flag is 1. Most results go back into activity fields (target date, yearText, recordDate,
 * startDate, dayCount, recordType, recordMonth), and the listeners attached at the end read them
 * later. The header shows pregnancy week and day for mode 1, and also for other modes while
 * dayCount is negative; otherwise it shows the calculateAgeToday values and dayCount.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.CareRecordAdviceOverlayBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref

/**
 * This is a suspend function because it calls repository methods, so it must run in a coroutine.
 * Each call rewrites the activity fields and rebinds every listener, so calling it again after the
 * target date changes rebuilds the screen for that date.
 */
internal suspend fun loadCareRecordScreen(
    activity: CareRecordActivity,
    preferences: Preferences
) {
    // The result is kept on the activity because the later steps, the analytics bundle and the
    // share step all read it back from there.
    activity.birthWithChildren = activity.birthRepository.getEnabledBirth()

    // With no enabled birth, or one with a null birth, the function returns before any view is
    // touched.
    val birth = activity.birthWithChildren?.birth ?: return

    // The current moment is used only when one of the three target fields is empty. A date already
    // set, for example by the calendar listeners, is kept as it is.
    if (activity.targetYear.isEmpty() || activity.targetMonth.isEmpty() || activity.targetDay.isEmpty()) {
        // With this pattern, characters 0–3 are the year, 4–5 the month and 6–7 the day, all
        // zero-padded. Character 8 is the weekday name, which is one character in the Japanese
        // locale, and 9–10 are the hour of day, stored in eventName.
        var nowDateStr = SimpleDateFormat("yyyyMMddEHH", Locale.JAPAN).format(Date())
        activity.targetYear = nowDateStr.substring(0, 4)
        activity.targetMonth = nowDateStr.substring(4, 6)
        activity.targetDay = nowDateStr.substring(6, 8)
        activity.targetWeek = nowDateStr.substring(8, 9)
        activity.eventName = nowDateStr.substring(9, 11)
    }

    val birthId = birth.id.toInt()
    val mode = birth.mode
    // This stays -1 when no record below matches the selected child and target date.
    var targetRecordId = -1
    val children = activity.birthWithChildren?.children

    val activeChildren = ArrayList<Child>()
    val isPregnancy = mode == 1

    // Only children with enabled == 1 are kept, in their original order. The preference value is
    // used as an index into this list, so the order decides which child an option value selects.
    children?.forEach { result ->
        if (result.enabled == 1) {
            activeChildren.add(result)
        }
    }

    // 多胎表示アイコン表示制御
    activity.binding.imageView3.visibility =
        if ((activeChildren.size) > 2
            && preferences.careMultipleBirthsDisplayOption == 1
        )
            View.VISIBLE else View.GONE

    // imageView3 is shown only for more than two active children with option 1, but it gets this
    // listener in every case.
    activity.binding.imageView3.setOnClickListener(
        ActionClickListener(
            20,
            activity,
            preferences
        )
    )

    // アイコン設定
    activity.binding.imageView2.visibility = if ((activeChildren.size) > 1) View.VISIBLE else View.GONE

    // && binds tighter than ||, so rectangle_2 is chosen for option 2, or for option 1 with
    // exactly two active children. For example, three children with option 1 get rectangle_3. This
    // reads the option before the range check below.
    if (preferences.careMultipleBirthsDisplayOption == 2
        || preferences.careMultipleBirthsDisplayOption == 1
        && (activeChildren.size) == 2
    ) {
        activity.binding.imageView2.setImageDrawable(activity.getDrawable(R.drawable.rectangle_2))
    } else {
        activity.binding.imageView2.setImageDrawable(activity.getDrawable(R.drawable.rectangle_3))
    }
    // アイコン押下イベント
    activity.binding.imageView2.setOnClickListener(
        ActivityClickListener(
            activity,
            preferences,
            activeChildren
        )
    )

    // An option larger than the last index, such as 2 with two active children, throws an index
    // exception here; the exception is caught and the option is reset to 0. From here on, the
    // index is the child used for the query, the name label and the record match.
    try {
        if (activeChildren[preferences.careMultipleBirthsDisplayOption].enabled == 0) {
            preferences.careMultipleBirthsDisplayOption = 0
        }
    } catch (e: Exception) {
        preferences.careMultipleBirthsDisplayOption = 0
    }

    // Existing records are looked up by birth, the selected child's id and the zero-padded target
    // year, month and day strings.
    val recordList: List<CareRecordMaster> = activity.careRecordMasterRepository2.getExistContents(
        birthId,
        activeChildren[preferences.careMultipleBirthsDisplayOption].id.toInt(),
        activity.targetYear,
        activity.targetMonth,
        activity.targetDay
    )


    // When the query returns nothing, createRecordData fills a new list for this birth and child,
    // so the match loop below still has rows to scan.
    var careRecordMaster = if (recordList.isEmpty()) {
        var newRecordList = ArrayList<CareRecordMaster>()
        activity.createRecordData(
            newRecordList, birthId, activeChildren[preferences.careMultipleBirthsDisplayOption].id.toInt()
        )
        newRecordList
    } else {
        recordList
    }

    // The loop scans every row. If several rows match the child and date, the last one wins, and
    // its id and date strings are kept.
    careRecordMaster.forEach { result ->
        // childrenが指定のものか判定
        if (result.children_id == activeChildren[preferences.careMultipleBirthsDisplayOption].id.toInt()) {
            if (result.record_year == activity.targetYear &&
                result.record_month == activity.targetMonth &&
                result.record_day == activity.targetDay
            ) {
                targetRecordId = result.id
                // 記録日の保存
                activity.yearText = result.record_year
                activity.monthText = result.record_month
                activity.dayText = result.record_day
            }
        }
    }

    // 現在の子ども名の表示
    activity.binding.textView11.text = activeChildren[preferences.careMultipleBirthsDisplayOption].name
    // The pattern comes from the CARE_FORMAT string and uses the default locale. It formats dates
    // into the *Text fields and parses the stored dateOfBirth and birthday strings back.
    val simpleDateFormat = SimpleDateFormat(activity.getString(R.string.CARE_FORMAT))
    var recordText = ""

    if (isPregnancy) {
        // 予定日
        if (activity.dateOfBirth.isEmpty()) {
            // With no stored date string, the birth's own expected date is used and its formatted
            // text is saved, so a later call parses the saved text instead.
            val expectedDate = birth.expectedDateOfBirth()
            expectedDate?.let {
                activity.dateOfBirthText = simpleDateFormat.format(it)
            }
            activity.recordDate = expectedDate
        } else {
            val date = simpleDateFormat.parse(activity.dateOfBirth)
            activity.recordDate = date
        }

        activity.recordDate?.let {
            // Week and day are derived from recordDate, and the trimester value is derived from
            // the week count alone.
            val (weeksPregnant, dayOfWeek) = CalcLogicManager.pregnancyWeekAndDay(it)
            val trimester = CalcLogicManager.pregnancyMonth(weeksPregnant)

            var dueDate: Date? = null

            // A plannedDeliveryDate that does not fit yyyy/MM/dd leaves dueDate null, and the null
            // is passed to daysUntil as it is.
            activity.birthWithChildren?.birth?.plannedDeliveryDate?.let {
                try {
                    dueDate = SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (e: ParseException) {
                    dueDate = null
                }
            }


            val daysUntilBirth = CalcLogicManager.daysUntil(dueDate,it)

            // These four labels are the same ones set in the second pregnancy layout below. The
            // string put into textView here is what the recordType check later compares against.
            activity.binding.textView5.text = activity.getString(2131755173)
            activity.binding.textView9.text = activity.getString(2131755139)
            activity.binding.textView.text = activity.getString(2131755155)
            activity.binding.textView2.text = activity.getString(2131755139)
            activity.binding.textView6.text = weeksPregnant.toString()
            activity.binding.textView4.text = dayOfWeek.toString()
            activity.binding.textView3.text = daysUntilBirth.toString()

            recordText = trimester.toString()

            // The frame is shown past week 28 or on any non-zero day. For example, 28 weeks 0 days
            // hides it, while 28 weeks 1 day or 29 weeks 0 days shows it.
            if (weeksPregnant > 28 || dayOfWeek != 0) {
                activity.binding.frameLayout.visibility = View.VISIBLE
            } else {
                activity.binding.frameLayout.visibility = View.GONE
            }
        }
    } else {
        // 出産予定日
        if (activity.dateOfBirth.isEmpty()) {
            // For modes other than 1, the expected date is still resolved, because a negative
            // dayCount switches to the pregnancy layout, which needs it.
            val expectedDate = birth.expectedDateOfBirth()
            expectedDate?.let {
                activity.dateOfBirthText = simpleDateFormat.format(it)
            }
            activity.recordDate = expectedDate
        } else {
            activity.recordDate = simpleDateFormat.parse(activity.dateOfBirth)
        }

        // 出生日
        if (activity.birthday.isEmpty()) {
            val bdayValue = birth.birthday

            // The stored birthday string is parsed with CARE_FORMAT in Locale.US. A parse failure
            // yields null, so both birthdayText and startDate stay unset.
            val birthDate = bdayValue
                ?.let {
                    val format = activity.getString(R.string.CARE_FORMAT)
                    try {
                        SimpleDateFormat(format, Locale.US).parse(it)
                    } catch (e: ParseException) {
                        null
                    }
                }

            birthDate?.let {
                activity.birthdayText = simpleDateFormat.format(it)
            }

            activity.startDate = birthDate
        } else {
            activity.startDate = simpleDateFormat.parse(activity.birthday)
        }
        // From here on, a start date is required: either birth.birthday must parse or
        // activity.birthday must hold text.
        val birthDate = activity.startDate!!
        val (years, months, three) = CalcLogicManager.calculateAgeToday(birthDate)
        // dayCount is stored on the activity, and it alone decides between the two layouts below.
        activity.dayCount = CalcLogicManager.daysSince(birthDate)

        val recordDate = activity.recordDate
        // A negative dayCount together with a known record date shows the same pregnancy week/day
        // header as mode 1, computed from recordDate.
        if (recordDate != null && activity.dayCount < 0) {
            val (weeksPregnant, dayOfWeek) = CalcLogicManager.pregnancyWeekAndDay(recordDate)
            val trimester = CalcLogicManager.pregnancyMonth(weeksPregnant)
            var dueDate: Date? = null

            activity.birthWithChildren?.birth?.plannedDeliveryDate?.let {
                try {
                    dueDate = SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it)
                } catch (e: ParseException) {
                    dueDate = null
                }
            }


            val daysUntilBirth = CalcLogicManager.daysUntil(dueDate,recordDate)

            activity.binding.textView5.text = activity.getString(2131755173)
            activity.binding.textView9.text = activity.getString(2131755139)
            activity.binding.textView.text = activity.getString(2131755155)
            activity.binding.textView2.text = activity.getString(2131755139)
            activity.binding.textView6.text = weeksPregnant.toString()
            activity.binding.textView4.text = dayOfWeek.toString()
            activity.binding.textView3.text = daysUntilBirth.toString()

            recordText = trimester.toString()

            if (weeksPregnant > 28 || dayOfWeek != 0) {
                activity.binding.frameLayout.visibility = View.VISIBLE
            } else {
                activity.binding.frameLayout.visibility = View.GONE
            }
        } else {
            // Otherwise the age layout is used: years and months from calculateAgeToday, and
            // dayCount as the third number.
            activity.binding.textView5.text = activity.getString(2131755129)
            activity.binding.textView9.text = activity.getString(2131755153)
            activity.binding.textView.text = activity.getString(2131755128)
            activity.binding.textView2.text = activity.getString(2131755140)
            activity.binding.textView6.text = years.toString()
            activity.binding.textView4.text = months.toString()
            activity.binding.textView3.text = activity.dayCount.toString()

            // The frame is hidden only when there is no record date and dayCount is exactly 0. Any
            // other combination shows it.
            if (activity.recordDate == null && activity.dayCount == 0) {
                activity.binding.frameLayout.visibility = View.GONE
            } else {
                activity.binding.frameLayout.visibility = View.VISIBLE
            }
        }
    }

    // recordType is read back from the label text, so it follows whichever branch last wrote
    // textView. In mode 1 with no recordDate, this call writes no label, and the text from an
    // earlier call decides.
    activity.recordType =
        if (activity.binding.textView.text == activity.getString(2131755155)
        ) 1
        else 2
    // Type 1 stores the trimester value as text. Type 2 copies textView4, which holds months in
    // the age layout.
    activity.recordMonth = if (activity.recordType == 1) {
        "" + recordText
    } else {
        activity.binding.textView4.text.toString()
    }

    // 記録日：月・日
    val zeroPattern = Pattern.compile("^0+([0-9]+.*)")
    // The pattern strips leading zeros but keeps at least one digit. For example, "07" becomes
    // "7", "00" becomes "0", and "10" does not match and stays "10".
    val matcher = zeroPattern.matcher(activity.targetMonth)
    val matcher1 = zeroPattern.matcher(activity.targetDay)
    var targetMonth: String = activity.targetMonth
    var targetDay: String = activity.targetDay

    if (matcher.matches()) {
        targetMonth = matcher.group(1)
    }
    if (matcher1.matches()) {
        targetDay = matcher1.group(1)
    }

    // The year label comes from the matched record. If no record matched the target date, it keeps
    // whatever yearText held before.
    activity.binding.textView31.text = activity.yearText
    // Only the shown month and day lose their padding. The record lookup and the date stamp below
    // keep the padded strings.
    activity.binding.textView10.text = targetMonth
    activity.binding.textView7.text = targetDay

    // チュートリアル表示チェック
    if ((mode == 1 && preferences.carePregnancyTutorial == 0)
        || (mode == 2 && preferences.careRaiseTutorial == 0)
    ) {
        // The tutorial opens on every load while the current mode's tutorial flag is 0, and it
        // receives recordMonth as computed above.
        val dummy = activity.recordMonth
        Intent(activity, CareRecordTutorialActivity::class.java).let {
            it.putExtra(" recordMonth", dummy)
            activity.startActivity(it)
        }
    }

    // The stamp keeps the padded parts, for example a four-digit year followed by two-digit month
    // and day. It is captured by the analytics calls and every listener below.
    var upperDateStamp =
        activity.targetYear + activity.targetMonth + activity.targetDay
    // The overlay is added to the window's decor view, so it covers the whole screen, including
    // the app's own layout.
    val rootView = activity.window?.decorView as ViewGroup

    // アドバイス表示オーバーレイ初期表示
    if (activity.adviceEnabled
        && mode == 1
        && preferences.carePregnancyTutorial == 1
        && preferences.careAdviceDisplayOption == 1
    ) {
        // The view is inflated without being attached, so the single addView below is the only
        // attachment.
        var overlayView = activity.layoutInflater.inflate(
            R.layout.care_record_advice_overlay,
            rootView,
            false
        ) as FrameLayout

        val bindingOverlay = CareRecordAdviceOverlayBinding.bind(overlayView)
        val textView357 = bindingOverlay.textView357
        val button17 = bindingOverlay.button17
        val imageView47 = bindingOverlay.imageView47
        val frameLayout29 = bindingOverlay.root

        // オーバーレイに表示する文章をランダムでセット

        var nextInt = IntRange(1, 23).random()

        // The random pick spans 1 to 23 inclusive, and each value selects a different string. The
        // else branch covers 23.
        textView357.text = activity.getString(
            when (nextInt) {
                1 -> 2131755105
                2 -> 2131755116
                3 -> 2131755121
                4 -> 2131755122
                5 -> 2131755123
                6 -> 2131755124
                7 -> 2131755125
                8 -> 2131755126
                9 -> 2131755127
                10 -> 2131755106
                11 -> 2131755107
                12 -> 2131755108
                13 -> 2131755109
                14 -> 2131755110
                15 -> 2131755111
                16 -> 2131755112
                17 -> 2131755113
                18 -> 2131755114
                19 -> 2131755115
                20 -> 2131755117
                21 -> 2131755118
                22 -> 2131755119
                else -> 2131755120
            }
        )

        // Once added, the overlay is removed only through RemoveViewClickListener, which is
        // attached to both the close icon and the overlay's root.
        rootView.addView(overlayView)

        button17.setOnClickListener(AdClickListener(0))
        imageView47.setOnClickListener(
            RemoveViewClickListener(
                rootView,
                overlayView,
                0
            )
        )
        frameLayout29.setOnClickListener(
            RemoveViewClickListener(
                rootView,
                overlayView,
                1
            )
        )
        // The same view is logged twice: through MinevelUtil, and as an SV_COMMON analytics event
        // whose bundle carries the birth, mode 1, recordMonth and the date stamp.
        MinevelUtil.sendGrowthRecordScreenViewed(
            1,
            activity,
            "日替わりのアドバイス",
            upperDateStamp
        )
        activity.logEventWithDefaults(
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_日替わりのアドバイス",
                activity.birthWithChildren?.birth,
                1,
                activity.recordMonth,
                upperDateStamp
            )
        )
    }

    // imageView5 uses the ActionClickListener overload that takes the date stamp instead of
    // preferences.
    activity.binding.imageView5.setOnClickListener(
        ActionClickListener(
            21,
            activity,
            upperDateStamp
        )
    )

    // メニュー類のタップ処理
    activity.binding.imageView.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            4
        )
    )

    // カレンダー
    val calendar = Calendar.getInstance()
    val simpleDateFormatCalendar = SimpleDateFormat(activity.getString(R.string.CARE_FORMAT))
    // Each calendar view gets its own BooleanRef flag, which its listener can change between taps.
    // Both views share one Calendar and one CARE_FORMAT parser.
    val isCalenderMonthClick = Ref.BooleanRef()
    val isCalenderDayClick = Ref.BooleanRef()
    // This is the same frameLayout whose visibility was set above, so when it is hidden, its
    // calendar listener cannot be tapped.
    activity.binding.frameLayout.setOnClickListener(
        CareRecordClickListener2(
            isCalenderMonthClick,
            activity,
            mode,
            calendar,
            simpleDateFormatCalendar,
            0
        )
    )
    activity.binding.frameLayout2.setOnClickListener(
        CareRecordClickListener2(
            isCalenderDayClick,
            activity,
            mode,
            calendar,
            simpleDateFormatCalendar,
            1
        )
    )

    // Every menu view gets its own listener code. Across this function, the codes 0 to 14 each
    // appear once. Each listener captures birthId, the active child list and the stamp as they are
    // now, so a later call is needed for them to see another child or date.
    activity.binding.imageView4.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            6
        )
    )
    activity.binding.linearLayout4.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            5
        )
    )
    activity.binding.linearLayout3.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            7
        )
    )
    activity.binding.imageView6.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            8
        )
    )
    activity.binding.linearLayout7.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            9
        )
    )
    activity.binding.linearLayout8.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            10
        )
    )
    activity.binding.linearLayout11.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            11
        )
    )
    activity.binding.linearLayout12.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            12
        )
    )
    activity.binding.linearLayout10.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            13
        )
    )
    activity.binding.linearLayout9.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            14
        )
    )
    activity.binding.linearLayout.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            0
        )
    )
    activity.binding.linearLayout2.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            1
        )
    )
    activity.binding.linearLayout5.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            2
        )
    )
    activity.binding.linearLayout6.setOnClickListener(
        CareRecordMenuClickListener(
            activity,
            upperDateStamp,
            birthId,
            activeChildren,
            preferences,
            3
        )
    )

    // Sharing runs at most once per set flag. Clearing the flag makes later loads skip it until
    // something sets it again.
    if (activity.updateShareCareRecord) {
        activity.setShareCareRecords(activity.birthWithChildren)
        activity.updateShareCareRecord = false
    }
}
