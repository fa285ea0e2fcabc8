/*
 * Lets the user set the hour and a five-minute step for one care record entry, taking the record's
 * ids and date from the launching intent. onCreate reads the enabled birth and any matching
 * existing contents synchronously. It then fills the pickers with the current time rounded to five
 * minutes, or with the time of the last matching entry, which also shows the recall link. The
 * hourText and minuteText fields hold the chosen values; they are public, and the picker and click
 * listener objects are built with this activity. Leaving while hasUnsavedChanges is set asks for
 * confirmation first, and the dialog callbacks delete the record or close the screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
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
import jp.co.norvivel.maitama.databinding.ActivityCareRecordMedicineBinding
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
 * 投薬した時刻登録
 */
class CareRecordMedicineActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {
    /**
     * On a touch-down outside the focused EditText's on-screen bounds, this clears the focus,
     * hides the soft keyboard and returns false without calling super, so that tap reaches no
     * view; every other event is dispatched normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (it is EditText) {
                    val outRect = Rect()
                    // The global visible rect is in screen coordinates, which matches rawX and
                    // rawY rather than the view-relative x and y.
                    it.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(
                            event.rawX.toInt(),
                            event.rawY.toInt()
                        )
                    ) {
                        it.clearFocus()
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                        return false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * A main-thread scope owned by this activity; coroutineContext delegates to it, so cancel() in
     * onDestroy stops its jobs.
     */
    private val activityScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = activityScope.coroutineContext
    lateinit var binding: ActivityCareRecordMedicineBinding

    var recordId = 0
    var birthId = 0
    var childrenId = 0
    var year = ""
    var month = ""
    var day = ""
    private var time = ""
    var hourText = ""   // 選択された時間
    var minuteText = "" // 選択された分
    var recordType = 0
    var recordMonth = ""
    var dayOfWeek = ""
    var hasUnsavedChanges = false
    var birthWithChildren: BirthWithChildren? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Activity生成時の処理
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordMedicineBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Int extras fall back to 0 when the intent does not carry them.
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        // The string template turns a missing string extra into the text "null" rather than an
        // empty string.
        time = "${intent.getStringExtra("targetTime")}"
        year = "${intent.getStringExtra("targetYear")}"
        month = "${intent.getStringExtra("targetMonth")}"
        day = "${intent.getStringExtra("targetDay")}"
        recordType = intent.getIntExtra("targetType", 0)
        recordMonth = "${intent.getStringExtra(" recordMonth")}"
        dayOfWeek = "${intent.getStringExtra("targetDayOfWeek")}"

        val myPrefs = Preferences.of(applicationContext)
        val mamapapaStr = myPrefs.mamapapa

