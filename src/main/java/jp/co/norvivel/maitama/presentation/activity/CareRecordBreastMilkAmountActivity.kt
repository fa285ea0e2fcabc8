/*
 * Shows two number pickers for the left and right breast-feeding values of one care record of
 * record type 1, and saves them. onCreate reads the target ids and date parts from the intent,
 * then loads the enabled birth and any matching existing record synchronously and seeds the
 * pickers from it. The record button either updates the existing record through
 * onPositiveClick("register") and returns to CareRecordActivity, or inserts a new record through
 * save(). The changed flag, set only by the picker listeners, decides whether back and
 * toolbar-home ask for confirmation first. Coroutines run on a MainScope that onDestroy cancels.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordBreastMilkAmountBinding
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
 * 母乳分数登録画面
 */
class CareRecordBreastMilkAmountActivity: CareRecordBaseActivity(), CoroutineScope, DialogListener {
    companion object {
        const val NONE = 0
        const val classFlag = 0
    }

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCareRecordBreastMilkAmountBinding
    /**
     * Backs coroutineContext below, so cancel() in onDestroy cancels this scope.
     */
    val scope = MainScope()

    /** 赤ちゃん */
    var birthWithChildren: BirthWithChildren? =null

    /** 変更フラグ */
    var changed = false

    /** 対象のレコードID */
    var targetRecordId: Int = 0

    /** 対象の赤ちゃんID */
    var targetBirthId: Int = 0

    /** 対象の子供ID */
    var targetChildrenId: Int = 0

    /** 対象の年 */
    var year: String = ""

    /** 対象の月 */
    var month: String = ""

    /** 対象の日 */
    var day: String = ""

    /** 対象の時間（時刻） */
    var targetTime: String = ""

    /** 対象の記録機能 */
    var targetType: Int = 0

    /**
     * Sent only to the analytics bundles in onResume and onPositiveClick.
     */
    var recordMonth: String = ""

    /**
     * タッチイベント
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only a press that starts outside the focused EditText is intercepted; moves, releases
        // and presses inside it go to the normal dispatch.
        if (event.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (it is EditText) {
                    val rect = Rect()
                    it.getGlobalVisibleRect(rect)
                    // rawX and rawY are screen coordinates, which matches the global rect from
                    // getGlobalVisibleRect.
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        // EditTextのフォーカスを外して非フォーカス状態にする
                        it.clearFocus()
                        // ソフトキーボードを非表示にする
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(it.windowToken, 0)
                        // Returning before super means this first outside tap only dismisses the
                        // keyboard and does not reach the view underneath.
                        return false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 非同期処理
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * DBに母乳分数値を入れる
     */
    fun save() {
        // Blocks the calling thread until addCareRecordMaster finishes, so the insert is complete
        // when save returns.
        runBlocking {
            val id = 0
            val time = targetTime
            // The picker value is the index into the displayed list, so "not specified" at index 0
            // is stored as 0f and index 45 as 45f.
            val breastFeedingTimeLeft = binding.numberPicker.value.toFloat()
            val breastFeedingTimeRight = binding.numberPicker2.value.toFloat()

            // record_type 1 is the same type that onCreate passes to getExistContents, so a row
            // saved here is found there next time.
            val careRecordData = CareRecordMaster(
                id = id,
                births_id = targetBirthId,
                children_id = targetChildrenId,
                record_type = 1,
                time = time,
                contents1 = breastFeedingTimeLeft,
                contents2 = breastFeedingTimeRight,
                record_year = year,
                record_month = month,
                record_day = day,
                )

            // DBにデータ保存
            addCareRecordMaster(birthWithChildren, careRecordData)
        }
    }

