/*
 * Draws a single calendar week row on a Canvas and turns taps on it into date selections or bar
 * clicks. From top to bottom it stacks colored span bars with labels, a row of dates with age or
 * pregnancy text, and event images piled in each day column. Columns are placed only from the day
 * of week, with Sunday first. The owner sets the public fields, and onMeasure and onDraw read
 * them. onMeasure and onDraw both walk the same list of dates and load event bitmaps through one
 * shared imageLoader, whose bitmaps are recycled on detach.
 */
package jp.co.norvivel.maitama.presentation.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import java.util.Calendar
import java.util.Date
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.util.ext.toCalendar

import kotlin.ranges.ClosedRange

/**
 * The inputs are plain public vars with no custom setters, so a change shows only on the next
 * measure or draw pass. Only a tap calls invalidate here.
 */
class CalendarWeekView(context: Context, attrs: AttributeSet): View(context, attrs) {
    companion object {
    }

    /**
     * Describes a colored span drawn in the top band. This view reads only range, text and color,
     * and it passes the whole bar to OnClickBarListener.
     */
    data class AgeWeeksBar(val range: ClosedRange<Date>, val text: String, val color: Int, val week: Int? = null, val month: Int? = null) {
        companion object
    }

    /**
     * Decoded in onAttachedToWindow and recycled in onDetachedFromWindow. onDraw reads it only
     * when a bar is wide enough to get a label, so a label must not be drawn while the view is
     * detached.
     */
    lateinit var arrowIcon: Bitmap
    /**
     * Expected to lie within one Sunday-to-Saturday week, because every x position comes from the
     * day of week alone. When it is null, nothing is drawn, measure falls back to the default, and
     * touches go to super.
     */
    var range: ClosedRange<Date>? = null
    var selectedDate: Date? = null
    var today: Date? = null
    var onDateChangeListener: OnDateChangeListener? = null
    var onClickBarListener: OnClickBarListener? = null
    var birth: Birth? = null
    /**
     * Looked up with exact Date equality, so each key must equal the date value that the walk in
     * onDraw and onMeasure builds for that day.
     */
    var events : Map<Date, List<CalendarEvent>> = emptyMap()
    var ageWeeksBars : List<AgeWeeksBar> = emptyList()
    /**
     * Matched against each column's date with exact Date equality, the same way as the events
     * keys.
     */
    var publicHolidays: Set<Date> = emptySet()
    private val strokeWidth: Float = resources.displayMetrics.density
    /**
     * Layout bands, scaled by density: bars fill 0 to 46dp, the date row fills the next 38dp, and
     * the event images below get at least 52dp.
     */
    private val barAreaTop: Float = resources.displayMetrics.density * 46
    private val rowHeight: Float = 38 * resources.displayMetrics.density
    private val minHeight: Float = 52 * resources.displayMetrics.density
    private val defaultTextColor = super.getResources().getColor(R.color.calendarDateColor, null)

