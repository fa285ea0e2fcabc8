/*
 * Lets the user pick a milk-feeding time in 5-minute steps for one child's care record on a given
 * day, and prefills it when a matching record exists. onCreate reads the target ids and date from
 * the intent, then blocks on the repositories to load the enabled birth and any matching record.
 * It sets the hour and minute pickers first from the current clock and then from that record's
 * time. Picker and button events go to listener objects that receive this activity and an index,
 * and dialog results come back through onPositiveClick. Back and the toolbar home button ask for
 * confirmation only while confirmOnExit is true.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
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
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordMilkBinding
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
 * Runs its coroutines on a MainScope that is cancelled in onDestroy, and receives dialog button
 * callbacks as a DialogListener.
 */
class CareRecordMilkActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {

    /**
     * Loaded once in onCreate and read by onResume for analytics and by the delete path; it is
     * null if no enabled birth was found.
     */
    var birthWithChildren: BirthWithChildren? = null
    private val scope = MainScope()
    /**
     * When true, leaving by back or home shows a bottom-aligned confirmation dialog instead of
     * finishing at once.
     */
    var confirmOnExit = false

    companion object {
        const val zero = 0
    }

    // 変化させてはいけない
    var targetRecordId: Int = zero
    var targetBirthId: Int = zero
    var targetChildrenId: Int = zero
    var targetType: Int = zero
    private var targetTime: String = ""
    var targetYear: String = ""
    var targetMonth: String = ""
    var targetDay: String = ""
    var hour: String = ""
    var minute: String = ""
    var recordMonth: String = ""

    /**
     * Assigned in onCreate before any picker or view is touched, so the other methods assume
     * onCreate has run.
     */
    lateinit var binding: ActivityCareRecordMilkBinding

