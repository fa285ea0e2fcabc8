/*
 * Shows one wake-up time for a chosen day and child and lets the user add it, change it or delete
 * it. onCreate reads the target ids and date parts from the intent and blocks while it loads the
 * enabled birth and any matching record of type 4. It then sets an hour picker and a minute
 * picker, which step by 5 minutes, from that record or from the current time. After that it
 * attaches listeners that keep hourText, minuteText and isDirty current. save, update and delete
 * write through the base activity's helpers and log analytics. The back and home actions ask
 * before discarding edits, and the dialog tags lead to update, delete or finish.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordWakeUpBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

class CareRecordWakeUpActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {
    companion object {
        /**
         * Used as the fallback for each integer extra missing from the intent.
         */
        const val defaultValue = 0
    }

    /**
     * The activity's coroutine context comes from this main-thread scope, and onDestroy cancels
     * it.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private lateinit var binding: ActivityCareRecordWakeUpBinding
    /**
     * Set to true only by the two picker listeners; onBackPressed and onOptionsItemSelected read
     * it to decide whether to ask before leaving.
     */
    @JvmField var isDirty = false

    private var targetRecordId = defaultValue
    private var targetBirthId = defaultValue
    private var targetChildrenId = defaultValue
    private var targetYear = ""
    private var targetMonth = ""
    private var targetDay = ""
    private var targetTime = ""
    private var targetType = defaultValue
    /**
     * Holds the two-digit hour, such as "07". minuteText holds the minute as a multiple of 5 with
     * no padding, such as "5", so save and update pad both with %02d.
     */
    @JvmField var hourText = ""
    @JvmField var minuteText = ""
    private var recordMonth = ""
    /**
     * Loaded in onCreate and passed to every repository write and analytics bundle; it can be
     * null.
     */
    private var currentBirth: BirthWithChildren? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordWakeUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        targetRecordId = intent.getIntExtra("targetRecordId", defaultValue)
        targetBirthId = intent.getIntExtra("targetBirthId", defaultValue)
        targetChildrenId = intent.getIntExtra("targetChildrenId", defaultValue)
        // A missing string extra is not left null: Kotlin's toString on null gives the text
        // "null".
        targetTime = intent.getStringExtra("targetTime").toString()
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
            targetType = intent.getIntExtra("targetType", defaultValue)
        recordMonth = intent.getStringExtra(" recordMonth").toString()


        val context = applicationContext
        val mamaPapa = Preferences.of(context).mamapapa

        var careRecordMaster: CareRecordMaster? = null
        var exist = false

        // Blocks the main thread until the lookup finishes, so currentBirth and careRecordMaster
        // are set before the pickers are filled.
        runBlocking {
            currentBirth = birthRepository.getEnabledBirth()

            // Looks up a record of type 4 for these ids, this time and this date; only the first
            // match is used.
            val contents = careRecordMasterRepository.getExistContents(targetRecordId, targetBirthId, targetChildrenId, 4, targetTime, targetYear, targetMonth,targetDay)

            if (contents.isNotEmpty()) {
                binding.titleText.visibility = View.VISIBLE
                careRecordMaster = contents.first()
            } else {
                binding.titleText.visibility = View.GONE
            }
        }

        // Fills the pickers from the current time first; an existing record's time then overrides
        // it below.
        initTimePickers("")

        careRecordMaster?.also {
            // A record with an empty time counts as not existing, so the save button treats the
            // entry as new.
            if (it.time.isNotEmpty()) {
                initTimePickers(it.time)
                exist = true
            }
        }

        // The picker value is the hour 0..23, padded to two digits, so 7 becomes "07".
        binding.durationPicker.setOnValueChangedListener { _, _, newVal ->
            val hourTxt = newVal
            hourText = if (hourTxt in 0..9)
                "0$hourTxt"
            else hourTxt.toString()
            isDirty = true

        }

        binding.amountPicker.setOnValueChangedListener { _, _, newVal ->
            val amount: Int = when(newVal) {
                0 -> 0
                1 -> 5
                2 -> 10
                3 -> 15
                4 -> 20
                5 -> 25
                6 -> 30
                7 -> 35
                8 -> 40
                9 -> 45
                10 -> 50
                11 -> 55
                else -> 0
            }
            minuteText = amount.toString()
            isDirty = true
        }

        // 閉じる closes; the delete link (shown only for a record) asks before deleting it.
        binding.cancelButton.setOnClickListener(WakeUpClickListener(this, 0))

        // A new time is saved; an existing record asks before its time is updated.
        binding.saveButton.setOnClickListener(ActionClickListener(13, Ref.BooleanRef().also { it.element = exist }, this))

        // Underlines the title text so it reads as a link.
        binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.titleText.setOnClickListener(WakeUpClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Joins year, month and day with no separators to form the date sent with both screen-view
        // events.
        val selectedDate = String.format("%s%s%s", targetYear, targetMonth, targetDay)
        MinevelUtil.sendGrowthRecordScreenViewed(targetType, this, "起床時刻登録", selectedDate)

        logEventWithDefaults(this,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle("SV_おせわ記録機能_起床時刻登録", currentBirth?.birth, targetType, recordMonth, selectedDate)
        )

    }

    override fun onDestroy() {
        // Cancels the coroutine scope before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (isDirty) {
                    // Only unsaved picker changes bring up this dialog. OK uses the "connection"
                    // tag and closes without writing; Cancel leaves the screen open.
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_message_discard))
                        .setPositiveButton(getString(R.string.dialog_ok), WakeUpDialogListener("connection"))
                        .setNegativeButton(getString(R.string.dialog_cancel)) { _, _ -> }
                        .setCancelable(false)
                        .create()
                    // The gravity is changed on the window attributes before show, so the dialog
                    // appears at the bottom of the screen.
                    val window = dialog.window
                    val layoutParams: WindowManager.LayoutParams? = window?.attributes
                    layoutParams?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }
                // Returning true consumes the home action, so the dialog, not the default up
                // navigation, decides whether the screen closes.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    override fun onBackPressed() {
        if (isDirty) {
            // The back key uses the "connection" tag, so confirming this dialog discards the
            // changes without writing.
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_message_discard))
                .setPositiveButton(getString(R.string.dialog_ok), WakeUpDialogListener("connection"))
                .setNegativeButton(getString(R.string.dialog_cancel)) { _, _ -> }
                .setCancelable(false)
                .create()
            val window = dialog.window
            val layoutParams: WindowManager.LayoutParams? = window?.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * Maps the dialog tag to an action: "register" writes the update, "delete" removes the record,
     * and "connection" only finishes. Any other tag does nothing.
     */
    private inner class WakeUpDialogListener(private val type: String) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (type) {
                "register" -> {
                    update()
                    finish()
                }
                "connection" -> {
                    finish()
                }
                "delete" -> {
                    delete()
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Uses the same tag-to-action mapping as WakeUpDialogListener, for dialogs that report through
     * DialogListener.
     */
    override fun onPositiveClick(tag: String?) {
        when(tag) {
            "register" -> {
                update()
                finish()
            }
            "connection" -> {
                finish()
            }
            "delete" -> {
                delete()
                finish()
            }
            else -> {}
        }
    }

    /**
     * Has no body, so declining any tagged dialog keeps the screen open with its edits.
     */
    override fun onNegativeClick(tag: String?) {
    }

    // Adds a new wake-up record with the selected time.
    fun save() {
        // Blocks until the insert and logging finish. For example, hourText "07" and minuteText
        // "5" give the stored time "0705".
        runBlocking {
            val hourTmpTxt = String.format("%02d", Integer.parseInt(hourText))
            val minuteTmpTxt = String.format("%02d", Integer.parseInt(minuteText))
            val timeTmp = hourTmpTxt + minuteTmpTxt
            // id 0 is passed for a new record, and record_type 4 matches the lookup
            // in onCreate.
            addCareRecordMaster(currentBirth,
                    CareRecordMaster(
                            id = 0,
                            births_id = targetBirthId,
                            children_id = targetChildrenId,
                            record_type = 4,
                            time = timeTmp,
                            record_year = targetYear,
                            record_month = targetMonth,
                            record_day = targetDay
                    ))

            // Both analytics calls take the date as year, month and day joined together. The event
            // bundle gets the time as "HH:mm", such as "07:05".
            MinevelUtil.sendCareRecordRegisterTapped(targetType, this@CareRecordWakeUpActivity, "おせわ記録情報_起床時刻_登録完了", String.format("%s%s%s", targetYear, targetMonth, targetDay))

            logEventWithDefaults(this@CareRecordWakeUpActivity,
                    "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                            targetType,
                            "Tap_おせわ記録機能_起床時刻登録_登録完了",
                            recordMonth,
                            String.format("%s%s%s", targetYear, targetMonth, targetDay),
                            String.format("%s:%s", hourTmpTxt, minuteTmpTxt),
                            currentBirth?.birth
                    )
            )
        }
    }

    // Updates the time of the existing record.
    private fun update() {
        // Writes the padded picker time to the record identified by targetRecordId from the
        // intent, then logs the same events as save.
        runBlocking {
            val hourTmpTxt = String.format("%02d", Integer.parseInt(hourText))
            val minuteTmpTxt = String.format("%02d", Integer.parseInt(minuteText))
            updateCareRecordMaster(currentBirth,
                    CareRecordMaster(
                            id = targetRecordId,
                            births_id = targetBirthId,
                            children_id = targetChildrenId,
                            time = hourTmpTxt + minuteTmpTxt
                    ))

            MinevelUtil.sendCareRecordRegisterTapped(targetType, this@CareRecordWakeUpActivity, "おせわ記録情報_起床時刻_登録完了", String.format("%s%s%s", targetYear, targetMonth, targetDay))

            logEventWithDefaults(this@CareRecordWakeUpActivity,
                    "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                            targetType,
                            "Tap_おせわ記録機能_起床時刻登録_登録完了",
                            recordMonth,
                            String.format("%s%s%s", targetYear, targetMonth, targetDay),
                            String.format("%s:%s", hourTmpTxt, minuteTmpTxt),
                            currentBirth?.birth
                    )
            )
        }
    }

    private fun delete() {
        // Blocks until the record is gone; the dialog handlers call finish only after this
        // returns.
        runBlocking {
            deleteCareRecordMaster(currentBirth, targetRecordId)
        }
    }

    private fun initTimePickers(targetTime: String) {
        // Gets the current time as "HH:mm:ss"; only the branch for an empty targetTime uses it.
        val timeText = RestUtils.formatNow(SimpleDateFormat("HH:mm:ss", Locale.JAPAN))

        binding.durationPicker.minValue = 0
        binding.durationPicker.maxValue = 23

        binding.amountPicker.minValue = 0
        binding.amountPicker.maxValue = 11
        // Builds twelve labels, 0 to 55, one for each index of the minute picker.
        var displayedAmount = ""    // **0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55**
        for (i in 0..55 step 5) {
            displayedAmount += "$i"
            if (i!=55) {
                displayedAmount += ","
            }
        }
        binding.amountPicker.displayedValues = displayedAmount.split(",").toTypedArray()

        // Minutes are rounded to the nearest 5-minute step of the picker.
        if (targetTime.isNotEmpty()){
            // targetTime is read as "HHmm". For "0652": the hour is 6, and 52 / 5 = 10 with
            // remainder 2, so the minute rounds up to 55 and the picker index becomes 11.
            hourText = targetTime.substring(0,2)
            binding.durationPicker.value = hourText.toInt()
            minuteText = targetTime.substring(2,4)
            var tmpMinute = minuteText.toInt() / 5
            val tmpMin = minuteText.toInt() % 5
            // Indices below 11 may round up by one step. At 55 to 59 the index stays at 11, so the
            // minute shows 55 and the hour is left unchanged.
            if (tmpMinute < 11) {
                if (tmpMin > 2 || tmpMin == 2) {
                    minuteText = "${++tmpMinute * 5}"
                    binding.amountPicker.value = tmpMinute
                } else {
                    minuteText = "${tmpMinute * 5}"
                    binding.amountPicker.value = tmpMinute
                }
            } else {
                minuteText = "${tmpMinute * 5}"
                binding.amountPicker.value = tmpMinute
            }
        } else {
            // Applies the same rounding to the current time, but a remainder of exactly 2 rounds
            // up only at 30 seconds or more. So 06:47:40 becomes 06:50 and 06:47:10 becomes 06:45.
            hourText = timeText!!.substring(0,2)
            val tmpSecond = timeText.substring(6, 8).toInt()
            binding.durationPicker.value = hourText.toInt()
            val tmpAmount = timeText.substring(3, 5).toInt() / 5
            val tmpMinute = timeText.substring(3, 5).toInt() % 5

            if (tmpAmount < 11) {
                if (tmpMinute > 2 || tmpMinute == 2 && tmpSecond >= 30) {
                    minuteText = "${(tmpAmount + 1) * 5}"
                    binding.amountPicker.value = tmpAmount + 1
                } else {
                    minuteText = "${tmpAmount * 5}"
                    binding.amountPicker.value = tmpAmount
                }
            } else {
                minuteText = "${tmpAmount * 5}"
                binding.amountPicker.value = tmpAmount
            }
        }
    }

    /**
     * When a press lands outside the focused EditText, focus is cleared and the keyboard hidden.
     * Returning false keeps that press from reaching any view, so the tap only closes the
     * keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