    /**
     * 数値ピッカーにデータセット
     */
    private fun setPickerValues(valL: Float, valR: Float) {
        // Both ranges must be set before displayedValues, because NumberPicker needs at least
        // maxValue - minValue + 1 = 121 display strings.
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = 120

        binding.numberPicker2.minValue = 0
        binding.numberPicker2.maxValue = 120

        val displayedValueList = ArrayList<String>()
        // Index 0 shows the not_specified text, and indexes 1 to 120 show their own number, so the
        // shown number equals the stored value.
        displayedValueList.add(getString(R.string.not_specified))

        for (i in 1..120) {
            var s = i.toString()

            displayedValueList.add(s)
        }
        binding.numberPicker.displayedValues = displayedValueList.toTypedArray()
        binding.numberPicker2.displayedValues = displayedValueList.toTypedArray()

        if (valL.toString().isNotEmpty()) {
            // Values at or above 120 are clamped to the picker maximum; smaller ones are
            // truncated, so 45.7f selects 45.
            if (valL >= 120f) {
                binding.numberPicker.value = 120
            } else {
                binding.numberPicker.value = valL.toInt()
            }
        }
        if (valR.toString().isNotEmpty()) {
            if (valR >= 120f) {
                binding.numberPicker2.value = 120
            } else {
                binding.numberPicker2.value = valR.toInt()
            }
        }
    }


    /**
     * 帰るボタン押下時ダイアログ
     */
    override fun onBackPressed() {
        // Only the picker listeners set changed, so an untouched screen closes without a dialog.
        if (changed) {
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_ne_title))
                .setPositiveButton(
                    getString(R.string.dialog_ok)
                ) { _, _ -> finish() }
                .setNegativeButton(
                    getString(R.string.dialog_cancel)
                ) { _, _ -> }
                .setCancelable(false)
                .create()

            // Set before show() so the confirmation appears at the bottom of the screen.
            alertDialog.window?.attributes?.gravity = Gravity.BOTTOM

            alertDialog.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding経由でビュー構築
        binding = ActivityCareRecordBreastMilkAmountBinding.inflate(layoutInflater)
        // Every extra below falls back to 0 for ints; for the strings, toString() turns a missing
        // extra into the text "null".
        setContentView(binding.root)

        // ===================================================
        // データ取得・初期化
        // ===================================================
        // 対象のレコードID
        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        // 対象の赤ちゃんID
        targetBirthId = intent.getIntExtra("targetBirthId", 0).toInt()
        // 対象の子供ID
        targetChildrenId = intent.getIntExtra("targetChildrenId", 0).toInt()
        // 対象の年
        year = intent?.getStringExtra("targetYear").toString()
        // 対象の月
        month = intent?.getStringExtra("targetMonth").toString()
        // 対象の日
        day = intent?.getStringExtra("targetDay").toString()
        // 対象の時間
        targetTime = intent?.getStringExtra("targetTime").toString()
        // 対象の記録機能
        targetType = intent.getIntExtra("targetType", 0).toInt()

        //月
        recordMonth = intent?.getStringExtra(" recordMonth").toString()

        // プリファレンス
        val pref = Preferences.of(applicationContext)
        val isMama = pref.mamapapa


        // 記録機能に合わせたデータ取得
        var registed = false
        // Runs both repository calls on the main thread and yields the first matching record, or
        // null when none exists.
        val recordData = runBlocking {
            // 有効な赤ちゃんを取得
            birthWithChildren = birthRepository.getEnabledBirth()

            // 母乳分数の記録取得
            val otherData = careRecordMasterRepository.getExistContents(targetRecordId, targetBirthId,
                targetChildrenId, 1, year, month, day)

            // リターン値
            if (otherData.isNotEmpty())otherData.first() else null
        }

        // 登録済みデータ
        if (recordData != null) {
            // A found record counts as registered only if its time is non-empty; otherwise the
            // record button inserts a new row.
            registed = (recordData.time.isNotEmpty())
        }

        // ===================================================
        // 画面イベント設定
        // ===================================================
        // 一旦固定(0)
        val valL = 0.0f
        val valR = 0.0f

        // This first call always sets the ranges and display strings; the second call only
        // overwrites the values when stored data exists.
        setPickerValues(valL, valR)

        // 初期値を設定
        if (recordData != null) {
            setPickerValues(recordData.contents1, recordData.contents2)
        }