    /**
     * キーボードを隠すための処理
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the initial touch is checked; if it lands outside the focused EditText's on-screen
        // bounds, the field loses focus and the soft keyboard is hidden.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (focusedView is EditText) {
                val rect = Rect()
                focusedView.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focusedView.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
                    // Returning without calling super keeps this down event from reaching any
                    // view, so a tap outside the field only dismisses the keyboard.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private fun initTimePickers(targetTime:String){

        val format = SimpleDateFormat("HH:mm:ss", Locale.US)
        val timeText = RestUtils.formatNow(format)
        // Hourの設定
        val MAX_VALUE_HOUR = 24
        val MIN_VALUE_HOUR = 1
        // The hour picker holds plain values 0 to 23.
        binding.numberPicker2.minValue = MIN_VALUE_HOUR - 1
        binding.numberPicker2.maxValue = MAX_VALUE_HOUR - 1

        val MAX_VALUE_MINUTE = 12
        val MIN_VALUE_MINUTE = 1
        // The minute picker holds indices 0 to 11, and each index stands for index times 5
        // minutes, shown through displayedValues.
        binding.numberPicker.minValue = MIN_VALUE_MINUTE - 1
        binding.numberPicker.maxValue = MAX_VALUE_MINUTE - 1

        // Builds "0,5,10,...,55", which gives twelve labels for the twelve indices.
        var list = ""
        for (i in 0..55 step 5){
            list += i
            if (i != 55){
                list += ","
            }
        }
        val displayedValues = list.split(",").toTypedArray()
        binding.numberPicker.displayedValues = displayedValues

        // An empty argument means the current time is used; otherwise the first four characters of
        // targetTime are read as HHmm.
        if(targetTime.isNotEmpty()){

            hour = targetTime.substring(0,2)
            binding.numberPicker2.value = hour.toInt()


            minute = targetTime.substring(2,4)
            // Rounds to the nearest 5 minutes, with a remainder of 2 rounding up, but never past
            // index 11. For example, "0712" gives 2 remainder 2, so the index is 3 and minute is
            // "15"; "0758" gives 11 remainder 3 and stays at 55.
            var secondValue = minute.toInt()/5
            var secondValueRemainder = minute.toInt()%5
            if(secondValue<11 && (secondValueRemainder>2 || secondValueRemainder==2)){
                secondValue++
                minute = (secondValue * 5).toString()
                binding.numberPicker.value = secondValue
            }else{
                minute = (secondValue * 5).toString()
                binding.numberPicker.value = secondValue
            }


        }else{
            // Here the text follows the HH:mm:ss pattern, so hour, minute and second sit at
            // offsets 0, 3 and 6.
            hour = timeText.substring(0,2)
            val currentSecond = timeText.substring(6,8).toInt()
            binding.numberPicker2.value = hour.toInt()


            var secondValue = timeText.substring(3,5).toInt()/5
            var secondValueRemainder = timeText.substring(3,5).toInt()%5
            // A remainder of exactly 2 rounds up only when the seconds are 30 or more. For
            // example, 10:12:45 becomes 10:15 while 10:12:10 stays at 10:10, and minutes 58 and 59
            // stay at 55.
            if(secondValue<11 && (secondValueRemainder>2 || (secondValueRemainder==2 && currentSecond >= 30))){
                secondValue++
                minute = (secondValue * 5).toString()
                binding.numberPicker.value = secondValue
            }else{
                minute = (secondValue * 5).toString()
                binding.numberPicker.value = secondValue
            }

        }

    }



    override fun onBackPressed() {
        if (confirmOnExit) {
            // The dialog is not cancelable, so the user must choose OK to finish or the cancel
            // button to stay.
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.cancel_message))
                .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                    finish()
                }
                .setNegativeButton(
                    getString(R.string.cancel),
                    NoOpDialogClickListener(11)
                )
                .setCancelable(false)
                .create()
            // The gravity is written into the window's layout attributes before show, so the
            // dialog appears at the bottom.
            val window = dialog.window
            val wlp = window?.attributes
            wlp?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCareRecordMilkBinding.inflate(getLayoutInflater())

        setContentView(binding.getRoot());
        targetRecordId = intent.getIntExtra("targetRecordId", zero);
        targetBirthId = intent.getIntExtra("targetBirthId", zero);
        targetChildrenId = intent.getIntExtra("targetChildrenId", zero);
        // A missing string extra yields the text "null" here rather than null, because toString is
        // called on the nullable result.
        targetTime = intent.getStringExtra("targetTime").toString();
        targetYear = intent.getStringExtra("targetYear").toString();
        targetMonth = intent.getStringExtra("targetMonth").toString();
        targetDay = intent.getStringExtra("targetDay").toString();
        targetType = intent.getIntExtra("targetType", zero);
        recordMonth = intent.getStringExtra(" recordMonth").toString();
        Preferences.of(applicationContext).mamapapa

        var career: CareRecordMaster? = null;
        var careList: List<CareRecordMaster>? = null;
        // runBlocking waits on the main thread for both queries, so the pickers and textView below
        // are set from their results before the screen is shown.
        runBlocking {
            // get birthWithChildren
            birthWithChildren = birthRepository.birthDao.getEnabledBirth()

            // get career
            careList =
                careRecordMasterRepository.dao.getExistContents(
                    targetRecordId,
                    targetBirthId,
                    targetChildrenId,
                    2,
                    targetTime,
                    targetYear,
                    targetMonth,
                    targetDay
                )
            // The textView is shown only when at least one matching record exists, and the first
            // such record is kept for the pickers.
            if (!careList?.isEmpty()!!) {
                binding.textView.visibility = View.VISIBLE
                career = careList?.firstOrNull()
            } else {
                binding.textView.visibility = View.GONE
            }
        }

        // The first call sets the picker ranges, labels and current time. The second call runs
        // only for a record with a time and overwrites the values, so this order must be kept.
        initTimePickers("")

        career?.let {
            if (it.time.isNotEmpty()) {
                initTimePickers(it.time)
            }
        }

        //　Hourのpicker
        val pickerListener = CareRecordMilkPickerListener(this, 0)

        // Both picker listeners receive this activity, and the index 0 or 1 tells hour from
        // minute.
        binding.numberPicker2.setOnValueChangedListener(pickerListener)

        //　Minuteのpicker
        val pickerListener2 = CareRecordMilkPickerListener(this, 1)

        binding.numberPicker.setOnValueChangedListener(pickerListener2)

        // Indices 0, 1 and 2 tell button2, button and the underlined textView apart within the
        // shared listener class.
        val listener = CareRecordMilkClickListener(this, 0)
        binding.button2.setOnClickListener(listener)

        val listener2 = CareRecordMilkClickListener(this, 1)
        binding.button.setOnClickListener(listener2)

        val listener3 = CareRecordMilkClickListener(this, 2)
        binding.textView.paintFlags = binding.textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.textView.setOnClickListener(listener3)
    }

    override fun onDestroy() {
        // Cancelling the scope stops any coroutine still running in coroutineContext.
        scope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (confirmOnExit) {
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.cancel_message))
                        .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                            finish()
                        }
                        .setNegativeButton(
                            getString(R.string.cancel),
                            NoOpDialogClickListener(11)
                        )
                        .setCancelable(false)
                        .create()
                    val window = dialog.window
                    val wlp = window?.attributes
                    wlp?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.milkArea.visibility = View.VISIBLE
        // The date key joins the year, month and day strings with no separator, and both analytics
        // calls use it.
        val dstr = "$targetYear$targetMonth$targetDay"
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this,
            "ミルク時刻登録",
            dstr
        )
        logEventWithDefaults(
            this,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_ミルク時刻登録",
                birthWithChildren?.birth,
                targetType,
                recordMonth,
                dstr
            )
        )
    }

    /**
     * "delete" waits for the base class deletion of targetRecordId to finish before closing,
     * "connection" just closes, and any other action is ignored.
     */
    override fun onPositiveClick(action: String?) {
        when (action) {
            "delete" -> {
                runBlocking {
                    deleteCareRecordMaster(birthWithChildren, targetRecordId)
                }
                finish()
            }
            "connection" -> finish()
        }
    }

    /**
     * The negative button of these dialogs leaves the activity as it is.
     */
    override fun onNegativeClick(action: String?) {
    }
}
