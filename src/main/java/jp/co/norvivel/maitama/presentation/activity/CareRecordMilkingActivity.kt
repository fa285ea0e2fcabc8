/*
 * Edits the time of one care record through two number pickers, one for the hour and one for
 * five-minute steps. onCreate reads the record keys from intent extras. It then blocks on the
 * repositories to load the enabled birth and any matching record, and fills the pickers through
 * setTimePickers: first with the current time, then with the saved time when there is one. Picker,
 * button and dialog listeners are separate classes, each handed this activity plus an integer.
 * Back and up navigation confirm before closing only while hasUnsavedChanges is true, and the
 * MainScope is cancelled in onDestroy.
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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isVisible
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.formatNow
import jp.co.norvivel.maitama.databinding.ActivityCareRecordMilkingBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

class CareRecordMilkingActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {

    /**
     * Backs coroutineContext, so the cancel() call in onDestroy cancels this scope's job.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    lateinit var binding: ActivityCareRecordMilkingBinding

    var selectedBirth: BirthWithChildren? = null

    /**
     * While true, back and up navigation show a confirmation dialog instead of finishing at once.
     */
    var hasUnsavedChanges: Boolean = false

    var recordId = 0
    var birthId = 0
    var childrenId = 0
    var targetTime = ""
    var targetYear = ""
    var targetMonth = ""
    var targetDay = ""

    var hourText = ""
    var minuteText = ""
    var targetType = 0

    var recordMonth = ""

    /**
     * A touch that starts outside the focused EditText clears its focus and hides the soft
     * keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm: InputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    // Returning false without calling super means this tap does not reach any
                    // view, so it only dismisses the keyboard.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 時間ピッカー表示＆指定時間設定
     * @param targetTime 表示したい時間("HHmm")、空の場合は現在時間
     */
    fun setTimePickers(targetTime: String) {
        // NumberPickerに渡すテキスト：現在時刻をHH:mm:ss形式で取得する
        val dateFormatter = SimpleDateFormat("HH:mm:ss", Locale.US)
        // The substrings below assume the HH:mm:ss layout of this pattern: hour at 0..2, minutes
        // at 3..5, seconds at 6..8.
        val timeText = dateFormatter.formatNow()

        // durationPicker holds the hour from 0 to 23, while amountPicker holds an index from 0 to
        // 11 into the five-minute labels.
        binding.durationPicker.minValue = 0
        binding.durationPicker.maxValue = 23
        binding.amountPicker.minValue = 0
        binding.amountPicker.maxValue = 11

        //分Pickerに表示する値を作成(0,5,10,15,20,25,30,35,40,45,50,55)
        val minutesList = mutableListOf<Int>()
        for (num in 0..55 step 5) {
            minutesList.add(num)
        }
        // Joining and splitting turns the integers into the strings "0" through "55", twelve
        // labels matching maxValue 11.
        val minutesValues: Array<String> = minutesList.joinToString(",").split(",").toTypedArray()
        binding.amountPicker.displayedValues = minutesValues

        if (targetTime.isNotEmpty()) {
            // targetTime must have at least four characters in "HHmm" form, or substring throws.
            hourText = targetTime.substring(0, 2)
            // ピッカーに指定時間を設定
            binding.durationPicker.value = hourText.toInt()

            minuteText = targetTime.substring(2, 4)
            // The minute is rounded to a five-minute step, with a remainder of 2 or more rounding
            // up. For example, "0837" gives 37/5=7 with remainder 2, which becomes index 8 and
            // minuteText "40".
            var standardMinute = minuteText.toInt() / 5
            val mod = minuteText.toInt() % 5
            // The standardMinute < 11 guard keeps the index within the picker. For example, "0958"
            // gives 11 with remainder 3, which stays at 11 ("55"), and the hour is never carried.
            if (standardMinute < 11 && (mod > 2 || mod == 2)) {
                standardMinute += 1
                minuteText = (standardMinute * 5).toString()
                binding.amountPicker.value = standardMinute
            } else {
                minuteText = (standardMinute * 5).toString()
                binding.amountPicker.value = standardMinute
            }

        } else {
            hourText = timeText!!.substring(0, 2)
            // Seconds matter only when the minute remainder is exactly 2.
            val seconds = timeText.substring(6, 8).toInt()

            // ピッカーに現在時間を設定
            binding.durationPicker.value = hourText.toInt()

            var standardMinute = timeText.substring(3, 5).toInt() / 5
            val mod = timeText.substring(3, 5).toInt() % 5
            // For the current time, a remainder of 2 rounds up only from 30 seconds on, so
            // rounding happens at 2.5 minutes. For example, 10:42:40 gives 8 with remainder 2 and
            // 40 seconds, which becomes index 9 and "45".
            if (standardMinute < 11 && (mod > 2 || (mod == 2 && seconds >= 30))) {
                standardMinute += 1
                minuteText = (standardMinute * 5).toString()
                binding.amountPicker.value = standardMinute
            } else {
                minuteText = (standardMinute * 5).toString()
                binding.amountPicker.value = standardMinute
            }
        }
    }

    /**
     * [戻る]ボタン押下
     */
    override fun onBackPressed() {
        if (hasUnsavedChanges) {
            // The positive listener gets 0 here and 1 from the up arrow, and that integer is the
            // only difference between the two dialogs.
            val timerDialog =
                AlertDialog.Builder(this).setTitle(getString(R.string.CMN_DIALOG_MSG_0002))
                    .setPositiveButton(
                        getString(R.string.CMN_DIALOG_BTN_YES),
                        CareRecordMilkingDialogListener(this, 0)
                    )
                    .setNegativeButton(
                        getString(R.string.CMN_DIALOG_BTN_NO),
                        NoOpDialogClickListener(13)
                    )
                    .setCancelable(false).create()
            // This moves the dialog to the bottom of the screen, and setCancelable(false) means
            // only its buttons close it.
            timerDialog.window?.attributes?.gravity = Gravity.BOTTOM
            timerDialog.show()
        } else {
            finish()
        }
    }

    /**
     * 画面上の[←]押下
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar up arrow, and both of its branches return true to mark
        // the item handled.
        if (item.itemId == android.R.id.home) {
            if (hasUnsavedChanges) {
                val timerDialog =
                    AlertDialog.Builder(this).setTitle(getString(R.string.CMN_DIALOG_MSG_0002))
                        .setPositiveButton(
                            getString(R.string.CMN_DIALOG_BTN_YES),
                            CareRecordMilkingDialogListener(this, 1)
                        )
                        .setNegativeButton(
                            getString(R.string.CMN_DIALOG_BTN_NO),
                            NoOpDialogClickListener(13)
                        )
                        .setCancelable(false).create()
                timerDialog.window?.attributes?.gravity = Gravity.BOTTOM
                timerDialog.show()
            } else {
                finish()
            }
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            ActivityCareRecordMilkingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // プロパティの値を取得
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        // A missing string extra becomes the text "null", because toString on a null String?
        // returns "null".
        targetTime = intent.getStringExtra("targetTime").toString()
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()

        // パパママになった日を取得
        val preferences = Preferences.of(applicationContext)
        preferences.mamapapa

        var existContents: CareRecordMaster? = null

        // runBlocking holds the main thread until the DAO calls finish, so selectedBirth and
        // existContents are set before the pickers are filled.
        runBlocking {
            // SQLite から BirthWithChildren を読み出し
            selectedBirth = birthRepository.birthDao.getEnabledBirth()

            // レコードが存在するか判定
            val roomCount = careRecordMasterRepository.dao.getExistContents(
                recordId,
                birthId,
                childrenId,
                11,
                targetTime,
                targetYear,
                targetMonth,
                targetDay
            )

            // 選択された子供、お世話IDの全てのKeyに一致するレコードが存在する場合
            if (roomCount.isNotEmpty()) {
                // The title is shown only when a matching record exists, and it is later
                // underlined and made clickable.
                binding.titleText.isVisible = true

                // When several records match, only the first one is used.
                existContents = roomCount.firstOrNull()
                // 選択された子供、お世話IDの全てのKeyに一致するレコードが存在しない場合
            } else {
                binding.titleText.isGone = true
            }
        }

        // The current time is set first so that the pickers have a value even when there is no
        // saved record or its time is empty.
        setTimePickers("")

        // 保存された記録がある場合、その時間を設定
        existContents?.let { content ->
            if (content.time.isNotEmpty()) {
                setTimePickers(content.time)
            }
        }

        // The same listener class serves both pickers, told apart by the integer: 0 for the hour
        // picker and 1 for the minute picker.
        val numberSelectedListener = CareRecordMilkingPickerListener(this, 0)
        binding.durationPicker.setOnValueChangedListener(numberSelectedListener)

        val timeSelectedListener = CareRecordMilkingPickerListener(this, 1)
        binding.amountPicker.setOnValueChangedListener(timeSelectedListener)

        // All three click targets share one listener class, told apart by the integers 0, 1 and 2.
        binding.cancelButton.setOnClickListener(MilkingRecordClickListener(this, 1))
        binding.saveButton.setOnClickListener(MilkingRecordClickListener(this, 0))

        // OR adds the underline flag while keeping the other paint flags already set.
        binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.titleText.setOnClickListener(MilkingRecordClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()

        // The milking area is made visible again on every resume.
        binding.milkingArea.isVisible = true

        // The three date strings are joined with no separator, and any missing extra contributes
        // the text "null".
        val paramReport = "$targetYear$targetMonth$targetDay"
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this,
            "\u3055\u304f\u4e73\u3057\u305f\u6642\u523b\u767b\u9332",
            paramReport
        )
        // selectedBirth?.birth passes null when no enabled birth was found in onCreate.
        logEventWithDefaults(this, "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u3055\u304f\u4e73\u3057\u305f\u6642\u523b\u767b\u9332",
                selectedBirth?.birth,
                targetType, recordMonth, paramReport
            )
        )
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * For "delete", the deletion runs synchronously before the screen closes, "connection" only
     * closes it, and any other choice does nothing.
     */
    override fun onPositiveClick(dialogChoice: String?) {
        if (dialogChoice == "delete") {
            runBlocking {
                deleteCareRecordMaster(selectedBirth, recordId)
            }
            this.finish()
        } else if (dialogChoice == "connection") {
            this.finish()
        }
    }

    /**
     * A negative choice leaves the screen unchanged.
     */
    override fun onNegativeClick(dialogChoice: String?) {
    }

    companion object {
        const val ZERO = 0
    }
}
