/*
 * Edits the bath time of a care record. The screen reads the record, birth and child ids and the
 * date parts from the intent, looks for an existing record on that date, and fills two number
 * pickers with an hour and a minute rounded to a 5-minute step. The hour and minute strings are
 * the shared state: initTimePickers writes them, the picker value listeners receive this activity,
 * and save or the "register" dialog callback turns them into a four-digit HHmm time. Repository
 * calls run inside runBlocking, so each one ends before the next line runs. Analytics are sent
 * after each save.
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
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordBathBinding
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

class CareRecordBathActivity : CareRecordBaseActivity(), CoroutineScope,
    DialogListener {
    private lateinit var binding: ActivityCareRecordBathBinding
    /**
     * Read by the back and home handlers to decide whether to ask before leaving. This class never
     * sets it, so it stays false unless something outside the class changes it.
     */
    var hasUnsavedChanges: Boolean = false
    private val scope = MainScope()
    private var birth: BirthWithChildren? = null
    private var year: String = ""
    private var month: String = ""
    private var day: String = ""
    private var time: String = ""
    /**
     * After initTimePickers, hour is two characters such as "09", while minute is an unpadded
     * multiple of 5 such as "40" or "0". Padding is added only when saving.
     */
    var hour: String = ""
    var minute: String = ""
    private var recordId: Int = 0
    private var birthId: Int = 0
    private var childrenId: Int = 0
    private var recordType: Int = 0
    private var recordMonth: String = ""

    /**
     * Tapping outside a focused EditText clears its focus and hides the keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as
                            InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    // Returning false without calling super means this tap reaches no view. It
                    // only dismisses the keyboard.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    // 現在時刻を取得して時間選択のpickerを設定
    private fun initTimePickers(now: String) {
        // The format is "HH:mm:ss", so the substrings at 0–2, 3–5 and 6–8 below are the hour,
        // minute and second.
        val formatter = SimpleDateFormat("HH:mm:ss", Locale.JAPAN)
        val timeNow = RestUtils.formatNow(formatter)
        binding.w.minValue = 0
        binding.w.maxValue = 23
        // The minute picker has 12 positions. Index i shows the label i*5 from the "0,5,...,55"
        // list built below, so an index times 5 gives the minute.
        binding.d.minValue = 0
        binding.d.maxValue = 11
        var str = ""
        for (i in 0..55 step 5) {
            str += "$i"
            if (i != 55) str += ","
        }
        binding.d.displayedValues = str.split(",").toTypedArray()
        // A non-empty now is a stored time in HHmm form, for example "1437".
        if (now.isNotEmpty()) {
            hour = now.substring(0, 2)
            binding.w.value = hour.toInt()
            minute = now.substring(2, 4)
            var tempCPick2: Int = minute.toInt() / 5
            var tempCPick3: Int = minute.toInt() % 5
            // A remainder of 2 or more rounds up. For "1437": 37/5=7 and 37%5=2, so index 8 and
            // minute "40". The index never goes past 11, so "1458" keeps index 11 and "55", and
            // the hour is never changed.
            if (tempCPick2 < 11 && ((tempCPick3 > 2) || (tempCPick3 == 2))) {
                tempCPick2 += 1
                minute = (tempCPick2 * 5).toString()
                binding.d.value = tempCPick2
            } else {
                minute = (tempCPick2 * 5).toString()
                binding.d.value = tempCPick2
            }
        } else {
            hour = timeNow!!.substring(0, 2)
            // Despite its name, this holds the seconds.
            val setMinute: Int = timeNow.substring(6, 8).toInt()
            binding.w.value = hour.toInt()
            var tempCPick2: Int = timeNow.substring(3, 5).toInt() / 5
            var tempCPick3: Int = timeNow.substring(3, 5).toInt() % 5
            // Here a remainder of exactly 2 rounds up only when the seconds are 30 or more. For
            // "09:12:45": 12/5=2, 12%5=2 and 45≥30, so index 3 and minute "15". At "09:12:10" it
            // stays at index 2 and "10".
            if (tempCPick2 < 11 && ((tempCPick3 > 2) || ((tempCPick3 == 2) && (setMinute >= 30)))) {
                tempCPick2 += 1
                minute = (tempCPick2 * 5).toString()
                binding.d.value = tempCPick2
            } else {
                minute = (tempCPick2 * 5).toString()
                binding.d.value = tempCPick2
            }
        }
    }

    /**
     * The dialog tag picks the action. "connection" only closes the screen. "delete" removes
     * recordId. "register" overwrites recordId with the picked time. Any other tag does nothing.
     */
    override fun onPositiveClick(tag: String?) {
        when (tag) {
            "connection" -> {
                finish()
            }
            "delete" -> {
                runBlocking { deleteCareRecordMaster(birth, recordId) }
                finish()
            }
            "register" -> {
                // Zero-padding gives a four-character time, for example hour "9" and minute "5"
                // become "0905".
                val saveHour = String.format("%02d", hour.toInt())
                val saveMinute = String.format("%02d", minute.toInt())
                runBlocking {
                    updateCareRecordMaster(
                        birth, CareRecordMaster(
                            recordId, birthId, childrenId,
                            time = saveHour + saveMinute
                        )
                    )
                }

                // The date is sent as the plain concatenation of year, month and day.
                val value = year + month + day
                MinevelUtil.sendCareRecordRegisterTapped(recordType, this, "おせわ記録情報_お風呂時刻_登録完了", value)
                logEventWithDefaults(
                    this, "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                        recordType,
                            "Tap_おせわ記録機能_お風呂の時刻登録_登録完了",
                            recordMonth,
                            value,
                            "$saveHour:$saveMinute",
                            birth?.birth
                    )
                )

                finish()
            }
        }
    }

    override fun onNegativeClick(tag: String?) {
    }

    override fun onBackPressed() {
        // Asks for confirmation only when changes are flagged; otherwise the screen closes at
        // once. The finish listener gets 1 here and 0 in the home-button path.
        if (hasUnsavedChanges) {
            val dialog =
                AlertDialog.Builder(this).setTitle(getString(R.string.save_confirmation))
                    .setPositiveButton(
                        getString(R.string.finish),
                        CareRecordBathFinishListener(this, 1)
                    )
                    .setNegativeButton(
                        getString(R.string.cancel),
                        NoOpDialogClickListener(0)
                    )
                    .setCancelable(false).create()
            val window = dialog.window
            val lp = window?.attributes
            // The attributes are changed before show() so the dialog appears at the bottom.
            lp?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordBathBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing integer extras fall back to 0.
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        time = intent.getStringExtra("targetTime").toString()
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        recordType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        val isMama = Preferences.of(applicationContext).mamapapa

        var hasData: CareRecordMaster? = null
        // isExistTime is a mutable holder. The same instance is given to ActionClickListener, so
        // that listener sees the value set after the lookup.
        val isExistTime = Ref.BooleanRef()
        runBlocking {
            birth = birthRepository.getEnabledBirth()

            // 既存記録時刻のチェック
            val dietRecord = careRecordMasterRepository.getExistContents(
                recordId, birthId, childrenId,
                7, time, year, month, day
            )
            // The first matching record is kept, and the view binding.c is shown only when a match
            // exists.
            if (dietRecord.isNotEmpty()) {
                binding.c.visibility = View.VISIBLE
                hasData = dietRecord.first()
            } else {
                binding.c.visibility = View.GONE
            }
        }

        // 登録のpickerの初期化
        initTimePickers("")

        // 既存記録があればその時刻でpickerを設定し直す
        hasData?.let {
            // When a record exists but its time is empty, the pickers keep the current-time values
            // and isExistTime stays false.
            if (it.time.isNotEmpty()) {
                isExistTime.element = true
                initTimePickers(it.time)
            } else {
                isExistTime.element = false
            }
        }

        // Both pickers use the same listener class with this activity, told apart by the index 0
        // or 1.
        binding.w.setOnValueChangedListener(CareRecordBathValueListener(this, 0))
        binding.d.setOnValueChangedListener(CareRecordBathValueListener(this, 1))

        binding.q.setOnClickListener(
            ActionClickListener(
                1, isExistTime, this
            )
        )

        binding.b.setOnClickListener(CareRecordBathClickListener(this, 0))

        // The underline flag is OR-ed in, so the existing paint flags are kept.
        binding.c.paintFlags = binding.c.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.c.setOnClickListener(
            CareRecordBathClickListener(
                this,
                1
            )
        )
    }

    /**
     * The screen-view events run on every resume, not only when the screen is created.
     */
    override fun onResume() {
        super.onResume()
        val value = year + month + day
        MinevelUtil.sendGrowthRecordScreenViewed(recordType, this, "お風呂の時刻登録", value)
        logEventWithDefaults(
            this, "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_お風呂の時刻登録",
                birth?.birth, recordType, recordMonth, value
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            if (hasUnsavedChanges) {
                val dialog =
                    AlertDialog.Builder(this).setTitle(getString(R.string.save_confirmation))
                        .setPositiveButton(
                            getString(R.string.finish),
                            CareRecordBathFinishListener(this, 0)
                        )
                        .setNegativeButton(
                            getString(R.string.cancel),
                            NoOpDialogClickListener(0)
                        )
                        .setCancelable(false).create()
                val window = dialog.window
                val lp = window?.attributes
                lp?.gravity = Gravity.BOTTOM
                dialog.show()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Coroutines launched through this activity use the MainScope context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        // This cancels the MainScope job before the activity is torn down, which stops any
        // coroutines started through this scope.
        cancel()
        super.onDestroy()
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Unlike the "register" path, which updates recordId, this inserts a new record with id 0 for
     * the intent's birth, child and date. The analytics are the same as for register, but the
     * screen is not closed here.
     */
    fun save() {
        runBlocking {
            val saveHour = String.format("%02d", hour.toInt())
            val saveMinute = String.format("%02d", minute.toInt())
            addCareRecordMaster(
                birth,
                CareRecordMaster(
                    0, birthId, childrenId, 0, null, null,
                    7, saveHour + saveMinute, 0f, 0f, "",
                    "", year, month, day, 0, null
                )
            )
            val value = year + month + day
            MinevelUtil.sendCareRecordRegisterTapped(recordType, this@CareRecordBathActivity, "おせわ記録情報_お風呂時刻_登録完了", value)
            logEventWithDefaults(
                this@CareRecordBathActivity, "Tap_COMMON",
                AnalyticsEvents.createTimeBundle(
                    recordType,
                        "Tap_おせわ記録機能_お風呂の時刻登録_登録完了",
                        recordMonth,
                        value,
                        "$saveHour:$saveMinute",
                        birth?.birth
                )
            )
        }
    }
}
