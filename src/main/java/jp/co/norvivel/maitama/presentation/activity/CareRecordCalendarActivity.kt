/*
 * Shows a month grid of care records for the enabled child or pregnancy and opens it on the month
 * picked before. onCreate reads the target date and ids from intent extras and rewinds the
 * adapter's calendar from the current month to that month. It then launches a main-thread
 * coroutine that loads the enabled birth record and uses it to show or hide the month-navigation
 * buttons, attach their click listeners and set the selection and range. The same coroutine then
 * marks every date that has a saved record. onResume rereads the birth record synchronously and
 * logs analytics, and onDestroy cancels the coroutine scope.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.os.Bundle
import android.view.View
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareCalendarBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordMasterRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.calendar.CalendarAdapter
import jp.co.norvivel.maitama.presentation.dialog.CalendarEventDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class CareRecordCalendarActivity : BaseActivity(), CoroutineScope, CalendarEventDialogFragment.OnSaveEventsListener {

    companion object {
        private const val TIME_SUFFIX = " 0000"
        /**
         * Year followed by an unpadded month, so April 2023 formats as "20234" and November 2023
         * as "202311". It builds the current-month key that is compared with getYearMonthKey.
         */
        private const val JAPAN_DATE_FORMAT = "yyyyM"
    }

    lateinit var binding: ActivityCareCalendarBinding
    var calendarAdapter: CalendarAdapter? = null
    /**
     * Taken from extras with a default of 0 and used, together with childrenId, only to query
     * saved care records.
     */
    private var birthId = 0
    private var childrenId = 0
    /**
     * Set inside the coroutine; the per-cell week checks force-unwrap it, so it must be non-null
     * whenever the dateOfBirth extra is non-empty.
     */
    var expectedDateOfBirth: Date? = null
    var birthdayDate: Date? = null
    /**
     * Assigned only in onResume and used for analytics; the coroutine in onCreate works on its own
     * local birth instead.
     */
    var birth: jp.co.norvivel.maitama.data.database.entity.Birth? = null
    /**
     * 1 selects the blue background and 2 selects the birthday-month rule for frameLayout; any
     * other value falls through to the pregnancy-week check.
     */
    var birthMode = 0
    var targetType = 0
    /**
     * MainScope runs on Dispatchers.Main, so launch blocks run on the UI thread and may touch
     * binding; the activity's CoroutineScope delegates to this scope so that onDestroy can cancel
     * it.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * 子ども情報
     */
    private val birthRepository: BirthRepository by inject()

    private val careRecordMasterRepository: CareRecordMasterRepository by inject()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun getAnimation(): Animation {
        return Animation.POPUP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.let {
            it.title = getString(R.string.care_record_calendar)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_circle_close)
        }

        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        // Calling toString on a nullable extra turns a missing value into the text "null", not an
        // empty string, so these fields are never empty merely because an extra is absent.
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        dateOfBirth = intent.getStringExtra("targetDateOfBirth").toString()
        birthday = intent.getStringExtra("targetBirthday").toString()
        targetType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()

        calendarAdapter = CalendarAdapter(this)
        binding.gridView.adapter = calendarAdapter
        /**
         * 表示月算出するためパス変数で受け取った日時をカレンダーの書式に変換する
         */
        val sdf = SimpleDateFormat(getString(R.string.calendar_format))
        val formatter = DateTimeFormatter.ofPattern(getString(R.string.calendar_date_time_format))
        // The fixed time suffix gives the string a time part, so it can be parsed as a
        // LocalDateTime with the calendar_date_time_format pattern. An example shape is "2023/4/1 0000".
        val formatDate = year + "/" + month + "/" + day + TIME_SUFFIX
        // The current date is formatted with calendar_format and given the cd_day suffix so that
        // the same formatter can parse it alongside the selected date.
        val formatNow =
                RestUtils.formatNow(sdf) + getString(R.string.cd_day)
        // LocalDateTime.parse throws DateTimeParseException when the assembled text does not fit
        // the pattern, and nothing here catches it.
        val birthDay = LocalDateTime.parse(formatDate, formatter)
        val nowDay = LocalDateTime.parse(formatNow, formatter)

        // Only year and month count, so day numbers have no effect: a selected 2023/4/30 with
        // today 2023/6/1 gives 2. A selected month in the future gives a negative count, which
        // moves the calendar forward instead.
        val monthsBetween = YearMonth.from(birthDay).until(
                YearMonth.from(nowDay), ChronoUnit.MONTHS
        )

        // 当月から選択した日付の月までカレンダーを戻す
        calendarAdapter?.let {
            val dm = it.dateManager
            dm.calendar.add(Calendar.MONTH, -(monthsBetween.toInt()))
            // dates must be read again after the calendar moves, and notifyDataSetChanged then
            // redraws the grid; skipping either step would leave the current month on screen.
            it.dates = dm.calendarDates
            it.notifyDataSetChanged()
        }
        binding.textView.text = calendarAdapter?.getYearMonthJapanese()

        // With the default start, launch posts this block to the main looper, so it runs after
        // onCreate has returned. The background choice at the end of onCreate therefore always
        // sees birthMode 0 and paints pink, and the mode-1 branch below repaints it blue. If no
        // enabled birth exists, no buttons or grid get listeners, but saved dates are still
        // marked.
        launch {
            birthRepository.birthDao.getEnabledBirth()?.let {
                binding.apply {
                    val birth = it.birth
                    birthMode = birth.mode
                    if (birthMode == 1) {
                        linearLayout.setBackgroundColor(getColor(R.color.user_specific_blue))
                    }
                    expectedDateOfBirth = birth.expectedDateOfBirth()
                    val birthdayString = birth.birthday
                    // birthdayDate is null when the record has no birthday or when the text does
                    // not parse with calendar_format.
                    birthdayDate = if (birthdayString != null) {
                        try {
                            SimpleDateFormat(getString(R.string.calendar_format), Locale.US).parse(birthdayString)
                        } catch (e: ParseException) {
                            null
                        }
                    } else {
                        null
                    }
                    // Holds the current month in yyyyM form, for example "20236" for June 2023. It
                    // decides whether frameLayout2 is shown and is passed to both navigation
                    // listeners.
                    val formatBirth = RestUtils.formatNow(SimpleDateFormat(JAPAN_DATE_FORMAT, Locale.JAPAN))

                    // In mode 2 with only a birthday, frameLayout is hidden only while the shown
                    // month equals the birthday's first seven characters in getYearMonthSlash
                    // form. The birthday must therefore have at least seven characters, or
                    // substring throws.
                    if (birthMode == 2 && birth.expectedDateOfBirth() == null && !birth.birthday.isNullOrEmpty()) {
                        if (birth.birthday?.substring(0, 7) != calendarAdapter?.getYearMonthSlash()) {
                            frameLayout.visibility = View.VISIBLE
                        } else {
                            frameLayout.visibility = View.INVISIBLE
                        }
                    } else {
                        var isDateMatched = false
                        // These branches test the intent strings, not the birth record. If
                        // dateOfBirth is empty, isDateMatched stays false and frameLayout stays
                        // visible.
                        if (dateOfBirth.isNotEmpty() && birthday.isEmpty()) {
                            calendarAdapter?.let { calendarAdapter ->
                                calendarAdapter.dates?.let { dates ->
                                    dates.forEach { date ->
                                        val monthBirth = sdf.format(expectedDateOfBirth!!) + getString(R.string.cd_day)
                                        val monthDate = sdf.format(date!!) + getString(R.string.cd_day)
                                        val nowDate =
                                                RestUtils.formatNow(sdf) + getString(R.string.cd_day)
                                        val monthBirthDate = LocalDateTime.parse(monthBirth, formatter)
                                        val monthTargetDate = LocalDateTime.parse(monthDate, formatter)
                                        val monthNowDate = LocalDateTime.parse(nowDate, formatter)
                                        val betweenBirth =
                                                monthBirthDate.until(
                                                        monthTargetDate,
                                                        ChronoUnit.DAYS
                                                )
                                        val betweenNow = monthBirthDate.until(
                                                monthNowDate,
                                                ChronoUnit.DAYS
                                        )
                                        val c = Calendar.getInstance()
                                        // SimpleDateFormat.parse stops at the end of the pattern
                                        // and ignores the trailing cd_day text. The round trip
                                        // keeps only the fields in calendar_format.
                                        c.time = sdf.parse(monthBirth) as Date
                                        // The shifted date is expected + (today − cell) days. With
                                        // expected 2023/10/1, cell 2023/6/1 and today 2023/6/15,
                                        // betweenBirth is −122 and betweenNow is −108, so 14 days
                                        // are added, giving 2023/10/15.
                                        c.add(
                                                Calendar.DAY_OF_MONTH,
                                                -(betweenBirth.toInt() - betweenNow.toInt())
                                        )
                                        val pregnantDateCalc = CalcLogicManager.pregnancyWeekAndDay(c.time)
                                        val pregnantWeek = pregnantDateCalc.first

                                        // 出産28週未満以外の場合ボタンを表示する
                                        if (pregnantWeek < 28) {
                                            // A single cell under week 28 is enough to hide
                                            // frameLayout. The flag is never reset, so later cells
                                            // cannot show it again.
                                            isDateMatched = true
                                        }
                                    }
                                }
                            }
                        } else if (dateOfBirth.isNotEmpty() && birthday.isNotEmpty()) {
                            // The body is the same as in the branch above, so whenever dateOfBirth
                            // is non-empty the result does not depend on the birthday extra.
                            calendarAdapter?.let { calendarAdapter ->
                                calendarAdapter.dates?.let { dates ->
                                    dates.forEach { date ->
                                        val monthBirth = sdf.format(expectedDateOfBirth!!) + getString(R.string.cd_day)
                                        val monthDate = sdf.format(date!!) + getString(R.string.cd_day)
                                        val nowDate =
                                                RestUtils.formatNow(sdf) + getString(R.string.cd_day)
                                        val monthBirthDate = LocalDateTime.parse(monthBirth, formatter)
                                        val monthTargetDate = LocalDateTime.parse(monthDate, formatter)
                                        val monthNowDate = LocalDateTime.parse(nowDate, formatter)
                                        val betweenBirth =
                                                monthBirthDate.until(
                                                        monthTargetDate,
                                                        ChronoUnit.DAYS
                                                )
                                        val betweenNow = monthBirthDate.until(
                                                monthNowDate,
                                                ChronoUnit.DAYS
                                        )
                                        val c = Calendar.getInstance()
                                        c.time = sdf.parse(monthBirth) as Date
                                        // As on a tap, the expected date moves forward by the days
                                        // from this cell's date to today, whatever the birthday.
                                        c.add(
                                                Calendar.DAY_OF_MONTH,
                                                -(betweenBirth.toInt() - betweenNow.toInt())
                                        )
                                        val pregnantDateCalc = CalcLogicManager.pregnancyWeekAndDay(c.time)
                                        val pregnantWeek = pregnantDateCalc.first

                                        // 出産28週未満以外の場合ボタンを表示する
                                        if (pregnantWeek < 28) {
                                            isDateMatched = true
                                        }
                                    }
                                }
                            }
                        }
                        // 出産28週未満以外の場合ボタンを表示する
                        if (isDateMatched) {
                            frameLayout.visibility = View.INVISIBLE
                        } else {
                            frameLayout.visibility = View.VISIBLE
                        }
                    }
                    // Both navigation buttons use MonthNavClickListener with the same inputs and
                    // differ only in the final argument: 0 here and 1 for frameLayout2.
                    frameLayout.setOnClickListener(
                        MonthNavClickListener(
                            this@CareRecordCalendarActivity,
                            it,
                            formatBirth,
                            birth,
                            sdf,
                            formatter,
                            0
                        )
                    )
                    // This local shadows the formatDate from onCreate. frameLayout2 is hidden only
                    // if getYearMonthKey yields the same yyyyM text as formatBirth for the shown
                    // month.
                    val formatDate = calendarAdapter?.getYearMonthKey()
                    // 次の月へ行くボタンのイベント
                    if (formatDate == formatBirth) {
                        frameLayout2.visibility = View.INVISIBLE
                    } else {
                        frameLayout2.visibility = View.VISIBLE
                    }
                    frameLayout2.setOnClickListener(
                        MonthNavClickListener(
                            this@CareRecordCalendarActivity,
                            it,
                            formatBirth,
                            birth,
                            sdf,
                            formatter,
                            1
                        )
                    )
                    gridView.onItemClickListener = CareRecordCalendarClickListener(
                            this@CareRecordCalendarActivity,
                            birth,
                            sdf,
                            formatter,
                            it
                    )

                    // The selection comes from the intent strings. rangeStart and rangeEnd are
                    // assigned only when the record supplies them; otherwise the adapter keeps
                    // whatever values it already holds.
                    calendarAdapter?.apply {
                        selectedYear = year
                        selectedMonth = month
                        selectedDay = day
                        birth.dateOfExpectedBirthNotBirthdayString()?.let { rangeStart = it }
                        birth.birthday?.let { rangeEnd = it }
                    }
                }
            }
            /**
             * 表示対象の保存済みデータ取得
             */
            val careRecordMasterList =
                    careRecordMasterRepository.dao.getExistContents(
                            birthId,
                            childrenId
                    )
            val dateList: ArrayList<String> = ArrayList()

            for (record in careRecordMasterList) {
                // Records with record_type 0 are not marked.
                if (record.record_type != 0) {
                    // The three parts are concatenated as text, so year "2023", month "4" and day
                    // "1" give "202341", the same shape as the d key built in onResume. Duplicates
                    // are kept.
                    val date = record.record_year + record.record_month + record.record_day
                    dateList.add(date)
                }
            }
            calendarAdapter?.markedDates = dateList
        }

        // Runs before the coroutine body, while birthMode is still 0.
        if (birthMode == 1) {
            binding.linearLayout.setBackgroundColor(getColor(R.color.user_specific_blue))
        } else {
            binding.linearLayout.setBackgroundColor(getColor(R.color.user_specific_pink))
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope job, so a coroutine still pending does not touch the views of a
        // destroyed activity.
        cancel()
        super.onDestroy()
    }

    override fun onEventsSaved(date: Date, eventTypes: List<Int>) {
        throw UninitializedPropertyAccessException("lateinit property calendarWeekItems has not been initialized")
    }

    // 選択した日付
    var year = ""
    /**
     * year, month and day are filled from intent extras in onCreate and used as the adapter
     * selection and the analytics date key.
     */
    var month = ""
    var day = ""
    var targetText = ""
    var dateOfBirth = ""
    var birthday = ""
    // 表示している月（bundle用）
    var recordMonth = ""

    override fun onResume() {
        super.onResume()
        // runBlocking blocks the main thread until the enabled birth is read. The field becomes
        // null when there is none, and the analytics bundle then receives null.
        birth = runBlocking {
            birthRepository.birthDao.getEnabledBirth() ?: return@runBlocking null
        }?.birth

        // 選択した日付
        val d = "$year$month$day"
        // d joins the selected parts without separators: year "2023", month "4" and day "1" give
        // "202341". The same key and targetType go to both the screen-view call and the logger
        // below.
        MinevelUtil.sendGrowthRecordScreenViewed(targetType, this, "カレンダー", d)
        // ロガー
        this.logEventWithDefaults("SV_COMMON", AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_カレンダー",
                birth, targetType, recordMonth, d))
    }
}