        // 変更状態に変化
        binding.numberPicker.setOnValueChangedListener { _, _, _ -> changed = true }
        // NumberPicker.setValue does not notify this listener, so the setPickerValues calls above
        // leave changed false.
        binding.numberPicker2.setOnValueChangedListener { _, _, _ -> changed = true }

        // 記録ボタン押下（登録済みなら更新、未登録なら新規保存）
        binding.button.setOnClickListener {
            // The update path also navigates back to CareRecordActivity, while save() stays on
            // this screen.
            if (registed) {
                onPositiveClick("register")
            } else {
                save()
            }
        }

        // Closes without the confirmation dialog even when changed is true.
        binding.button2.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Cancels this activity's MainScope before the base teardown.
        cancel()
        super.onDestroy()
    }

    /**
     * 画面のツールバーが押されたときの処理
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Same confirmation logic as onBackPressed; the event is always reported as handled.
            android.R.id.home -> {
                if (changed) {
                    val alertDialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_ne_title))
                        .setPositiveButton(
                            getString(R.string.dialog_ok)
                        ) { _, _ -> finish() }
                        .setNegativeButton(
                            getString(R.string.dialog_cancel)
                        ) { _, _ -> }
                        .setCancelable(false)
                        .create()

                    alertDialog.window?.attributes?.gravity = Gravity.BOTTOM

                    alertDialog.show()
                } else {
                    finish()
                }
                true
            }

            else -> {
                // Other menu items go to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * 画面遷移(開始)
     */
    override fun onResume() {
        super.onResume()

        // Plain concatenation of the stored strings with no separator, also used in
        // onPositiveClick.
        val dateStr = "$year$month$day"

        MinevelUtil.sendGrowthRecordScreenViewed(targetType, this, "母乳分数登録", dateStr)

        logEventWithDefaults(
            this, "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_母乳分数登録",
                birthWithChildren?.birth, targetType, recordMonth, dateStr
            )
        )
    }

    /**
     * ダイアログボタンOK時の処理
     */
    override fun onPositiveClick(action: String?) {
        if (action == "register") {
            runBlocking {
                // Only id, birth, child, time and both contents are set here; the record type and
                // date fields come from the constructor defaults.
                val recordData = CareRecordMaster(
                    id = targetRecordId,
                    births_id = targetBirthId,
                    children_id = targetChildrenId,
                    time = targetTime,
                    contents1 = binding.numberPicker.value.toFloat(),
                    contents2 = binding.numberPicker2.value.toFloat(),
                )

                // Runs synchronously, so the update has finished before the analytics calls and
                // navigation below.
                updateCareRecordMaster(birthWithChildren, recordData)
            }

            val dateStr = "$year$month$day"

            // おせわ記録情報_母乳時刻_登録完了
            MinevelUtil.sendCareRecordRegisterTapped(targetType, this, "おせわ記録情報_母乳時刻_登録完了", dateStr)

            // Needs targetTime to have at least four characters or substring throws; for "0930" it
            // gives "09", the separator, then "30".
            val timeStr =
                targetTime.substring(0, 2) + getString(R.string.time_separator) + targetTime.substring(2, 4)
            logEventWithDefaults(
                this, "Tap_COMMON",
                AnalyticsEvents.createFractionBundle(
                    "Tap_おせわ記録機能_母乳分数登録_登録完了",
                    birthWithChildren?.birth, targetType, recordMonth, dateStr, timeStr,
                    binding.numberPicker.value.toString() + getString(R.string.pt),
                    binding.numberPicker2.value.toString() + getString(R.string.pt)
                )
            )
            // おせわ記録画面に戻す
            val intent = Intent(
                this@CareRecordBreastMilkAmountActivity,
                CareRecordActivity::class.java,
            )
            // With CLEAR_TOP and SINGLE_TOP, an existing CareRecordActivity in the task is reused
            // through onNewIntent, and the activities above it, this one included, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else if (action == "connection") {
            // The "connection" action only closes the screen; any other action does nothing.
            finish()
        }

    }

    /**
     * NOP
     */
    override fun onNegativeClick(action: String?) { }
}
