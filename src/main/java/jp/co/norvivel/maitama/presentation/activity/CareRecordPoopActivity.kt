/*
 * Shows a screen for recording one time of day, as an hour plus minutes in five-minute steps, for
 * a child on a given date. It either creates a new record or edits or deletes an existing one.
 * onCreate reads the target ids and date from the intent and looks up a matching record of type 5
 * while blocking. It then fills the two pickers from that record's time, or from the current time
 * if there is none. The pickers' listener updates hour, minute and isDirty, which save,
 * onPositiveClick and the exit dialogs then read. Insert, update and delete each run inside
 * runBlocking and send analytics events.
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
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordPoopBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * お世話記録 - うんちの時刻
 */
class CareRecordPoopActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {
    /**
     * Assigned in onCreate before any view or listener uses it.
     */
    lateinit var binding: ActivityCareRecordPoopBinding
    /**
     * Backs coroutineContext and is cancelled in onDestroy.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * The cancel button, home button and back press ask for exit confirmation only when this is
     * true; otherwise they finish at once.
     */
    var isDirty: Boolean = false
    var birth: BirthWithChildren? = null
    /**
     * Id of the record being edited, used by update and delete; falls back to defaultValue when
     * the intent has none.
     */
    private var recordId: Int = defaultValue
    private var birthId: Int = defaultValue
    private var childrenId: Int = defaultValue
    private var time: String = ""
    private var year: String = ""
    private var month: String = ""
    private var day: String = ""
    /**
     * Hour is always two digits, but minute may be one digit (e.g. "5"), so save and update pad
     * both with %02d.
     */
    var hour: String = ""
    var minute: String = ""
    private var recordType: Int = 0
    private var recordMonth: String = ""

