/*
 * Shows a scrollable week-by-week calendar for the enabled birth record, with colored bars for
 * pregnancy weeks and child age in months. onCreate and onResume load the birth with runBlocking,
 * and refreshCalendar rebuilds every row from it whenever it changes. The list holds a spacer at
 * position 0 and then the week rows, so a row's index in calendarWeekItems plus one is its adapter
 * position. The selectedDate field is shared across rebuilds, the date listeners and the event
 * dialog. onEventsSaved and the date listeners redraw single rows instead of rebuilding the list.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCalendarBinding
import jp.co.norvivel.maitama.databinding.ViewCalendarTutorialBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CalendarRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.calendar.CalendarEventLoader
import jp.co.norvivel.maitama.presentation.calendar.CalendarWeekView
import jp.co.norvivel.maitama.presentation.dialog.CalendarEventDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.CalendarWeekItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.groupie.item.TopNoDataItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.CycleList
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.util.ext.toCalendar
import jp.co.norvivel.maitama.util.today
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarActivity : BaseActivity(), CoroutineScope by MainScope(), CalendarEventDialogFragment.OnSaveEventsListener {

    companion object {
        /**
         * Scroll position used when there is no birth and the list holds only the no-data item.
         */
        const val DEFAULT_POSITION = 0
    }

    override fun getAnimation(): BaseActivity.Animation = BaseActivity.Animation.POPUP

    private val birthRepository by inject<BirthRepository>()
    private val calendarRepository by inject<CalendarRepository>()
    /**
     * Set in onCreate before refreshCalendar first reads it.
     */
    private lateinit var binding: ActivityCalendarBinding
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private var birth: Birth? = null
    /**
     * Assigned by refreshCalendar only when a birth exists. The date listeners and onEventsSaved
     * search it by date range.
     */
    private lateinit var calendarWeekItems: List<CalendarWeekItem>
    /**
     * Kept across rebuilds. A rebuilt row starts with this selection only if its range contains
     * the date.
     */
    private var selectedDate: Date = today()
    /**
     * Filled from the asset before the first refreshCalendar, which hands it to every week row.
     */
    private lateinit var publicHolidays: HashSet<Date>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // Each non-blank line of the asset (yyyy/MM/dd) becomes one entry at 00:00; repeated lines
        // collapse into one.
        publicHolidays = assets.open("public_holiday.csv")
            .bufferedReader()
            .use { reader ->
                reader.lineSequence()
                    .filter { it.isNotBlank() }
                    .map { SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(it.trim()) }
                    .toHashSet()
            }

        binding.recyclerView.also {
            it.setHasFixedSize(true)

            groupAdapter = GroupAdapter()

            it.adapter = groupAdapter

            // アイテム更新時のアニメーションは無効にする
            it.itemAnimator = null
        }

        binding.imageView2.setOnClickListener {
            finish()
        }
        // Blocks onCreate until the repository answers, so the first refreshCalendar already sees
        // the enabled birth or null.
        birth = runBlocking {
            birthRepository.getEnabledBirth()?.birth
        }
        // Must run after groupAdapter and publicHolidays are set, because it uses both.
        refreshCalendar()
    }

    override fun onDestroy() {
        // Cancels the scope delegated from MainScope so coroutines started in it end with the
        // activity.
        cancel()
        super.onDestroy()
    }

    /**
     * カレンダー表示更新(birth更新後に使用)
     */
    fun refreshCalendar() {
        // The local copy lets the null checks smart-cast; the later lines read the same field
        // value.
        val birth = birth
        // Converts 4dp to pixels, e.g. density 2.0 gives an 8px shadow, and none when there is no
        // birth.
        binding.group2.elevation = if (birth != null) 4f * binding.group2.context.resources.displayMetrics.density else 0f
        binding.group.visibility = if (birth != null) View.VISIBLE else View.GONE
        binding.imageView.visibility = if (this.birth != null) View.VISIBLE else View.GONE
        binding.view2.visibility = if (this.birth != null) View.VISIBLE else View.GONE
        binding.textView.visibility = if (this.birth != null) View.VISIBLE else View.GONE

        binding.textView.text = when (val birth = this@CalendarActivity.birth) {
            null -> ""
            else -> {
                when (birth.birthday) {
                    // No birthday yet means the record is still a pregnancy.
                    null -> {
                        getString(R.string.calendar_item_pregnant)
                    }
                    else -> {
                        // A birthday string that fails to parse becomes null and then an
                        // IllegalStateException, so refreshCalendar aborts.
                        val date = (try {
                            SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birth.birthday!!)
                        } catch (e: ParseException) {
                            null
                        }) ?: throw IllegalStateException("birthday is null")
                        val (year, month) = CalcLogicManager.calculateAgeToday(date)
                        // Total age in months, e.g. 1 year 6 months gives 18, which selects the
                        // adulthood text; 0 years 17 months stays on the birth text.
                        val totalMonth = if (year > 0) year * 12 + month else month
                        if (totalMonth >= 18) {
                            getString(R.string.calendar_item_adulthood)
                        } else {
                            getString(R.string.calendar_item_birth)
                        }
                    }
                }
            }
        }

        // Yields the list items and the scroll position together; a null birth skips all of this
        // and gives the no-data item at DEFAULT_POSITION.
        val (items, scrollTo) = birth?.let { birth ->
            val weekItems = mutableListOf<CalendarWeekItem>()
            // Only mode 1 records have an expected date, so pregnancy bars exist only for them.
            val expectedDate = if (birth.mode == 1) birth.expectedDateOfBirth() else null
            // An unparseable planned date counts as absent, and the expected date is used for the
            // range end.
            val plannedDate = birth.plannedDeliveryDate?.let { plannedDate ->
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(plannedDate)
                } catch (e: ParseException) {
                    null
                }
            }
            // With expected date D and no planned date, the range runs D−266 through D−1, which is
            // 266 days.
            val pregnancyRange = when (expectedDate) {
                null -> {
                    null
                }
                else -> {
                    // 予定日-266日から(分娩予定日があればその)前日までを妊娠中の期間とする
                    val from = expectedDate.toCalendar().apply {
                        add(Calendar.DAY_OF_MONTH, -266)
                    }.time
                    val to = (plannedDate ?: expectedDate).toCalendar().apply {
                        add(Calendar.DAY_OF_MONTH, -1)
                    }.time
                    from..to
                }
            }
            val birthday = birth.birthday?.let { birthday ->
                try {
                    SimpleDateFormat("yyyy/MM/dd", Locale.US).parse(birthday)
                } catch (e: ParseException) {
                    null
                }
            }

            // Labeled so the early returns below exit with an empty row list and skip building
            // items.
            val createdWeekItems: List<CalendarWeekItem> = run createCalendarWeekItems@{
                // With neither a birthday nor a pregnancy range there is no anchor date, so no
                // rows are built.
                val actualBirthDate = when (birthday) {
                    null -> {
                        // 誕生日がない場合は妊娠期間の翌日を誕生日とみなす
                        val birthDay = pregnancyRange
                                ?.endInclusive?.toCalendar()
                                ?.apply { add(Calendar.DAY_OF_MONTH, 1) }
                                ?.time
                        birthDay
                    }
                    else -> birthday
                } ?: return@createCalendarWeekItems emptyList()
                // Two years after the birth day. When the day does not exist in the target month,
                // Calendar clamps it and one day is added, e.g. a Feb 29 birth ends on Mar 1.
                val from = actualBirthDate.toCalendar()
                var leastDay = from[Calendar.DAY_OF_MONTH]
                from.add(Calendar.YEAR, 2)
                if (leastDay > from.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    from.add(Calendar.DAY_OF_MONTH, 1)
                }

                val to = from.time
                val range = actualBirthDate..to

                binding.imageView.setOnClickListener {
                    CalendarEventDialogFragment.newInstance(
                            birth,
                            pregnancyRange,
                            range,
                            selectedDate)
                        .show(supportFragmentManager, CalendarEventDialogFragment.TAG)
                }

                // One color sequence shared by pregnancy and postpartum bars, so colors keep
                // rotating across the birth. The code calls next() on a month change and reads
                // last as the current color.
                val cycleList = CycleList(*arrayOf(
                    Color.parseColor("#FFEB9B9A"),
                    Color.parseColor("#FFECBA9A"),
                    Color.parseColor("#FFF2CC25")
                ))
                // 予定日がある場合、週の棒グラフリストを作成
                val pregnancyBars: List<CalendarWeekView.AgeWeeksBar> = when (pregnancyRange) {
                    null -> emptyList()
                    else -> {
                        // pregnancyRange is non-null only when expectedDate was set, so this
                        // cannot be null here.
                        val expectedDateOfBirth = expectedDate!!
                        val bars = arrayListOf<CalendarWeekView.AgeWeeksBar>()
                        var lastMonth: Int? = null
                        var current = pregnancyRange.start
                        // Cuts the range into 7-day chunks and clips the last one to the range
                        // end, e.g. 266 days give 38 bars.
                        while (current <= pregnancyRange.endInclusive) {
                            val weekEnd = current.toCalendar().apply {
                                add(Calendar.DAY_OF_MONTH, 6)
                            }.time
                            val next = minOf(weekEnd, pregnancyRange.endInclusive)
                            // The week number is taken at the chunk's first day.
                            val weeks = CalcLogicManager.pregnancyWeekAndDayAt(current, expectedDateOfBirth).first
                            val month = CalcLogicManager.pregnancyMonth(weeks)
                            val weeksText = "${weeks}週 (妊娠${month}カ月)"

                            // The color advances only when the pregnancy month changes, so
                            // consecutive weeks in one month share a color. The first pass always
                            // advances, which makes last non-null below.
                            if (lastMonth == null || lastMonth != month) {
                                lastMonth = month
                                cycleList.next()
                            }

                            bars.add(CalendarWeekView.AgeWeeksBar(current..next, weeksText, cycleList.last!!, weeks))

                            current = next.toCalendar().apply {
                                add(Calendar.DAY_OF_MONTH, 1)
                            }.time
                        }
                        bars
                    }
                }

                // 産後_子の年齢の棒グラフリストを作成
                val postpartumBars = arrayListOf<CalendarWeekView.AgeWeeksBar>()

                // Builds one bar per month of age from the birth date to two years later.
                var monthLast: Int? = null
                val startCal = range.start.toCalendar()
                val endCal = range.endInclusive.toCalendar()
                var currentCal = startCal
                var m = 1
                while (currentCal <= endCal) {
                    // Each boundary is computed from startCal plus m months instead of from the
                    // previous bar, so month lengths do not add up drift. E.g. a birth on the 15th
                    // gives bars 15th through 14th of the next month.
                    val next = (startCal.clone() as Calendar).apply {
                        add(Calendar.MONTH, m++)
                        val endOfMonth = getActualMaximum(Calendar.DAY_OF_MONTH)
                        // When the current bar starts on a day beyond the target month's last day,
                        // the end is set to the day before that last day instead of subtracting
                        // one.
                        if (currentCal[Calendar.DAY_OF_MONTH] > endOfMonth) {
                            set(Calendar.DAY_OF_MONTH, endOfMonth.dec())
                        } else {
                            add(Calendar.DAY_OF_MONTH, -1)
                        }
                    }

                    // Age at the bar's first day, shown as years and months. The bar also carries
                    // the total months, e.g. 1 year 3 months gives 15.
                    val (year, month) = CalcLogicManager.calculateAge(range.start, currentCal.time)
                    val text = "${year}才 ${month}カ月"

                    if (monthLast == null || monthLast != month) {
                        monthLast = month
                        cycleList.next()
                    }

                    // The final bar is clipped to the two-year end.
                    val sampleRange = currentCal.time..minOf(next.time, endCal.time)
                    val categoryResId = cycleList.last!!
                    postpartumBars.add(CalendarWeekView.AgeWeeksBar(sampleRange, text, categoryResId, month = year * 12 + month))

                    // The next bar starts the day after this one ends.
                    currentCal = next.clone() as Calendar
                    currentCal.add(Calendar.DAY_OF_MONTH, 1)
                    currentCal.add(Calendar.HOUR_OF_DAY, 0)
                }

                // 誕生日がある場合は産後_子の年齢だけ表示する
                val allBars = if (birthday == null) pregnancyBars + postpartumBars else postpartumBars

                // Rows start at the birthday, or at the pregnancy start when the child is not yet
                // born.
                val calendarStart = birthday ?: pregnancyRange?.start ?: return@createCalendarWeekItems emptyList()
                val afterBirthdayDate = birthday ?: actualBirthDate

                // 表示終了日は誕生日の2年後とする
                val rangeFrom = afterBirthdayDate.toCalendar()
                leastDay = rangeFrom[Calendar.DAY_OF_MONTH]
                rangeFrom.add(Calendar.YEAR, 2)
                if (leastDay > rangeFrom.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    rangeFrom.add(Calendar.DAY_OF_MONTH, 1)
                }

                val rangeTo = rangeFrom.time
                val dialogRange = calendarStart..rangeTo

                val firstDayCal = dialogRange.start.toCalendar()
                val lastDayCal = dialogRange.endInclusive.toCalendar()
                // One loader is shared by every week row built below.
                val calendarEventLoader = CalendarEventLoader(birth,
                    pregnancyBars,
                    postpartumBars,
                    calendarRepository)

                // 週単位に分割
                var dateItemCal = firstDayCal
                // Splits the range into rows ending on Saturday. DAY_OF_WEEK runs 1 (Sunday) to 7
                // (Saturday), so delta is 6 for Sunday, 3 for Wednesday and 0 for Saturday. The
                // first row may start mid-week, and the last is clipped to lastDayCal.
                while (dateItemCal <= lastDayCal) {
                    // 土曜日の日付を週の終了日とする
                    val delta = 6 - (dateItemCal[Calendar.DAY_OF_WEEK] - 1)
                    val dateItemCalEnd = dateItemCal.clone() as Calendar
                    dateItemCalEnd.add(Calendar.DAY_OF_MONTH, delta)
                    dateItemCalEnd.add(Calendar.HOUR_OF_DAY, 0)
                    val weekRange = dateItemCal.time..minOf(dateItemCalEnd, lastDayCal).time
                    val weekBars = arrayListOf<CalendarWeekView.AgeWeeksBar>()
                    // 週と期間が重なる棒グラフを表示する
                    for (bar in allBars) {
                        // A bar goes into the row unless it ends before the week or starts after
                        // it; touching either edge counts as overlapping.
                        if (bar.range.start > weekRange.endInclusive ||
                            bar.range.endInclusive < weekRange.start) continue

                        weekBars += bar
                    }
                    // Rows do not overlap, so at most one row is built with the selection.
                    val selectedDate = selectedDate.takeIf { date -> weekRange.contains(date) }
                    val onDateChangeListener = object : CalendarWeekView.OnDateChangeListener {
                        override fun onDateChanged(date: Date?) {
                            // NOTE: 過去の選択をリセットする
                            calendarWeekItems.indexOfFirst { calendarWeekItem ->
                                calendarWeekItem.range.contains(this@CalendarActivity.selectedDate)
                            }.let { index ->
                                if (index != -1) {
                                    calendarWeekItems[index].selectedDate = null
                                    // the week rows follow the spacer at the top of the list
                                    groupAdapter.notifyItemChanged(index + 1)
                                }
                            }

                            this@CalendarActivity.selectedDate = date ?: return

                            calendarWeekItems.indexOfFirst { calendarWeekItem ->
                                calendarWeekItem.range.contains(this@CalendarActivity.selectedDate)
                            }.let { index ->
                                if (index != -1) {
                                    calendarWeekItems[index].selectedDate = this@CalendarActivity.selectedDate
                                    groupAdapter.notifyItemChanged(index + 1)
                                }
                            }
                        }
                    }

                    val onClickBarListener = object : CalendarWeekView.OnClickBarListener {
                        override fun onBarClick(ageWeeksBar: CalendarWeekView.AgeWeeksBar) {
                            // Tapping a bar opens the growth chart with that bar's week and month
                            // values as extras.
                            logEventWithDefaults(this@CalendarActivity, "Tap_カレンダー_成長早見表_カレンダー")

                            Intent(this@CalendarActivity, GrowthChartActivity::class.java).apply {
                                putExtra("intent_week", ageWeeksBar.week)
                                putExtra("intent_month", ageWeeksBar.month)
                            }.also {
                                startActivity(it)
                            }
                        }
                    }
                    weekItems += CalendarWeekItem(weekRange,
                        weekBars,
                        selectedDate,
                        onDateChangeListener,
                        onClickBarListener,
                        calendarEventLoader,
                        publicHolidays,
                        birth)
                    // The next row starts on the Sunday after this row's Saturday.
                    dateItemCal = dateItemCalEnd.clone() as Calendar
                    dateItemCal.add(Calendar.DAY_OF_MONTH, 1)
                    dateItemCal.add(Calendar.HOUR_OF_DAY, 0)
                }
                weekItems
            }

            // Scrolls to the row holding the selection, or to the last row when none does. Plus
            // one skips the spacer, e.g. selection in row index 2 scrolls to position 3.
            val index = createdWeekItems.indexOfFirst { calendarWeekItem ->
                calendarWeekItem.selectedDate?.let { date -> calendarWeekItem.range.contains(date) } ?: false
            }
            val scrollTo = (index.takeIf { it != -1 } ?: createdWeekItems.lastIndex) + 1
            calendarWeekItems = createdWeekItems
            // A spacer is placed before the week rows, which is why row positions are offset by
            // one everywhere.
            listOf<Item<*>>(SpaceItem(104, 0)) + createdWeekItems to scrollTo
        } ?: Pair(listOf<Item<*>>(TopNoDataItem { BaseActivityNavigator(this, 0).invoke() }), DEFAULT_POSITION)

        groupAdapter.update(items, false)
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollTo, 0)

        // More than one item means week rows exist. The lone no-data item, or a spacer with no
        // rows, gets no background.
        if (items.size > 1) {
            binding.recyclerView.setBackgroundResource(R.drawable.bg_bar)
        } else {
            binding.recyclerView.setBackgroundResource(0)
        }
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults(this, "SV_カレンダー")
        MinevelUtil.sendScreenViewed(this, "カレンダー")

        // Re-reads the enabled birth on every resume and rebuilds only when it differs from the
        // one shown.
        val birth = runBlocking {
            birthRepository.getEnabledBirth()?.birth
        }
        if (birth != this.birth) {
            this.birth = birth
            refreshCalendar()
        }

        val preferences = Preferences.of(this)
        // The tutorial overlay appears once, on the first resume that has a birth.
        if (this.birth != null &&
            preferences.calendarTutorial == 0) {
            // Waits for layout so getGlobalVisibleRect returns real positions for the buttons it
            // points at.
            findViewById<View>(android.R.id.content).doOnPreDraw {
                val rootView = (window?.decorView as ViewGroup)
                val layoutInflater = layoutInflater
                val includeBinding = ViewCalendarTutorialBinding.inflate(layoutInflater, rootView, false)

                val rect = Rect()
                binding.imageView2.getGlobalVisibleRect(rect)

                // The overlay is given the close button's bounds as clearRect.
                includeBinding.view.clearRect = rect

                // Positioned after layout because measuredWidth is needed: right-aligned to the
                // close button and 4dp below it.
                includeBinding.imageView.doOnLayout {
                    it.x = rect.right - it.measuredWidth.toFloat()
                    it.y = rect.bottom + 4f * includeBinding.root.context.resources.displayMetrics.density
                }

                val rect2 = Rect()
                binding.imageView.getGlobalVisibleRect(rect2)

                // Placed on the top-left of the button that opens the event dialog.
                includeBinding.imageView2.x = rect2.left.toFloat()
                includeBinding.imageView2.y = rect2.top.toFloat()

                includeBinding.imageView3.doOnLayout {
                    // Right-aligned to that button, 4dp in from its right edge and 4dp above its
                    // top.
                    it.x = rect2.right - it.measuredWidth.toFloat() - 4f * includeBinding.root.context.resources.displayMetrics.density
                    it.y = rect2.top - it.measuredHeight.toFloat() - 4f * includeBinding.root.context.resources.displayMetrics.density
                }

                // Tapping anywhere on the overlay removes it.
                includeBinding.root.setOnClickListener {
                    rootView.removeView(includeBinding.root)
                }
                rootView.addView(includeBinding.root)

                // The flag is saved when the overlay is added, not when it is dismissed.
                preferences.calendarTutorial = 1
            }
        }
    }

    override fun onEventsSaved(date: Date, eventTypes: List<Int>) {
        // Redraws only the week row whose range contains the saved date (after the spacer at the top).
        val position = calendarWeekItems.indexOfFirst { calendarWeekItem ->
            calendarWeekItem.range.contains(date)
        }
        // When no row contains the date, indexOfFirst gives -1 and position 0, the spacer, is the
        // item notified.
        groupAdapter.notifyItemChanged(position + 1)
    }
}
