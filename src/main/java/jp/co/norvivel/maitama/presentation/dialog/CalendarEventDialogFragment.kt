/*
 * Shows a dialog that lists calendar event types for one day of a birth record, marks the types
 * already stored, lets the user step between days and saves the selection. onCreate rebuilds the
 * birth id, the date and the ranges from the arguments. onCreateDialog inflates the view and calls
 * update, which loads the saved events and rebuilds items. saveEvents then rewrites that day's
 * events from items and reports them to the host. update must run before saveEvents, because both
 * use the lateinit items list.
 */
package jp.co.norvivel.maitama.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.data.database.entity.CalendarEvent
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.DialogCalendarEventBinding
import jp.co.norvivel.maitama.domain.repository.CalendarRepository
import jp.co.norvivel.maitama.presentation.groupie.item.CalendarEventItem
import jp.co.norvivel.maitama.util.ext.toCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import java.util.Calendar
import java.util.Date
import kotlin.ranges.ClosedRange

class CalendarEventDialogFragment : BaseDialogFragment(), CoroutineScope by MainScope() {

    companion object {
        /**
         * Event type codes shown on days outside the raise range, in display order.
         */
        private val defaultEventTypes = listOf(10, 70, 100, 80, 90, 110, 20, 30)
        /**
         * Event type codes shown on days inside the raise range, in display order.
         */
        private val raiseEventTypes = listOf(60, 50, 70, 100, 80, 90, 40, 110)

        const val TAG = "calendar_event"

        /**
         * The pregnancy range may be null, so it is stored as two nullable entries, while the
         * raise range always supplies both of its ends.
         */
        fun newInstance(birth: Birth, pregnancyRange: ClosedRange<Date>?, raiseRange: ClosedRange<Date>, date: Date?) =
            CalendarEventDialogFragment().apply {
                arguments = bundleOf(
                    "births_id" to birth.id,
                    "date" to date,
                    "pregnancy_range_start" to pregnancyRange?.start,
                    "pregnancy_range_end" to pregnancyRange?.endInclusive,
                    "raise_range_start" to raiseRange.start,
                    "raise_range_end" to raiseRange.endInclusive
                )
            }
    }

