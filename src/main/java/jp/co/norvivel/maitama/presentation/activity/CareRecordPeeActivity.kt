/*
 * Screen for entering, changing or deleting the time of one pee care record (category 6) for a
 * given birth, child and date. onCreate reads the target ids and date from the intent and blocks
 * on the repositories to load the enabled birth and any matching record. It then fills an hour
 * picker and a five-minute-step picker from that record's time, or else from the current time. The
 * picker listeners keep hour, minute and isEdited in step. Saving inserts or updates depending on
 * whether the loaded record had a time, and isEdited decides whether leaving asks for confirmation
 * first.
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
import android.widget.NumberPicker
import java.text.SimpleDateFormat
import java.util.Locale
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordPeeBinding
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
 * お世話記録のおしっこ登録画面
 */
class CareRecordPeeActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {

    /**
     * Inflated and assigned in onCreate; every other method reads it after that.
     */
    private lateinit var binding: ActivityCareRecordPeeBinding

    /** 子供情報とおぎゃー情報 */
    private var birthWithChildren: BirthWithChildren? = null

    /** 記録ID */
    private var recordId = 0

    /** おぎゃーID */
    private var birthId = 0

    /** 子供ID */
    private var childrenId = 0

    /** 時刻情報 */
    private var time: String = ""

    /** 年 */
    private var year: String = ""

    /** 月 */
    private var month: String = ""

    /** 日 */
    private var day: String = ""

    /**
     * Only forwarded into the analytics bundles in onResume, save and update.
     */
    private var recordMonth: String = ""

    /**
     * Used only for analytics; the stored record_type is always 6.
     */
    private var recordType: Int = 0

    /** 時 */
    var hour: String = ""

    /** 分 */
    var minute: String = ""

    /** 変更有無フラグ */
    var isEdited: Boolean = false

    /**
     * On ACTION_DOWN outside the focused EditText, this clears focus, hides the keyboard and
     * returns false without calling super. So the tap that closes the keyboard is not passed on to
     * other views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // 画面をタッチした時にキーボード外だったら、キーボードを閉じる
        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                val rect = Rect()
                currentFocus.getGlobalVisibleRect(rect)
                if (rect.contains(event.rawX.toInt(), event.rawY.toInt()).not()) {
                    currentFocus.clearFocus()
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 入力エリアの初期設定を行う
     */
    private fun setupTimePickers(hhmmss: String) {
        val nowHHmmss = RestUtils.formatNow(SimpleDateFormat("HH:mm:ss", Locale.JAPAN))
        binding.durationPicker.minValue = 0
        binding.durationPicker.maxValue = 23
        binding.amountPicker.minValue = 0
        binding.amountPicker.maxValue = 11
        var minutes = ""
        // Builds the text "0,5,…,55" and splits it into 12 labels, which matches maxValue 11.
        for (i in 0..55 step 5) {
            minutes += i
            if (i != 55) {
                minutes += ","
            }
        }
        binding.amountPicker.displayedValues = minutes.split(",").toTypedArray()
        if (hhmmss.isNotEmpty()) {
            hour = hhmmss.substring(0, 2)
            binding.durationPicker.value = hour.toInt()
            minute = hhmmss.substring(2, 4)
            // Rounds to the nearest five minutes, with a remainder of 2 or more rounding up: 12
            // gives 12/5=2, remainder 2, so 15 and index 3. Minutes 55–59 fail the "/5 < 11" guard
            // and fall to 55, so the index never passes 11. A rounded-down value such as "0" is
            // not zero-padded here; save and update pad it.
            if (minute.toInt() / 5 < 11 && (minute.toInt() % 5 > 2 || minute.toInt() % 5 == 2)) {
                minute = (((minute.toInt() / 5) + 1) * 5).toString()
                binding.amountPicker.value = (minute.toInt() / 5)
            } else {
                minute = ((minute.toInt() / 5) * 5).toString()
                binding.amountPicker.value = (minute.toInt() / 5)
            }
        } else {
            // formatNow's result is asserted non-null here, and it is parsed at the colon offsets
            // of "HH:mm:ss".
            hour = nowHHmmss!!.substring(0, 2)
            val seconds = nowHHmmss.substring(6, 8).toInt()
            binding.durationPicker.value = hour.toInt()
            minute = nowHHmmss.substring(3, 5)
            // Because && binds tighter than ||, a remainder of 3 or 4 always rounds up, but a
            // remainder of 2 rounds up only if seconds are 30 or more. For example, 10:12:40 gives
            // 15 and 10:12:10 gives 10.
            if (minute.toInt() / 5 < 11 &&
                (minute.toInt() % 5 > 2 || minute.toInt() % 5 == 2 && seconds >= 30)) {
                minute = (((minute.toInt() / 5) + 1) * 5).toString()
                binding.amountPicker.value = (minute.toInt() / 5)
            } else {
                minute = ((minute.toInt() / 5) * 5).toString()
                binding.amountPicker.value = (minute.toInt() / 5)
            }
        }
    }

