/*
 * Lets the user pick a time of day in 5-minute steps for one record of type 3 on a given day, then
 * inserts, updates or deletes that record. onCreate reads the target ids and date from the intent,
 * loads the enabled birth and any matching record synchronously, and seeds the two pickers through
 * applyTime. The hour and minute fields are the shared state: applyTime and the picker listeners
 * write them, and save or update format them into a four-digit HHmm string. Leaving with unsaved
 * picker changes goes through a confirmation dialog, and positive answers from other dialogs are
 * routed by tag in onPositiveClick.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordSleepBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * Implements CoroutineScope by handing back the MainScope's context, so the activity's coroutines
 * share one scope that is cancelled in onDestroy.
 */
class CareRecordSleepActivity :
    CareRecordBaseActivity(),
    DialogListener,
    CoroutineScope {

    companion object {
        /**
         * Default for each missing int extra, so a missing record, birth or children id reads as
         * 0.
         */
        const val initialValue = 0
    }

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Set only by the picker listeners; once true, back, cancel and the home button ask before
     * closing.
     */
    @JvmField var hasPendingChanges = false
    private lateinit var binding: ActivityCareRecordSleepBinding
    private var recordId = initialValue
    private var birthId = initialValue
    private var childrenId = initialValue
    private var targetTime = ""
    private var year = ""
    private var month = ""
    private var day = ""
    /**
     * hour and minute hold the picked values as decimal strings, with minute already a multiple of
     * 5; save and update call toInt on them, so they must stay numeric.
     */
    @JvmField var hour = ""
    @JvmField var minute = ""
    private var targetType = 0
    private var birthWithChildren: BirthWithChildren? = null
    private var recordMonth = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordSleepBinding
            .inflate(layoutInflater, null, false)
        setContentView(binding.root)

        recordId = intent.getIntExtra("targetRecordId", initialValue)
        birthId = intent.getIntExtra("targetBirthId", initialValue)
        childrenId = intent.getIntExtra("targetChildrenId", initialValue)
        targetTime = intent.getStringExtra("targetTime").toString()
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        Preferences.of(applicationContext).mamapapa

        var existRecord: CareRecordMaster? = null
        var hasTime = false
        // Blocks the main thread until the birth and existing-record lookups finish, so
        // existRecord and the title link's visibility are settled before the pickers are set up.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()

            // Looks up a record of type 3, the same type save writes, for the given ids, time and
            // day.
            val existContents = careRecordMasterRepository.getExistContents(
                recordId,
                birthId,
                childrenId,
                3,
                targetTime,
                year,
                month,
                day
            )
            // The title link is shown only when a matching record already exists.
            if (existContents.isNotEmpty()) {
                binding.titleText.visibility = View.VISIBLE
                existRecord = existContents.first()
            } else {
                binding.titleText.visibility = View.GONE
            }
        }

        // picker
        applyTime("")
        // applyTime("") has already set the picker ranges and defaulted them to the current time;
        // an existing record with a non-empty time then overrides both pickers and hour and
        // minute.
        val record = existRecord
        if (record != null) {
            if (record.time.isNotEmpty()) {
                // hasTime decides, when saving, whether the existing record is updated or a new
                // one is inserted.
                hasTime = true
                applyTime(record.time)
            } else {
                hasTime = false
            }
        }

        binding.durationPicker.setOnValueChangedListener { _, _, newVal ->
            hour = newVal.toString()
            hasPendingChanges = true
        }
        // The minute picker's value is an index, and times 5 gives the minute shown, e.g. index 7
        // → "35".
        binding.amountPicker.setOnValueChangedListener { _, _, newVal ->
            minute = (newVal * 5).toString()
            hasPendingChanges = true
        }

        // Saving closes the screen straight away, without the unsaved-changes dialog.
        binding.saveButton.setOnClickListener {
            if (hasTime) {
                update()
            } else {
                save()
            }
            finish()
        }
        binding.cancelButton.setOnClickListener { onBackPressed() }

        binding.titleText.paintFlags =
            binding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The delete link asks first; its "delete" confirmation deletes.
        binding.titleText.setOnClickListener(CareRecordSleepClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The date sent with the events is year, month and day joined with no separators.
        val recordDate = "$year$month$day"
        MinevelUtil.sendCareRecordingScreenViewed(
            targetType,
            this,
            "\u5c31\u5bdd\u6642\u523b\u767b\u9332",
            recordDate
        )
        logEventWithDefaults(
            this, "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u5c31\u5bdd\u6642\u523b\u767b\u9332",
                birthWithChildren?.birth,
                targetType,
                recordMonth,
                recordDate
            )
        )
    }

    override fun onDestroy() {
        // Cancels the MainScope through this class's coroutineContext before the activity is torn
        // down.
        cancel()
        super.onDestroy()
    }

    /**
     * A tap outside the focused EditText clears its focus and hides the soft keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                    )
                ) {
                    v.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    // Returns without calling super, so this tap only dismisses the keyboard and
                    // is not passed on to the views.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Sets both pickers' ranges and labels, then sets hour, minute and the picker positions either
     * from an HHmm string or, when time is empty, from the current clock, rounding minutes to a
     * 5-minute step.
     */
    private fun applyTime(time: String) {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.JAPAN)
        val currentDatetime = sdf.format(Date())

        binding.durationPicker.minValue = 0
        binding.durationPicker.maxValue = 23

        binding.amountPicker.minValue = 0

        // 55 is the last selectable minute, so maxValue is 11 and the picker has 12 positions.
        val minutes = 5 * 11
        binding.amountPicker.maxValue = minutes / 5

        var minuteValue = ""
        var count = 0
        // Builds "0,5,...,55"; the count check leaves off the comma after the twelfth value, so
        // split yields exactly 12 labels matching indices 0 to 11.
        for (i in 0..minutes step 5) {
            minuteValue += i.toString()
            count++
            if (count != minutes / 5 + 1) {
                minuteValue += ","
            }
        }
        val minuteList = minuteValue.split(",").toTypedArray()
        binding.amountPicker.displayedValues = minuteList

        // minutes are rounded to the nearest 5-minute step of the picker
        var minuteInt = 0
        var mod = 0
        var fixedHour = 0
        if (time.isNotEmpty()) {
            // time is read as HHmm, the form save writes: two digits of hour, then two of minute.
            hour = time.substring(0, 2)
            binding.durationPicker.value = hour.toInt()
            minute = time.substring(2, 4)
            minuteInt = minute.toInt() / 5
            mod = minute.toInt() % 5
            // A remainder of 2 or more rounds up, e.g. minute 12 → index 2, mod 2 → index 3, "15".
            // Minutes 55–59 give index 11, which has no higher step, so they stay at 55 rather
            // than rolling into the next hour.
            if (minuteInt < 11) {
                if (mod > 2 || mod == 2) {
                    minuteInt++
                    minute = (minuteInt * 5).toString()
                    binding.amountPicker.value = minuteInt
                } else {
                    minute = (minuteInt * 5).toString()
                    binding.amountPicker.value = minuteInt
                }
            } else {
                minute = (minuteInt * 5).toString()
                binding.amountPicker.value = minuteInt
            }
        } else {
            // currentDatetime is "HH:mm:ss", so characters 0–2 are the hour, 3–5 the minute and
            // 6–8 the second.
            hour = currentDatetime.substring(0, 2)
            val second = currentDatetime.substring(6, 8).toInt()
            fixedHour = hour.toInt()
            binding.durationPicker.value = fixedHour

            minuteInt = currentDatetime.substring(3, 5).toInt() / 5
            mod = currentDatetime.substring(3, 5).toInt() % 5
            if (minuteInt < 11) {
                // && binds tighter than ||, so a remainder of 2 rounds up only from the 30th
                // second: 10:12:45 → 15, 10:12:10 → 10; remainders 3 and 4 round up regardless of
                // seconds.
                if (mod > 2 || mod == 2 && second >= 30) {
                    minuteInt++
                    minute = (minuteInt * 5).toString()
                    binding.amountPicker.value = minuteInt
                } else {
                    minute = (minuteInt * 5).toString()
                    binding.amountPicker.value = minuteInt
                }
            } else {
                minute = (minuteInt * 5).toString()
                binding.amountPicker.value = minuteInt
            }
        }
    }

    /**
     * Each handled tag closes the screen: "register" updates first, "delete" deletes first and
     * "connection" just closes.
     */
    override fun onPositiveClick(tag: String?) {
        when (tag) {
            "register" -> {
                update()
                finish()
            }
            "delete" -> {
                delete()
                finish()
            }
            "connection" -> {
                finish()
            }
        }
    }

    override fun onNegativeClick(tag: String?) {}

    override fun onBackPressed() {
        // The dialog can't be dismissed by tapping outside; its positive button closes the screen
        // and its negative button keeps the user here.
        if (hasPendingChanges) {
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_connection_message))
                .setPositiveButton(getString(R.string.dialog_connection_forced_close)) { _, _ ->
                    finish()
                }
                .setNegativeButton(getString(R.string.dialog_no_thanks)) { _, _ -> }
                .setCancelable(false)
                .create()
            // Moves the dialog to the bottom of the screen before it is shown.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed() // バックキーを押下した時の処理を行う
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Inserts a new record with id 0 for the current birth, children and day, then sends the same
     * register-tapped and tap events as update.
     */
    fun save() {
        runBlocking {
            // %02d zero-pads, so hour "7" and minute "5" give time "0705", the HHmm form applyTime
            // reads back.
            val formattedHour = String.format("%02d", hour.toInt())
            val formattedMinute = String.format("%02d", minute.toInt())
            // DB情報格納
            val record = CareRecordMaster(
                id = 0,
                births_id = birthId,
                children_id = childrenId,
                record_type = 3,
                time = formattedHour + formattedMinute,
                record_year = year,
                record_month = month,
                record_day = day
            )
            addCareRecordMaster(birthWithChildren, record)

            val date = year + month + day
            MinevelUtil.sendCareRecordRegisterTapped(
                targetType,
                this@CareRecordSleepActivity,
                "\u304a\u305b\u308f\u8a18\u9332\u60c5\u5831_\u5c31\u5bdd\u6642\u523b_\u767b\u9332\u5b8c\u4e86",
                date
            )
            logEventWithDefaults(
                this@CareRecordSleepActivity,
                "Tap_COMMON",
                AnalyticsEvents.createTimeBundle(
                    targetType,
                    "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u5c31\u5bdd\u6642\u523b\u767b\u9332_\u767b\u9332\u5b8c\u4e86",
                    recordMonth,
                    date,
                    formattedHour + ":" + formattedMinute,
                    birthWithChildren?.birth
                )
            )
        }
    }

    /**
     * Sends only the record id, birth, children and new time; year, month, day and record type are
     * not set on this record. It logs the same events and event names as save.
     */
    private fun update() {
        runBlocking {
            val formattedHour = String.format("%02d", hour.toInt())
            val formattedMinute = String.format("%02d", minute.toInt())
            // DB情報格納
            val record = CareRecordMaster(
                id = recordId,
                births_id = birthId,
                children_id = childrenId,
                time = formattedHour + formattedMinute
            )
            updateCareRecordMaster(birthWithChildren, record)

            val date = year + month + day
            MinevelUtil.sendCareRecordRegisterTapped(
                targetType,
                this@CareRecordSleepActivity,
                "\u304a\u305b\u308f\u8a18\u9332\u60c5\u5831_\u5c31\u5bdd\u6642\u523b_\u767b\u9332\u5b8c\u4e86",
                date
            )
            logEventWithDefaults(
                this@CareRecordSleepActivity,
                "Tap_COMMON",
                AnalyticsEvents.createTimeBundle(
                    targetType,
                    "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u5c31\u5bdd\u6642\u523b\u767b\u9332_\u767b\u9332\u5b8c\u4e86",
                    recordMonth,
                    date,
                    formattedHour + ":" + formattedMinute,
                    birthWithChildren?.birth
                )
            )
        }
    }

    /**
     * Removes the record by recordId for the current birth, blocking until the repository call
     * returns.
     */
    private fun delete() {
        runBlocking {
            // 削除処理
            deleteCareRecordMaster(birthWithChildren, recordId)
        }
    }
}