    /**
     * A tap outside the focused EditText clears its focus and hides the soft keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                    // Returns without calling super, so the tap that closes the keyboard is not
                    // delivered to the view under it.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCareRecordPoopBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //保存されたインテントの受け取り
        recordId = intent.getIntExtra("targetRecordId", defaultValue)
        birthId = intent.getIntExtra("targetBirthId", defaultValue)
        childrenId = intent.getIntExtra("targetChildrenId", defaultValue)
        // String templates turn a missing extra into the text "null" rather than an empty string.
        time = "${intent.getStringExtra("targetTime")}"
        year = "${intent.getStringExtra("targetYear")}"
        month = "${intent.getStringExtra("targetMonth")}"
        day = "${intent.getStringExtra("targetDay")}"
        recordType = intent.getIntExtra("targetType", 0)
        recordMonth = "${intent.getStringExtra(" recordMonth")}"

        Preferences.of(applicationContext).mamapapa

        var findCareRecordMaster: CareRecordMaster? = null
        var init = false
        // Blocks the main thread until the lookups finish, so birth, the delete link's visibility
        // and findCareRecordMaster are ready before the pickers and listeners are set up.
        runBlocking {
            //誕生日情報の取得
            birth = birthRepository.getEnabledBirth()
            // Looks for an existing record of type 5 matching the intent's ids, time and date;
            // only the first match is used.
            val existContents = careRecordMasterRepository.getExistContents(
                recordId,
                birthId,
                childrenId,
                5,
                time,
                year,
                month,
                day
            )
            //もし1件でも存在してたらマスターデータを取得
            if (existContents.isNotEmpty()) {
                //削除ボタンを表示
                binding.titleText.visibility = View.VISIBLE
                findCareRecordMaster = existContents.firstOrNull()
            } else {
                //なければ非表示
                binding.titleText.visibility = View.GONE
            }
        }

        // Pickers are first filled from the current time and refilled from a stored record's time
        // if it has one. init then tells the save button to update rather than insert.
        initTimePickers("")
        findCareRecordMaster?.let {
            if (it.time.isNotEmpty()) {
                init = true
                initTimePickers(it.time)
            } else {
                init = false
            }
        }

        // Picker changes set isDirty and the hour and minute that are saved.
        binding.durationPicker.setOnValueChangedListener(CareRecordPoopPickerListener(this, 0))
        binding.amountPicker.setOnValueChangedListener(CareRecordPoopPickerListener(this, 1))

        binding.cancelButton.setOnClickListener {
            //isDirtyがtrueのときだけ終了確認ダイアログを出す
            if (isDirty) {
                val alertDialog = AlertDialog.Builder(this@CareRecordPoopActivity)
                    .setTitle(getString(R.string.alert_exit))
                    .setPositiveButton(getString(R.string.alert_exit_ok)) { _, _ ->
                        finish()
                    }
                    .setNegativeButton(getString(R.string.alert_exit_cancel)) { _, _ -> }
                    .setCancelable(false)
                    .create()
                alertDialog.window?.attributes?.gravity = Gravity.BOTTOM
                alertDialog.show()
            } else {
                finish()
            }
        }

        binding.saveButton.setOnClickListener {
            // The update path closes the screen itself. After an insert, the dialog lets the user
            // stay and record again; init stays false, so the next save inserts another record.
            if (init) {
                //既存の記録は更新
                onPositiveClick("register")
            } else {
                //登録処理を記述
                save()
                //完了アラートダイアログ表示
                val alertDialog = AlertDialog.Builder(this@CareRecordPoopActivity)
                    .setTitle(R.string.fin_record)
                    .setPositiveButton(getString(R.string.continue_record)) { _, _ ->
                    }
                    .setNegativeButton(getString(R.string.finish_record)) { _, _ ->
                        finish()
                    }
                    .setCancelable(false)
                    .create()
                alertDialog.show()
            }
        }

        // Underlines titleText, which acts as the delete link and is shown only when an existing
        // record was found.
        binding.titleText.paintFlags = binding.titleText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.titleText.setOnClickListener {
            //削除確認ダイアログ表示
            val alertDialog = AlertDialog.Builder(this@CareRecordPoopActivity)
                .setMessage("記録を削除しますか?")
                .setPositiveButton("削除する") { _, _ ->
                    //データの削除
                    delete()
                    // finish runs only after delete has returned, because delete blocks until the
                    // repository call is done.
                    finish()
                }
                .setNegativeButton("キャンセル") { _, _ ->

                }
                .setCancelable(false)
                .create()
            alertDialog.show()
        }
    }

    /**
     * Sets hour 0–23 and minute positions 0–11, then selects the given HHmm time or the current
     * time. Minutes are rounded to a five-minute step within the same hour.
     */
    private fun initTimePickers(time: String) {
        val serverNow = RestUtils.formatNow(SimpleDateFormat("HH:mm:ss", Locale.JAPAN))
        binding.durationPicker.minValue = 0
        binding.durationPicker.maxValue = 23
        binding.amountPicker.minValue = 0
        binding.amountPicker.maxValue = 11
        //分は5分刻みで表示
        var minutes = ""
        // Builds the labels "0,5,…,55", with no comma after the last one.
        for (i in 0..55 step 5) {
            minutes += i
            if (i != 55) {
                minutes = "$minutes,"
            }
        }
        // Twelve labels fill positions 0..11, so picker position index shows index * 5 minutes.
        binding.amountPicker.displayedValues = minutes.split(",").toTypedArray()
        if (time.isNotEmpty()) {
            // A stored time is read as HHmm, e.g. "0937" gives hour "09" and minute "37".
            hour = time.substring(0, 2)
            binding.durationPicker.value = hour.toInt()
            minute = time.substring(2, 4)
            var index = minute.toInt() / 5
            val remainder = minute.toInt() % 5
            // 5分単位に丸める
            if (index < 11 && (remainder > 2 || remainder == 2)) {
                index++
                minute = (index * 5).toString()
                binding.amountPicker.value = index
            } else {
                minute = (index * 5).toString()
                binding.amountPicker.value = index
            }
        } else {
            // デフォルトは現在時刻
            hour = serverNow!!.substring(0, 2)
            val second = serverNow.substring(6, 8).toInt()
            binding.durationPicker.value = hour.toInt()
            var index = serverNow.substring(3, 5).toInt() / 5
            val remainder = serverNow.substring(3, 5).toInt() % 5
            // 5分単位に丸める
            if (index < 11 && (remainder > 2 || remainder == 2 && second >= 30)) {
                index++
                minute = (index * 5).toString()
                binding.amountPicker.value = index
            } else {
                minute = (index * 5).toString()
                binding.amountPicker.value = index
            }
        }
    }

    /**
     * Inserts a new record with id 0 and type 5 from the picker values and the intent's date, then
     * sends the registration events. Example: hour "09" and minute "5" store time "0905" and log
     * "09:05".
     */
    fun save() {
        runBlocking {
            //DBへのインサート
            val hourS = String.format("%02d", (hour.toInt()))
            val minuteS = String.format("%02d", (minute.toInt()))
            val careRecordMaster = CareRecordMaster(
                id = 0,
                births_id = this@CareRecordPoopActivity.birthId,
                children_id = this@CareRecordPoopActivity.childrenId,
                record_type = 5,
                time = hourS + minuteS,
                record_year = this@CareRecordPoopActivity.year,
                record_month = this@CareRecordPoopActivity.month,
                record_day = this@CareRecordPoopActivity.day
            )

            addCareRecordMaster(birth, careRecordMaster)

            //Appier登録
            val date = "${year}${month}${day}"
            MinevelUtil.sendCareRecordRegisterTapped(
                recordType,
                this@CareRecordPoopActivity,
                "おせわ記録情報_うんち時刻_登録完了",
                date
            )
            //アクセス解析
            logEventWithDefaults(
                this@CareRecordPoopActivity, "Tap_COMMON",
                AnalyticsEvents.createTimeBundle(
                    recordType,
                    "Tap_おせわ記録機能_うんちの時刻登録_登録完了",
                    recordMonth,
                    date,
                    "${hourS}:${minuteS}",
                    birth?.birth
                )
            )
        }
    }