    private val gridPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CalendarWeekView.strokeWidth
        color = 0xFFEDEDED.toInt()
        isAntiAlias = true
    }
    private val selectionPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CalendarWeekView.strokeWidth
        color = super.getResources().getColor(R.color.calendarSundayTextColor, null)
        isAntiAlias = true
    }
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val todayPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#FFEDB3")
        isAntiAlias = true
    }
    private val datePaint = Paint().apply {
        textSize = 12 * resources.displayMetrics.density
        isAntiAlias = true
    }
    private val agePaint = Paint().apply {
        textSize = 10 * resources.displayMetrics.density
        color = Color.parseColor("#666666")
        isAntiAlias = true
    }
    private val barTextPaint = Paint().apply {
        textSize = 14 * resources.displayMetrics.density
        typeface = Typeface.DEFAULT_BOLD
        color = Color.WHITE
        isAntiAlias = true
    }
    /**
     * Shared by onMeasure and onDraw. Its bitmapCache is emptied and its bitmaps recycled when the
     * view is detached.
     */
    private val imageLoader = CalendarEventImageLoader()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.arrowIcon = BitmapFactory.decodeResource(super.getResources(), R.drawable.ic_keyboard_arrow_down)
    }

    override fun onDetachedFromWindow() {
        // Recycles the arrow bitmap and every cached event bitmap before clearing the cache, so
        // nothing drawn later may still refer to them.
        this.arrowIcon.recycle()
        val cache = this.imageLoader.bitmapCache
        for (i in 0 until cache.size()) cache.valueAt(i).recycle()
        cache.clear()
        super.onDetachedFromWindow()
    }

    // region draw ------------------------------------------------------------------------

    override fun onDraw(canvas: Canvas) {
        // With no range nothing is painted, not even the border.
        val range = this.range ?: return
        val borderRadius = 4 * resources.displayMetrics.density
        val dayWidth = canvas.width.toFloat() / 7
        val startOfStartMonth = range.start.toCalendar()
        // Calendar.DAY_OF_WEEK runs from SUNDAY(1) to SATURDAY(7), so subtracting 1 gives a column
        // index from 0 to 6.
        val startDayOfWeekIndex = startOfStartMonth.get(Calendar.DAY_OF_WEEK) - 1

        val endOfEndMonth = range.endInclusive.toCalendar()
        val endDayOfWeekIndex = endOfEndMonth.get(Calendar.DAY_OF_WEEK) - 1

        val left = dayWidth * (startDayOfWeekIndex)
        // The right edge is measured from the view's right side. For a Wednesday-to-Saturday
        // range, left is 3 columns in and right is the full width.
        val right = canvas.width - dayWidth * (6 - endDayOfWeekIndex)

        // 最初に外枠を描き、内側を白で塗る
        val border = this.strokeWidth
        // A grey rounded rect is filled first and then a white one inset by one stroke width,
        // which leaves a 1dp grey outline with matching corners.
        this.fillPaint.color = 0xFFEDEDED.toInt()
        canvas.drawRoundRect(
            left,
            0f,
            right,
            canvas.height.toFloat(),
            borderRadius,
            borderRadius,
            this.fillPaint)

        this.fillPaint.color = Color.WHITE
        canvas.drawRoundRect(
            left + border,
            border,
            right - border,
            canvas.height.toFloat() - border,
            borderRadius - border,
            borderRadius - border,
            this.fillPaint)

        // 今日を黄色で塗りつぶす
        val today = this.today
        // The today highlight covers only the date row of its column, not the bar band or the
        // image area.
        if (today != null && range.contains(today)) {
            val todayNumber = today.toCalendar()[Calendar.DAY_OF_WEEK]
            canvas.drawRect(dayWidth * (todayNumber - 1), this.barAreaTop, dayWidth * todayNumber, this.barAreaTop + this.rowHeight, this.todayPaint)
        }

        // 期間の開始日と終了日を区切る罫線を追加描画する
        canvas.drawLine(left, this.barAreaTop, right, this.barAreaTop, this.gridPaint)
        // Horizontal rules sit at the top and bottom of the date row, across only the columns
        // inside the range.
        canvas.drawLine(left, this.barAreaTop + this.rowHeight, right, this.barAreaTop + this.rowHeight, this.gridPaint)

        // 間を縦線で区切る
        for (i in (startDayOfWeekIndex + 1)..endDayOfWeekIndex) {
            // Lines are drawn at the inner column boundaries only, from the date row down to the
            // bottom. For Wednesday to Saturday (3..6) they fall at x = 4, 5 and 6 columns. A
            // one-day range draws none.
            canvas.drawLine(i * dayWidth, this.barAreaTop, i * dayWidth, canvas.height.toFloat(), this.gridPaint)
        }

        // draw horizontal bars
        for (bar in this.ageWeeksBars) {
            // Each bar is clipped to this row, so its columns run from the later of the two starts
            // to the earlier of the two ends.
            val startWeek = maxOf(bar.range.start, range.start).toCalendar().get(Calendar.DAY_OF_WEEK) - 1
            val endWeek = minOf(bar.range.endInclusive, range.endInclusive).toCalendar().get(Calendar.DAY_OF_WEEK) - 1
            val dayCount = endWeek - startWeek + 1
            // A bar that starts after the row start begins flush at its column. Otherwise its end
            // is pulled in by 4dp, and the right side does the same with the ends.
            val startLeft = startWeek * dayWidth + if (bar.range.start > range.start) 0f else resources.displayMetrics.density * 4
            val startRight = canvas.width - (6 - endWeek) * dayWidth - if (bar.range.endInclusive < range.endInclusive) 0f else resources.displayMetrics.density * 4
            val startTop = super.getResources().getDisplayMetrics().density * 4
            val startBottom = super.getResources().getDisplayMetrics().density * 8

            // rounded rectangle
            this.fillPaint.color = bar.color
            val y = this.barAreaTop - startTop
            // The bar is vertically 4dp to barAreaTop minus 4dp, with an 8dp corner radius.
            canvas.drawRoundRect(startLeft, startTop, startRight, y, startBottom, startBottom, this.fillPaint)

            // complete round square
            if (bar.range.start < range.start) {
                // When the bar continues past this row's start or end, an 8dp rectangle squares
                // off that corner so the bar reads as running on.
                canvas.drawRect(startLeft, startTop, startLeft + startBottom, y, this.fillPaint)
            }
            if (bar.range.endInclusive > range.endInclusive) {
                canvas.drawRect(startRight - startBottom, startTop, startRight, y, this.fillPaint)
            }

            // 文字とアイコンは、バーに十分な幅がある時だけ表示する
            if (dayCount >= 4 || dayCount == 3 && (startDayOfWeekIndex >= 1
                        || TimeUnit.MILLISECONDS.toDays(bar.range.endInclusive.time - bar.range.start.time).toInt() == 2)) {
                // Reached when the clipped bar spans 4 or more columns. A 3-column bar qualifies
                // only if the row does not start on Sunday, or if the bar's full range is exactly
                // 2 days, with toDays flooring.
                val centerTextX = (startLeft + startRight) / 2f
                val centerTextY = this.barAreaTop / 2f

                val textPaint = this.barTextPaint
                val icon = this.arrowIcon
                val margin = 6 * resources.displayMetrics.density
                val textBounds = Rect()
                textPaint.getTextBounds(bar.text, 0, bar.text.length, textBounds)

                // Text and icon are centered as one group, with a margin between them. With a text
                // width of 40, an icon width of 24 and a margin of 6, the text runs from c-35 to
                // c+5 and the icon from c+11 to c+35.
                canvas.drawText(bar.text, centerTextX - textBounds.exactCenterX() - (icon.width + margin) / 2, centerTextY - textBounds.exactCenterY(), textPaint)
                canvas.drawBitmap(icon, centerTextX + textBounds.exactCenterX() - (-margin + icon.width) / 2, centerTextY - icon.height / 2f, null)
            }
        }

        // draw texts: 日付、月齢
        val daysOfWeek = let {
            // Gives the column indices from the range start's weekday to the range end's weekday.
            val first = range.start
            val last = range.endInclusive
            val firstNumber = first.toCalendar().get(Calendar.DAY_OF_WEEK)
            val lastNumber = last.toCalendar().get(Calendar.DAY_OF_WEEK)
            return@let IntRange(firstNumber - 1, lastNumber - 1)
        }
        val dayOfWeekWidth = canvas.width.toFloat() / 7
        for (i in daysOfWeek) {
            val cal = RestUtils.addToCalendar(range.start, Calendar.YEAR, 0, Calendar.MONTH, 0)
            // Offsets the range start by the column's distance from the first column, which yields
            // that column's date.
            cal.add(Calendar.DATE, i - startDayOfWeekIndex)
            val dummyCenterDate = RestUtils.addToDate(cal, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
            // 最初の日付と月初は月日、それ以外は日にちだけ
            val startDayLabel = if (i == startDayOfWeekIndex || dummyCenterDate.toCalendar().get(Calendar.DAY_OF_MONTH) == 1) "M/d" else "d"
            // The first column and any 1st of the month show month and day; other columns show the
            // day only.
            val dateText = DateFormat.format(startDayLabel, dummyCenterDate).toString()
            // add date text
            // [妊娠中] [XX]w[X]d
            // [出産後]   [X]d
            val text = let {
                // When birth.mode is 1 and the date is before the expected date of birth, the text
                // is the pregnancy week and day. A missing expected date compares against the
                // current time.
                if (this.birth != null && this.birth!!.mode == 1) {
                    val edd = this.birth?.expectedDateOfBirth() ?: Date()
                    if (dummyCenterDate < edd) {
                        val weekAndDay = CalcLogicManager.pregnancyWeekAndDayAt(dummyCenterDate, edd)
                        return@let "${weekAndDay.first.toInt()}w${weekAndDay.second.toInt()}d"
                    }
                }
                // Otherwise the text is the whole days since dateOfBirth. A null birth or date
                // counts from epoch millisecond 0.
                val ageDays = TimeUnit.MILLISECONDS.toDays(dummyCenterDate.time - (this.birth?.dateOfBirth()?.time ?: 0)).toInt()
                "${ageDays}d"
            }
            val textX = dayOfWeekWidth / 2f + i * dayOfWeekWidth
            val dateTextY = this.barAreaTop + (this.rowHeight / 4)
            // The date text is centered on the first quarter of the row and the age text on the
            // third quarter.
            val ageTextY = this.barAreaTop + (this.rowHeight * 3/ 4)
            // 日付
            val textPaint = this.datePaint
            // Sunday (column 0) and public holidays use the Sunday color, and Saturday (column 6)
            // is blue. This test runs on each column, since datePaint is shared.
            this.datePaint.color = if (i == 0) super.getResources().getColor(R.color.calendarSundayTextColor, null)
            else if (this@CalendarWeekView.publicHolidays.contains(dummyCenterDate)) super.getResources().getColor(R.color.calendarSundayTextColor, null)
            else if (i == 6) 0xFF7AACE6.toInt()
            else this.defaultTextColor

            val dateTextBounds = Rect()
            textPaint.getTextBounds(dateText, 0, dateText.length, dateTextBounds)
            // Subtracting the text bounds' exact center places the glyphs' visual center on the
            // target point, not the baseline.
            canvas.drawText(dateText, textX - dateTextBounds.exactCenterX(), dateTextY - dateTextBounds.exactCenterY(), textPaint)

            // 月齢
            val textPaint1 = this.agePaint
            val ageTextBounds = Rect()
            textPaint1.getTextBounds(text, 0, text.length, ageTextBounds)
            canvas.drawText(text, textX - ageTextBounds.exactCenterX(), ageTextY - ageTextBounds.exactCenterY(), textPaint1)
        }

        // draw events アプリ内イベント
        var currentDate: Date? = range.start
        val eventDates = mutableListOf<Date>()
        while (currentDate != null && currentDate <= range.endInclusive) {
            eventDates.add(currentDate)
            val calendar = currentDate.toCalendar()
            calendar.add(Calendar.YEAR, 0)
            calendar.add(Calendar.MONTH, 0)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            currentDate = RestUtils.addToDate(calendar, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
        }
        val notRoundWidth = canvas.width.toFloat() / 7
        for (date in eventDates) {
            // Days with no entry are skipped. The images go into the date's weekday column,
            // starting just under the date row.
            val events = this.events[date] ?: continue
            val dayOfWeek = date.toCalendar().get(Calendar.DAY_OF_WEEK) - 1
            val y = this.barAreaTop + this.rowHeight
            var offset = 0
            for (event in events) {
                val bitmap = this.imageLoader.loadBitmap(super.getResources(), event)
                val margin = 4 * super.getResources().displayMetrics.density
                val drawWidth = notRoundWidth - margin * 2
                val scale = drawWidth / bitmap.width.toFloat()
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate(dayOfWeek * notRoundWidth + margin, y + offset + margin)
                canvas.drawBitmap(bitmap, matrix, null)
                // Each image is scaled to the column width minus 4dp on each side and placed a
                // margin below the previous one. With density 2 and a 100px column, a 42px image
                // scales by 2 to 84px, so the next image starts 92px lower.
                offset = (bitmap.height * scale + offset + margin).toInt()
            }
        }

        // draw selected state
        val selectedDate = this.selectedDate ?: return
        if (!range.contains(selectedDate)) return

        val startOfSelectedDate = selectedDate.toCalendar().get(Calendar.DAY_OF_WEEK)
        val dateLeft = notRoundWidth * (startOfSelectedDate - 1)
        val dateRight = notRoundWidth * startOfSelectedDate

        // The outline runs from the top of the date row to the bottom of the view, inset by one
        // stroke width.
        canvas.drawRect(
            dateLeft + border,
            this.barAreaTop + border,
            dateRight - border,
            canvas.height.toFloat() - border,
            this.selectionPaint)
    }

    /**
     * The width is taken from the spec size whatever its mode. The height is the bar band plus the
     * date row plus the tallest column of stacked event images, but not less than minHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // get width
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // get each event height
        val range = this.range
        if (range == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var currentDate: Date? = range.start
        val eventDates = mutableListOf<Date>()
        while (currentDate != null && currentDate <= range.endInclusive) {
            eventDates.add(currentDate)
            val calendar = currentDate.toCalendar()
            calendar.add(Calendar.YEAR, 0)
            calendar.add(Calendar.MONTH, 0)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            currentDate = RestUtils.addToDate(calendar, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
        }
        val notRoundWidth = width / 7f
        val margin = 4 * super.getResources().displayMetrics.density
        val heightByDayOfWeek = eventDates.map { date ->
            val events = this.events[date] ?: return@map 0
            var height = 0
            events.forEach {
                // load image.
                val bitmap = this.imageLoader.loadBitmap(resources, it)
                // Uses the same scaling as onDraw. Each image adds its scaled height plus one
                // margin, truncated to an Int.
                val scale = (notRoundWidth - margin * 2) / bitmap.width.toFloat()
                height += (bitmap.height * scale + margin).toInt()
            }
            return@map height
        }

        // get max height
        val maxHeightByLine = heightByDayOfWeek.map {
            it.toFloat() + margin
        }.maxOrNull() ?: throw NoSuchElementException()

        // set height
        val height = this.barAreaTop + this.rowHeight + Math.max(minHeight, maxHeightByLine)
        // With density 2 and two 42px images in a 100px column, the tallest column is 192px, above
        // minHeight's 104. The height is then 92 + 76 + 192 = 360px.
        super.setMeasuredDimension(width, height.toInt())
    }

    // endregion

    // region user touch input ------------------------------------------------------------------------


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no range, touches go to the default View handling.
        val range = this.range
        if (range == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on ACTION_DOWN makes the view receive the matching ACTION_UP.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val barWidth = this.width.toFloat() / 7
                val height = this.measuredHeight.toFloat()
                // Any release from the date row down to the bottom of the view, including the
                // image area, counts as a date tap.
                if (event.y in this.barAreaTop..height) {
                    // select daily date from on clicked

                    // 選択された日を取得する
                    val clickIndex = (event.x / barWidth).toInt()
                    this.selectedDate = let {
                        val dates = mutableListOf<Date>()
                        var currentDate: Date? = range.start
                        while (currentDate != null && currentDate <= range.endInclusive) {
                            dates.add(currentDate)
                            val calendar = currentDate.toCalendar()
                            calendar.add(Calendar.YEAR, 0)
                            calendar.add(Calendar.MONTH, 0)
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                            currentDate = RestUtils.addToDate(calendar, Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0)
                        }
                        // Picks the range date whose weekday matches the tapped column. A tap on a
                        // column outside the range sets selectedDate to null and sends no listener
                        // call.
                        val index = dates.indexOfFirst { dayOfWeekIndex ->
                            val date = dayOfWeekIndex.toCalendar()
                            val weekIndex = date.get(Calendar.DAY_OF_WEEK) - 1
                            val compareValue = clickIndex
                            return@indexOfFirst weekIndex == compareValue
                        }
                        let {
                            if (index >= 0) dates[index] else null
                        }
                    }
                    // Redraws the view so the selection outline moves; the listener is called only
                    // with a non-null date.
                    this.invalidate()

                    // inform event listeners
                    val selectedDate = this.selectedDate
                    if (selectedDate != null) {
                        this.onDateChangeListener?.onDateChanged(selectedDate)
                    }
                    return true
                }
                // Taps above the date row are tested against each bar, using the same clipped
                // geometry as onDraw.
                for (bar in this.ageWeeksBars) {
                    // DAY_OF_WEEKはgetの返り値がSUNDAY(1) -> SATURDAY(7)なので-1してindexを作る
                    val startWeek = let {
                        val date = if (bar.range.start < range.start) range.start else bar.range.start
                        return@let date.toCalendar().get(Calendar.DAY_OF_WEEK) - 1
                    }
                    val endWeek = let {
                        val date = minOf(bar.range.endInclusive, range.endInclusive)
                        return@let date.toCalendar().get(Calendar.DAY_OF_WEEK) - 1
                    }
                    val startLeft = startWeek * barWidth + if (bar.range.start > range.start) 0f else resources.displayMetrics.density * 4
                    val startRight = this.getWidth() - (6 - endWeek) * barWidth - if (bar.range.endInclusive < range.endInclusive) 0f else resources.displayMetrics.density * 4
                    val startTop = resources.displayMetrics.density * 4

                    // rounded rectangle
                    this.fillPaint.color = bar.color
                    val y = this.barAreaTop - startTop

                    // Every bar containing the point is reported, so overlapping bars each get a
                    // callback.
                    if (event.x in startLeft..startRight && event.y in startTop..y) {
                        // clicked color bar
                        val listener = this.onClickBarListener
                        listener?.onBarClick(bar)
                    }
                }
            }
        }
        // Any other action, or an ACTION_UP in the bar band, ends here and reports the event as
        // not consumed.
        return false
    }

    // endregion

    interface OnDateChangeListener {
        /**
         * Called from onTouchEvent after a tap selects a date inside the range.
         */
        fun onDateChanged(date: Date?)
    }

    /**
     * Receives the AgeWeeksBar whose drawn rectangle contained the release point.
     */
    interface OnClickBarListener {
        fun onBarClick(bar: AgeWeeksBar)
    }
}