    /**
     * Resolved from Koin on first use, which is the first time a day is loaded or saved.
     */
    private val calendarRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<CalendarRepository>()
    }

    private var birthsId = 0L
    internal lateinit var date: Date
    private lateinit var range: ClosedRange<Date>
    private lateinit var pregnancyRange: ClosedRange<Date>
    private lateinit var raiseRange: ClosedRange<Date>

    private lateinit var listener: OnSaveEventsListener

    private lateinit var items: ArrayList<CalendarEventItem>
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at once with IllegalStateException when the host lacks OnSaveEventsListener, since
        // saveEvents reports through it unconditionally.
        listener =
            context as? OnSaveEventsListener
                ?: throw IllegalStateException("${context::class.java.simpleName} requires implementation of OnSaveEventsListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, so the !! fails only when there are no arguments at
        // all.
        birthsId = arguments?.getLong("births_id")!!
        date = arguments?.getSerializable("date") as Date
        val pregnancyRangeStart = arguments?.getSerializable("pregnancy_range_start") as Date?
        val pregnancyRangeEnd = arguments?.getSerializable("pregnancy_range_end") as Date?
        val raiseRangeStart = arguments?.getSerializable("raise_range_start") as Date
        val raiseRangeEnd = arguments?.getSerializable("raise_range_end") as Date
        // The overall range starts at the pregnancy start when one was given, else at the raise
        // start, and always ends at the raise end. For example, a pregnancy from Jan 1 and a raise
        // range of Oct 1 to Dec 31 give Jan 1 to Dec 31.
        this.range = (pregnancyRangeStart ?: raiseRangeStart)..raiseRangeEnd
        // pregnancyRange stays uninitialized unless both ends are present, so reading it in that
        // case throws UninitializedPropertyAccessException.
        if (pregnancyRangeStart != null && pregnancyRangeEnd != null) {
            // 妊娠期間あり
            this.pregnancyRange = pregnancyRangeStart..pregnancyRangeEnd
        }
        this.raiseRange = raiseRangeStart..raiseRangeEnd
    }

    override fun onDestroy() {
        // Cancels the coroutines started in this fragment's MainScope so they do not outlive it.
        cancel()
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_calendar_event, null, false)
        val binding = DialogCalendarEventBinding.bind(view)
        groupAdapter = GroupAdapter()
        binding.events.adapter = groupAdapter
        // Removes the item animator so the list refresh after a day change is not animated.
        binding.events.itemAnimator = null
        update(binding)

        binding.statusIcon.setOnClickListener(CalendarEventClickListener(this))
        binding.eventIcon.setOnClickListener(DateStepClickListener(this, binding, 0))
        binding.nextIcon.setOnClickListener(DateStepClickListener(this, binding, 1))

        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        return builder.create()
    }

    /**
     * 画面を更新する。
     */
    fun update(binding: DialogCalendarEventBinding) {
        binding.date.text = DateFormat.format("yyyy/MM/dd", date).toString()
        // Blocks the calling thread until the repository returns that day's events. Only their
        // event types are kept, to mark items as selected.
        val savedEvents = runBlocking { calendarRepository.loadCalendarEvents(birthsId, date) }
        val savedEventTypes = savedEvents.map { it.eventType }.toSet()
        // Days within the raise range use raiseEventTypes and all other days use
        // defaultEventTypes. Each item starts selected when its type is already stored.
        val eventTypes = if (raiseRange.contains(date)) raiseEventTypes else defaultEventTypes
        items = ArrayList(eventTypes.map { CalendarEventItem(it, savedEventTypes.contains(it)) })
        groupAdapter.update(items, true)
        // 翌日・前日が表示範囲外ならボタンを隠す
        val nextCalendar = RestUtils.addToCalendar(date, 1, 0, 2, 0)
        nextCalendar.add(Calendar.DATE, 1)
        val nextDate = RestUtils.addToDate(nextCalendar, 11, 0, 12, 0)
        binding.eventIcon.visibility = if (nextDate <= range.endInclusive) View.VISIBLE else View.GONE
        val previousCalendar = RestUtils.addToCalendar(date, 1, 0, 2, 0)
        previousCalendar.add(Calendar.DATE, -1)
        val previousDate = RestUtils.addToDate(previousCalendar, 11, 0, 12, 0)
        // nextIcon is hidden when the previous day falls before the start of the range, so it
        // disappears on the first day of the range.
        binding.nextIcon.visibility = if (previousDate < range.start) View.GONE else View.VISIBLE
    }

    /** 保存する。 */
    suspend fun saveEvents() {
        // Only selected items are stored, in display order.
        val eventTypes = items.filter { it.isSelected }.map { it.eventType }
        val cal = date.toCalendar()
        val y = cal[Calendar.YEAR]
        // Calendar.MONTH is zero-based, so a date in March gives 2 and is stored as 3.
        val m = cal[Calendar.MONTH] + 1
        val d = cal[Calendar.DAY_OF_MONTH]
        calendarRepository.deleteCalendarEvent(birthsId, y, m, d)// すべて削除してから insert する
        for (eventType in eventTypes) {
            // Each selected type becomes one row for that year, month and day. An empty selection
            // leaves the day with no events after the delete.
            val event = CalendarEvent(0, birthsId, y, m, d, eventType)
            calendarRepository.insertCalendarEvent(event)
        }
        // The host is told about the saved types before the dialog closes, and a failed dismiss is
        // only logged.
        listener.onEventsSaved(date, eventTypes)
        dismissSafely()
    }

    /**
     * Implemented by the hosting context; onAttach rejects any host that lacks it.
     */
    interface OnSaveEventsListener {
        fun onEventsSaved(date: Date, eventTypes: List<Int>)
    }

}