    /**
     * Deletes by recordId, so it removes the record named by the intent's target id, and blocks
     * until the repository call returns.
     */
    private fun delete() {
        //DBから削除
        runBlocking {
            deleteCareRecordMaster(birth, recordId)
        }
    }

    /**
     * Runs after onCreate's blocking lookup, so birth is already loaded when the screen-view
     * events are sent; it repeats whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        val date = "${year}${month}${day}"
        MinevelUtil.sendGrowthRecordScreenViewed(
            recordType,
            this,
            "うんちの時刻登録",
            date
        )
        //アクセス解析
        logEventWithDefaults(
            this, "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_うんちの時刻登録",
                birth?.birth,
                recordType,
                recordMonth,
                date
            )
        )
    }


    /**
     * Dispatches on the action string: "connection" only closes the screen, "register" updates the
     * existing record's time, and "delete" removes the record. Any other action does nothing.
     */
    override fun onPositiveClick(action: String?) {
        //接続しましたを押したとき用
        if (action == "connection") {
            finish()
        }
        //登録しましたを押したとき用
        else if (action == "register") {
            //トランザクション保存
            runBlocking {
                val hourS = String.format("%02d", (hour.toInt()))
                val minuteS = String.format("%02d", (minute.toInt()))
                // Only id, births, children and time are passed, unlike the full set of fields in
                // save's insert.
                val careRecordMaster = CareRecordMaster(
                    id = this@CareRecordPoopActivity.recordId,
                    births_id = this@CareRecordPoopActivity.birthId,
                    children_id = this@CareRecordPoopActivity.childrenId,
                    time = hourS + minuteS
                )
                updateCareRecordMaster(birth, careRecordMaster)

                //Appier登録
                val date = "${year}${month}${day}"
                MinevelUtil.sendCareRecordRegisterTapped(
                    recordType,
                    this@CareRecordPoopActivity,
                    "おせわ記録情報_うんち時刻_登録完了",
                    date
                )
                //アクセス解析
                logEventWithDefaults(
                    this@CareRecordPoopActivity, "Tap_COMMON",
                    AnalyticsEvents.createTimeBundle(
                        recordType,
                        "Tap_おせわ記録機能_うんちの時刻登録_登録完了",
                        recordMonth,
                        date,
                        "${hourS}:${minuteS}",
                        birth?.birth
                    )
                )
            }
            // Reached only after the blocking update and event logging have completed.
            finish()
        } else if (action == "delete") {//削除しますを押したとき用
            //データの削除
            delete()

            finish()
        }
    }

    /**
     * A negative answer needs no action for any action string.
     */
    override fun onNegativeClick(action: String?) {
    }

    /**
     * The toolbar home button follows the same confirm-if-dirty rule as the cancel button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                //isDirtyがtrueのときだけ終了確認ダイアログを出す
                if (isDirty) {
                    val alertDialog = AlertDialog.Builder(this@CareRecordPoopActivity)
                        .setTitle(getString(R.string.alert_exit))
                        .setPositiveButton(getString(R.string.alert_exit_ok)) { _, _ ->
                            finish()
                        }
                        .setNegativeButton(getString(R.string.alert_exit_cancel)) { _, _ -> }
                        .setCancelable(false)
                        .create()
                    alertDialog.window?.attributes?.gravity = Gravity.BOTTOM
                    alertDialog.show()
                } else {
                    finish()
                }

                return true

            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the default back behaviour with the same confirm-if-dirty rule.
     */
    override fun onBackPressed() {
        //isDirtyがtrueのときだけ終了確認ダイアログを出す
        if (isDirty) {
            val alertDialog = AlertDialog.Builder(this@CareRecordPoopActivity)
                .setTitle(getString(R.string.alert_exit))
                .setPositiveButton(getString(R.string.alert_exit_ok)) { _, _ ->
                    finish()
                }
                .setNegativeButton(getString(R.string.alert_exit_cancel)) { _, _ -> }
                .setCancelable(false)
                .create()
            alertDialog.window?.attributes?.gravity = Gravity.BOTTOM
            alertDialog.show()
        } else {
            finish()
        }
    }

    /**
     * Cancels the scope's coroutines before the activity is torn down.
     */
    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Fallback for the integer ids when the intent lacks them; also the id that save gives new
         * records.
         */
        const val defaultValue = 0
    }
}