        var value: CareRecordMaster? = null
        // runBlocking holds the main thread until both repository reads finish, so
        // birthWithChildren and value are set before the pickers are filled and before onResume
        // logs birthWithChildren.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            val list = careRecordMasterRepository.getExistContents(
                recordId,
                birthId,
                childrenId,
                13,
                time,
                year,
                month,
                day
            )

            // The recall link is shown only when a matching entry exists, and the last element of
            // the list is taken as that entry.
            if (list.isNotEmpty()) {
                binding.recallDefinition.visibility = View.VISIBLE
                value = list.last()
            } else {
                binding.recallDefinition.visibility = View.GONE
            }

        }

        // The first call sets ranges, labels and the current time. The second call runs only when
        // the earlier entry has a time, and overwrites the hour and minute with it.
        initTimePickers("")
        value?.let {
            //前回登録した時間から設定済みの場合は表示する
            if (it.time.isNotEmpty()) {
                initTimePickers(it.time)
            }
        }

        // The second argument tells the shared listener class which picker fired; each listener
        // also receives this activity.
        binding.hourPicker.setOnValueChangedListener(CareRecordMedicinePickerListener(this, 0))
        binding.minutePicker.setOnValueChangedListener(CareRecordMedicinePickerListener(this, 1))

        //閉じるボタン
        binding.backButton.setOnClickListener(CareRecordMedicineClickListener(this, 1))
        //保存ボタン
        binding.saveButton.setOnClickListener(CareRecordMedicineClickListener(this, 0))

        //前回登録した時間を呼ぶボタン
        binding.recallDefinition.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(CareRecordMedicineClickListener(this@CareRecordMedicineActivity, 2))
        }
    }

    /**
     * 現在時刻をデフォルトにしてピッカーを初期化する
     */
    fun initTimePickers(value: String) {

        // Expects value to be empty or to begin with four digits HHmm, otherwise substring or
        // toInt throws. It sets hourText and minuteText as side effects, with minuteText as the
        // unpadded multiple of five, e.g. "5" not "05".
        val now: String =
            RestUtils.formatNow(SimpleDateFormat("HH:mm:ss", Locale.JAPAN))

        binding.hourPicker.apply {
            minValue = 0
            maxValue = 23
        }

        binding.minutePicker.apply {
            minValue = 0
            // The twelve indexes 0..11 show labels 0, 5, ..., 55 through displayedValues, so the
            // picker value is the minute divided by 5.
            maxValue = 11

            var minuteArrayText = ""
            (0..55 step 5).forEach { minute ->
                minuteArrayText += minute.toString()
                if (minute != 55) {
                    minuteArrayText += ","
                }
            }
            // The joined-then-split string yields exactly twelve labels, matching maxValue 11.
            displayedValues = minuteArrayText.split(",").toTypedArray()
        }

        //前回登録した時間を設定する
        if (value.isNotEmpty()) {
            hourText = value.substring(0, 2)
            binding.hourPicker.value = hourText.toInt()

            minuteText = value.substring(2, 4)
            // Rounds to the nearest five, with a remainder of 2 or more going up. For example,
            // "0812" gives index 2 and remainder 2, so index 3 and minuteText "15", while "0811"
            // stays at "10". The index < 11 guard keeps minutes 56–59 at 55, because the hour is
            // never carried.
            var minuteIndex = minuteText.toInt() / 5
            var minuteMod = minuteText.toInt() % 5
            if (minuteIndex < 11 && (minuteMod > 2 || minuteMod == 2)) {
                minuteIndex++
                minuteText = "${minuteIndex * 5}"
                binding.minutePicker.value = minuteIndex
            } else {
                minuteText = "${minuteIndex * 5}"
                binding.minutePicker.value = minuteIndex
            }

        } else {
            //現在時刻を表示
            hourText = now.substring(0, 2)
            // Here the seconds break the tie at remainder 2: 08:12:40 rounds to 15 and 08:12:10 to
            // 10. At 23:58 the minute stays at 55 and the hour at 23.
            val second = now.substring(6, 8).toInt()

            binding.hourPicker.value = hourText.toInt()

            var minuteIndex: Int = now.substring(3, 5).toInt() / 5
            val minuteMod: Int = now.substring(3, 5).toInt() % 5
            if (minuteIndex < 11 &&
                (minuteMod > 2 || (minuteMod == 2 && second >= 30))
            ) {
                minuteIndex++
                minuteText = "${minuteIndex * 5}"
                binding.minutePicker.value = minuteIndex
            } else {
                minuteText = "${minuteIndex * 5}"
                binding.minutePicker.value = minuteIndex
            }
        }
    }

    //画面内のボタンでActivity終了かつ編集中のデータがあった場合
    override fun onBackPressed() {
        // The positive button hands off to the finish listener and the negative one only dismisses
        // the dialog; setCancelable(false) stops back presses or outside taps from dismissing it.
        if (hasUnsavedChanges) {
            AlertDialog.Builder(this).setTitle(getString(R.string.discard_input)) //タイトル
                .setPositiveButton(
                    getString(R.string.saveNoTitle),
                    CareRecordMedicineFinishListener(this, 1)
                )
                .setNegativeButton(
                    getString(R.string.cancel_ja),
                    DialogInterface.OnClickListener { dialog, which -> }) //ダイアログをキャンセルするだけ

                .setCancelable(false)
                .create().also { dialog ->
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM
                }.show()
        } else {
            finish()
        }
    }

    //上部のバックボタン
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home item gets the same confirmation as onBackPressed, but passes 0 to
            // the finish listener instead of 1; returning true marks the item as handled.
            android.R.id.home -> {
                if (hasUnsavedChanges) {
                    AlertDialog.Builder(this).setTitle(getString(R.string.discard_input)) //タイトル
                        .setPositiveButton(
                            getString(R.string.saveNoTitle),
                            CareRecordMedicineFinishListener(this, 0)
                        )
                        .setNegativeButton(
                            getString(R.string.cancel_ja),
                            DialogInterface.OnClickListener { dialog, which -> }) //ダイアログをキャンセルするだけ

                        .setCancelable(false)
                        .create().also { dialog ->
                            dialog.window?.attributes?.gravity = Gravity.BOTTOM
                        }.show()
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Activity破棄時の処理
     */
    override fun onDestroy() {
        // CoroutineScope.cancel on this activity cancels activityScope's job, since
        // coroutineContext is that scope's context.
        cancel() // 全ての子ジョブをキャンセル
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Set visible on every resume, including returns from other screens.
        binding.medicineArea.visibility = View.VISIBLE

        // Both events send the date as the year, month and day strings joined without separators;
        // birthWithChildren may still be null if no enabled birth was found.
        MinevelUtil.sendGrowthRecordScreenViewed(
            recordType,
            this,
            "投薬した時刻登録",
            "${year}${month}${day}"
        )

        logEventWithDefaults(
            this,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_投薬した時刻登録",
                birthWithChildren?.birth,
                recordType,
                recordMonth,
                "${year}${month}${day}"
            )
        )

    }

    //ダイアログのリスナー（OK、キャンセルの判定）
    override fun onPositiveClick(action: String?) {
        // "delete" removes the record inside runBlocking before finish, so the removal completes
        // before the screen closes; "connection" only closes the screen, and any other action is
        // ignored.
        if (action == "delete") {
            //削除ボタンタップ時の処理
            runBlocking {
                deleteCareRecordMaster(birthWithChildren, recordId)
            }
            //終了
            finish()
        } else if (action == "connection") {
            //接続無しダイアログOKボタンタップ時の処理
            finish()
        }
    }

    /**
     * The dialog closes on its own and the screen stays as it is.
     */
    override fun onNegativeClick(action: String?) {
        //「キャンセル」ボタン（何もしない）
    }

}