    /**
     * 戻る押下られた時の処理
     */
    override fun onBackPressed() {
        // Asks for confirmation only after a picker was changed. The dialog cannot be dismissed by
        // touching outside it; the positive button finishes and the negative button does nothing.
        if (isEdited) {
            val deleteDialog = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.alert_title))
                    .setPositiveButton(getString(R.string.alert_back)) { _, _ -> finish() }
                    .setNegativeButton(getString(R.string.alert_cancel)) { _, _ -> }
                    .setCancelable(false).create()
            val deleteDialogWindow = deleteDialog.window
            val lp = deleteDialogWindow?.attributes
            // Gravity is set on the window's layout attributes before show so the dialog is placed
            // at the bottom.
            lp?.gravity = Gravity.BOTTOM
            deleteDialog.show()
        } else {
            finish()
        }
    }

    /**
     * 画面生成時
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordPeeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Missing int extras become 0.
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        // A missing string extra becomes the text "null" through toString(), not an empty string.
        time = intent.getStringExtra("targetTime").toString()
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        recordType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        Preferences.of(applicationContext).mamapapa
        var existRecord: CareRecordMaster? = null
        var isUpdate = false
        // Blocks the main thread until the birth and the matching records are loaded, because
        // existRecord is needed right after this block.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            // カテゴリID 6: おしっこ
            val list = careRecordMasterRepository.getExistContents(recordId, birthId, childrenId,
                6, time, year, month, day)
            if (list.isNotEmpty()) {
                binding.titleText.visibility = View.VISIBLE
                // When several records match, the last one is used. The underlined title, which is
                // the delete link, is visible only when a record exists.
                existRecord = list.last()
            } else {
                binding.titleText.visibility = View.GONE
            }
        }
        // The pickers start from the current time and are overwritten only when the loaded record
        // has a non-empty time. That is also the only case where isUpdate is true, so a record
        // with an empty time leads to an insert.
        setupTimePickers("")
        val record = existRecord
        if (record != null) {
            if (record.time.isNotEmpty()) {
                isUpdate = true
                setupTimePickers(record.time)
            } else {
                isUpdate = false
            }
        }
        // Programmatic setup does not trigger these listeners, so isEdited becomes true only when
        // the user changes a picker. The minute listener turns the index into minutes, so index 3
        // gives "15".
        binding.durationPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, newVal ->
            hour = "%02d".format(newVal)
            isEdited = true
        })
        binding.amountPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, newVal ->
            minute = "%02d".format(newVal * 5)
            isEdited = true
        })
        // The screen finishes right after the blocking save or update returns.
        binding.saveButton.setOnClickListener {
            if (isUpdate) {
                update()
            } else {
                save()
            }
            finish()
        }
        binding.cancelButton.setOnClickListener {
            onBackPressed()
        }
        // The underline flag is ORed in so the paint flags the view already has are kept.
        binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // The positive button goes through onPositiveClick("delete"), the same path the dialog
        // listener uses.
        binding.titleText.setOnClickListener {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_title))
                .setMessage(getString(R.string.confirm_delete))
                .setPositiveButton(getString(R.string.remove)) { _, _ -> onPositiveClick("delete") }
                .setNegativeButton(getString(R.string.alert_cancel)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false).create()
            alertDialog.show()
        }
    }

    /**
     * 画面終了時
     */
    override fun onDestroy() {
        // Cancels the MainScope behind coroutineContext before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    /**
     * メニューが選択されたときの処理
     * @param item 選択されたメニュー
     *
     * @return 完了状態
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button repeats the onBackPressed confirmation logic and reports the
            // event as handled.
            android.R.id.home -> {
                if (isEdited) {
                    val deleteDialog = AlertDialog.Builder(this)
                            .setTitle(getString(R.string.alert_title))
                            .setPositiveButton(getString(R.string.alert_back)) { _, _ -> finish() }
                            .setNegativeButton(getString(R.string.alert_cancel)) { _, _ -> }
                            .setCancelable(false).create()
                    val deleteDialogWindow = deleteDialog.window
                    val lp = deleteDialogWindow?.attributes
                    lp?.gravity = Gravity.BOTTOM
                    deleteDialog.show()
                } else {
                    finish()
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * 再開時
     */
    override fun onResume() {
        super.onResume()
        // The date is plain concatenation, so "2024" + "05" + "01" becomes "20240501". A
        // screen-view event is sent on every resume.
        val date = year + month + day
        MinevelUtil.sendGrowthRecordScreenViewed(recordType, this, "おしっこの時刻登録", date)
        logEventWithDefaults(this, "SV_COMMON",
            AnalyticsEvents.createRecordBundle("SV_おせわ記録機能_おしっこの時刻登録",
                 birthWithChildren?.birth, recordType, recordMonth, date))
    }

    /**
     * コルーチンコンテキスト
     */
    private val scope = MainScope()
    /**
     * Coroutines launched on this activity run in the main-thread scope that onDestroy cancels.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * 保存
     */
    fun save() {
        // Blocks until the insert and the analytics calls finish. The id is 0 for a new row and
        // time is stored as HHmm, so hour "09" and minute "0" become "0900".
        runBlocking {
            val newHour = "%02d".format(hour.toInt())
            val newMinute = "%02d".format(minute.toInt())
            val careRecordMaster = CareRecordMaster(
                    id = 0,
                    births_id = birthId,
                    children_id = childrenId,
                    record_type = 6,
                    time = newHour + newMinute,
                    record_year = year,
                    record_month = month,
                    record_day = day)
            addCareRecordMaster(birthWithChildren, careRecordMaster)
            val date = year + month + day
            // The insert path and the update path log the same event names.
            MinevelUtil.sendCareRecordRegisterTapped(recordType, this@CareRecordPeeActivity, "おせわ記録情報_おしっこ時刻_登録完了", date)
            logEventWithDefaults(this@CareRecordPeeActivity, "Tap_COMMON", AnalyticsEvents.createTimeBundle(recordType, "Tap_おせわ記録機能_おしっこの時刻登録_登録完了",
                    recordMonth, date, "${newHour}:${newMinute}", birthWithChildren?.birth))
        }
    }

    /**
     * 更新
     */
    private fun update() {
        // Only id, the parent ids and time are given here. Every other field takes whatever
        // default CareRecordMaster declares, so the date and type are not passed again.
        runBlocking {
            val newHour = "%02d".format(hour.toInt())
            val newMinute = "%02d".format(minute.toInt())
            val careRecordMaster = CareRecordMaster(
                id = recordId,
                births_id = birthId,
                children_id = childrenId,
                time = newHour + newMinute
            )
            updateCareRecordMaster(birthWithChildren, careRecordMaster)
            val date = year + month + day
            MinevelUtil.sendCareRecordRegisterTapped(recordType, this@CareRecordPeeActivity, "おせわ記録情報_おしっこ時刻_登録完了", date)
            logEventWithDefaults(this@CareRecordPeeActivity, "Tap_COMMON", AnalyticsEvents.createTimeBundle(recordType, "Tap_おせわ記録機能_おしっこの時刻登録_登録完了",
                    recordMonth, date, "${newHour}:${newMinute}", birthWithChildren?.birth))
        }
    }

    /**
     * 削除
     */
    private fun delete() {
        runBlocking {
            // Deletes by the record id received from the intent.
            deleteCareRecordMaster(birthWithChildren, recordId)
        }
    }

    override fun onPositiveClick(type: String?) {
        // Any type other than these three, including null, is ignored. "connection" only closes
        // the screen.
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
        }
    }

    /**
     * Negative choices need no action here.
     */
    override fun onNegativeClick(type: String?) {
    }

    companion object {
        const val defaultValue = 0
    }
}
