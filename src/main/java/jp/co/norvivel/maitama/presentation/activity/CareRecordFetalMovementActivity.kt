/*
 * Activity that adds, updates or deletes one fetal-movement time record (record type 9) for a
 * birth and child on a given date. onCreate reads the target ids and date parts from intent
 * extras, then blocks to load the enabled birth and any matching record, then seeds the hour and
 * minute pickers from the current time or from the stored HHmm time. The picker listeners keep the
 * hour and minute strings and the dirty flag up to date. save inserts a new record; the "register"
 * and "delete" dialog answers update or remove the existing one and finish. Leaving with unsaved
 * picker changes asks for confirmation first.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.annotation.SuppressLint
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
import jp.co.norvivel.maitama.data.rest.formatNow
import jp.co.norvivel.maitama.databinding.ActivityCareRecordFetalMovementBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * お世話記録登録画面
 */
class CareRecordFetalMovementActivity : CareRecordBaseActivity(), CoroutineScope by MainScope(), DialogListener {

    /**
     * Set in onCreate before any picker or button is touched; every later method reads views
     * through it.
     */
    private lateinit var binding: ActivityCareRecordFetalMovementBinding

    /**
     * Id of the record being edited; it is the key for both update and delete, and 0 when the
     * extra is absent.
     */
    private var targetRecordId: Int = 0

    private var targetBirthId: Int = 0

    private var targetChildrenId: Int = 0

    /**
     * Date parts are concatenated into a yyyyMMdd-style analytics date and stored as-is on a new
     * record.
     */
    private var targetTime = ""
    private var targetYear = ""
    private var targetMonth = ""
    private var targetDay = ""

    /**
     * Passed through as the mode of every analytics event.
     */
    private var targetType = 0

    private var recordMonth = ""

    /**
     * Becomes true on any picker change; the two back handlers read it to decide whether to
     * confirm.
     */
    var dirty = false

    /**
     * May hold one digit ("7") after a picker change or two digits after seeding; save and update
     * pad it with %02d.
     */
    var hour = ""

    /**
     * Holds minutes as a multiple of 5 (e.g. "35"), not the picker index.
     */
    var minute = ""

    private var birthWithChildren: BirthWithChildren? = null

    companion object {
        const val ZERO: Int = 0
    }

    /**
     * {@inheritDoc}
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // On a touch-down outside the focused EditText, focus is cleared and the keyboard hidden.
        // Returning false keeps that tap from reaching any view, so it only dismisses the
        // keyboard.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                // Raw coordinates are screen-relative, matching the global visible rect of the
                // field.
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * ピッカーに時間を設定（空の場合は現在時刻、分は5分単位に丸める）
     * @param targetTime 時間（HHmm形式）
     */
    private fun initTimePickers(targetTime: String) {
        // The result is sliced at fixed offsets below (hours 0-2, minutes 3-5, seconds 6-8), so it
        // must stay in HH:mm:ss form.
        val nowDateTime = SimpleDateFormat("HH:mm:ss", Locale.JAPAN).formatNow()

        binding.hourPicker.minValue = ZERO
        binding.hourPicker.maxValue = 23

        binding.minutePicker.minValue = ZERO
        // Twelve slots, index 0..11, each shown as a multiple of 5 minutes.
        binding.minutePicker.maxValue = 11

        var str = ""
        // Builds "0,5,10,...,55" and splits it into the twelve labels.
        for (i in 0..55 step 5) {
            str = "$str$i"
            if (i != 55) {
                str = "$str,"
            }
        }
        binding.minutePicker.displayedValues = str.split(",").toTypedArray()

        if (targetTime.isNotEmpty()) {
            // targetTime must have at least four digits in HHmm form, or substring throws.
            hour = targetTime.substring(0, 2)
            binding.hourPicker.value = hour.toInt()

            minute = targetTime.substring(2, 4)
            // Rounds to the nearest 5 with a remainder of 2 or more going up, capped at index 11.
            // For "0847", 47/5=9 with remainder 2 gives index 10, so minute is "50". For "0858",
            // the remainder 3 cannot raise index 11, so minute is "55" and the hour is not
            // advanced.
            var minuteInt = minute.toInt() / 5
            val remaining = minute.toInt() % 5
            if ((minuteInt < 11) && (remaining > 2 || remaining == 2)) {
                minuteInt++
                minute = (minuteInt * 5).toString()
                binding.minutePicker.value = minuteInt
            } else {
                minute = (minuteInt * 5).toString()
                binding.minutePicker.value = minuteInt
            }
        } else {
            // With no stored time, now is used, and a remainder of exactly 2 rounds up only at 30
            // seconds or more. 14:32:45 gives index 7 ("35"); 14:32:10 gives index 6 ("30").
            hour = nowDateTime!!.substring(0, 2)
            val second = nowDateTime.substring(6, 8)
            var secondInt: Int = second.toInt()
            var hourInt: Int = hour.toInt()

            binding.hourPicker.value = hourInt

            var minuteInt = nowDateTime.substring(3, 5).toInt() / 5
            val remaining = nowDateTime.substring(3, 5).toInt() % 5
            if ((minuteInt < 11) && (remaining > 2 || remaining == 2 && secondInt >= 30)) {
                minuteInt++
                minute = (minuteInt * 5).toString()
                binding.minutePicker.value = minuteInt
            } else {
                minute = (minuteInt * 5).toString()
                binding.minutePicker.value = minuteInt
            }
        }
    }

    /**
     * お世話記録保存処理
     */
    fun save() {
        // runBlocking holds the main thread until the insert and both analytics calls return.
        runBlocking {
            // The stored time is HHmm, e.g. hour "7" and minute "35" give "0735".
            val hourStr = String.format("%02d", hour.toInt())
            @SuppressLint("DefaultLocale") val minuteStr = String.format("%02d", minute.toInt())

            // id 0 marks a new row; record type 9 matches the type used for the lookup in
            // onCreate.
            val record = CareRecordMaster(
                id = 0,
                births_id = targetBirthId,
                children_id = targetChildrenId,
                record_type = 9,
                time = hourStr + minuteStr,
                record_year = targetYear,
                record_month = targetMonth,
                record_day = targetDay
            )

            // データベースに追加
            addCareRecordMaster(birthWithChildren, record)

            // Analyticsに登録完了ボタンをタップした時のイベントを送る
            val date = targetYear + targetMonth + targetDay

            MinevelUtil.sendCareRecordRegisterTapped(
                targetType,
                this@CareRecordFetalMovementActivity,
                "お世話記録情報_胎動時刻_登録完了",
                date
            )
            // The analytics time uses a colon, e.g. "07:35", unlike the stored HHmm.
            val bundle = AnalyticsEvents.createTimeBundle(
                mode = targetType,
                name = "Tap_お世話記録機能_胎動登録_登録完了",
                recordMonth = recordMonth,
                recordDate = date,
                time = hourStr + ":" + minuteStr,
                birth = birthWithChildren?.birth
            )
            logEventWithDefaults(
                context = this@CareRecordFetalMovementActivity,
                eventName = "Tap_COMMON",
                params = bundle,
            )
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCareRecordFetalMovementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // インテントから対象の記録情報を取得
        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        // Missing int extras fall back to 0.
        targetBirthId = intent.getIntExtra("targetBirthId", 0)
        targetChildrenId = intent.getIntExtra("targetChildrenId", 0)
        // A missing string extra becomes the literal text "null" through toString.
        targetTime = intent.getStringExtra("targetTime").toString()
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", ZERO)
        recordMonth = intent.getStringExtra(" recordMonth").toString()

        val preferences = Preferences.of(applicationContext)
        preferences.mamapapa

        var careRecordMaster: CareRecordMaster? = null

        var isDelete = false

        // Blocks so the existing record is known before the pickers are seeded and the delete link
        // is shown or hidden.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()

            // 条件に該当するお世話記録を取得
            val list = careRecordMasterRepository.getExistContents(
                targetRecordId,
                targetBirthId,
                targetChildrenId,
                9,
                targetTime,
                targetYear,
                targetMonth,
                targetDay
            )
            // リストがある場合は削除ボタンを表示
            if (list.isNotEmpty()) {
                // 更新の場合はレコードを保持する
                careRecordMaster = list.first()
                // The delete link appears only when a matching record already exists.
                with(binding.deleteText) {
                    visibility = View.VISIBLE
                }
            } else {
                // 新規の場合は非表示
                binding.deleteText.visibility = View.GONE
            }
        }

        // Pickers always start from now; a stored time then overwrites them.
        initTimePickers("")

        // 既存レコードの時間を反映
        careRecordMaster?.let {
            if (it.time.isNotEmpty()) {
                // isDelete is true only when the stored record has a time. Its value is copied
                // into the BooleanRef when the register listener is built below, so later changes
                // to the local would not reach that listener.
                isDelete = true
                initTimePickers(it.time)
            } else {
                isDelete = false
            }
        }

        // 時間選択時の時間の値保持イベント処理
        binding.hourPicker.setOnValueChangedListener { _, _, newVal ->
            hour = newVal.toString()
            // The listeners are attached after initTimePickers, so seeding the pickers does not
            // mark the screen dirty.
            dirty = true
        }

        // 分選択時の処理
        binding.minutePicker.setOnValueChangedListener { _, _, newVal ->
            minute = (newVal * 5).toString()
            // The index becomes minutes, e.g. index 7 gives "35".
            dirty = true
        }

        // 登録(更新)ボタン押下時処理: a new record is saved; an existing one asks before its time is updated
        binding.registerButton.setOnClickListener(ActionClickListener(5, Ref.BooleanRef().also { it.element = isDelete }, this))

        // 戻るボタン押下時イベント処理
        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // 削除ボタン押下時イベント処理
        binding.deleteText.apply {
            // Adds underlining to the text's existing paint flags.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                val dialog = AlertDialogFragment.newInstance(
                    title = "お世話記録_胎動時刻_削除",
                    message = "お世話記録_胎動時刻を\n削除しますか？",
                    positiveButtonText = "はい",
                    negativeButtonText = "いいえ"
                )
                // The "delete" tag sends a "yes" answer to the delete branch of onPositiveClick.
                dialog.show(supportFragmentManager, "delete")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // アナリティクス
        val date = targetYear + targetMonth + targetDay
        // Sends a screen-view event on every resume, not only the first display.
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this,
            "胎動時刻登録",
            date
        )
        val bundle = AnalyticsEvents.createRecordBundle(
            name = "SV_お世話記録機能_胎動登録",
            birth = birthWithChildren?.birth,
            mode = targetType,
            recordMonth = recordMonth,
            recordDate = date
        )
        logEventWithDefaults(
            context = this,
            eventName = "SV_COMMON",
            params = bundle,
        )
    }

    /**
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // ActionBar に表示されている戻るボタンが押下された場合の処理
                if (dirty) {
                    // Confirms only when pickers changed; the dialog sits at the bottom and cannot
                    // be cancelled, so the user must pick yes or no.
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.confirmation))
                        .setPositiveButton(getString(R.string.yes)) { _, _ ->
                            finish()
                        }
                        .setNegativeButton(getString(R.string.no)) { _, _ ->
                            // キャンセル処理
                        }
                        .setCancelable(false)
                        .create()
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Same dirty check as the ActionBar home button; the on-screen back button also comes here.
     */
    override fun onBackPressed() {
        // BackKeyが押下された場合の処理
        if (dirty) {
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirmation))
                .setPositiveButton(getString(R.string.yes)) { _, _ ->
                    finish()
                }
                .setNegativeButton(getString(R.string.no)) { _, _ ->
                    // キャンセル処理
                }
                .setCancelable(false)
                .create()
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope delegate's coroutines before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    override fun onNegativeClick(tag: String?) {
        // 何もしない
    }

    override fun onPositiveClick(tag: String?) {
        // Dispatches on the dialog tag; any tag other than the three below is ignored.
        when (tag) {
            "connection" -> {
                finish()
            }
            "register" -> {
                // データベースを更新
                runBlocking {

                    val hourStr = String.format("%02d", hour.toInt())
                    @SuppressLint("DefaultLocale") val minuteStr = String.format("%02d", minute.toInt())

                    // Only id, birth, child and time are set here, unlike the insert in save,
                    // which also sets type and date.
                    val record = CareRecordMaster(
                        id = targetRecordId,
                        births_id = targetBirthId,
                        children_id = targetChildrenId,
                        time = hourStr + minuteStr,
                    )
                    // データベースを更新
                    updateCareRecordMaster(birthWithChildren, record)

                    // Analyticsに登録完了ボタンをタップした時のイベントを送る
                    val date = targetYear + targetMonth + targetDay
                    MinevelUtil.sendCareRecordRegisterTapped(
                        targetType,
                        this@CareRecordFetalMovementActivity,
                        "お世話記録情報_胎動時刻_登録完了",
                        date
                    )
                    val bundle = AnalyticsEvents.createTimeBundle(
                        mode = targetType,
                        name = "Tap_お世話記録機能_胎動登録_登録完了",
                        recordMonth = recordMonth,
                        recordDate = date,
                        time = hourStr + ":" + minuteStr,
                        birth = birthWithChildren?.birth
                    )
                    logEventWithDefaults(
                        context = this@CareRecordFetalMovementActivity,
                        eventName = "Tap_COMMON",
                        params = bundle,
                    )
                }
                finish()
            }
            "delete" -> {
                // 削除ロジック
                runBlocking {
                    // Removes the row by targetRecordId, then the screen closes.
                    deleteCareRecordMaster(birthWithChildren, targetRecordId)
                }
                finish()
            }
        }
    }
}
