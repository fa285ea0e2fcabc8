/*
 * Lets the user pick a breast-milk time for one day's care record and then add, update or delete
 * it. onCreate reads the target ids and date from the intent and loads any matching record. It
 * then sets the hour and five-minute pickers from that record's time or from the current time. The
 * shared hour and minute strings are filled by initTimePicker and the picker listeners, and the
 * register and delete dialogs later read them. Picker changes set hasChanges, which makes leaving
 * the screen ask for confirmation first. Every database call is made inside runBlocking on the
 * calling thread.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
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
import android.widget.NumberPicker
import android.widget.Toast

import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordBreastMilkBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * お世話記録モーダル ｜ お世話記録 ｜ 母乳時刻登録のActivityクラス
 *
 */
class CareRecordBreastMilkActivity : CareRecordBaseActivity(), CoroutineScope by MainScope(),
    DialogListener {

    /**
     * Assigned in onCreate before anything reads it, so it must be the first step there.
     */
    private lateinit var binding: ActivityCareRecordBreastMilkBinding
    /**
     * Loaded in onCreate and passed to every add, update and delete helper. It stays null until
     * that load finishes, so onResume's analytics may send a null birth.
     */
    private var birthWithChildren: BirthWithChildren? = null

    // 変更があるか
    var hasChanges = false

    /**
     * Intent extras; each id defaults to 0 when the extra is absent.
     */
    private var targetRecordId = 0
    private var targetBirthId = 0
    private var targetChildrenId = 0
    private var targetTime = ""             // 表示時間
    private var targetYear = ""
    private var targetMonth = ""
    private var targetDay = ""
    private var targetType = 0
    /**
     * Unpadded strings shared by initTimePicker, the picker listeners and both dialogs. After
     * initialisation minute is always a multiple of five, for example "5" rather than "05".
     */
    var hour = ""     // 選択された時間(文字列)
    var minute = ""   // 選択された分(文字列)

    private var recordMonth = ""       // JP用の表示月

    // ディスパッチタッチイベント
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When a tap lands outside the focused EditText, focus is cleared and the keyboard is
        // hidden. Returning false without calling super means that tap is not passed on to any
        // view.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)

    }

    /*
初期起動実行
 */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the runBlocking block below, because that block toggles
        // the delete link's visibility.
        binding = ActivityCareRecordBreastMilkBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // 表示に必要なデータの保持
        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        targetBirthId = intent.getIntExtra("targetBirthId", 0)
        targetChildrenId = intent.getIntExtra("targetChildrenId", 0)
        // toString() on a missing extra gives the text "null" rather than an empty string.
        targetTime = intent.getStringExtra("targetTime").toString()
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", 0)
        recordMonth = intent.getStringExtra(" recordMonth").toString()

        val prefs = Preferences.of(applicationContext)
        val isParent = prefs.mamapapa
        // 既存の記録があれば取得し、削除リンクの表示を切り替える
        val getParentRecord = runBlocking {
            // Runs on the main thread and blocks it until the lookup returns. The result is the
            // first matching record, or null when none exists; the delete link is shown only when
            // one exists.
            birthWithChildren = birthRepository.getEnabledBirth()
            val record = careRecordMasterRepository.getExistContents(
                targetRecordId,
                targetBirthId,
                targetChildrenId,
                1,
                targetTime,
                targetYear,
                targetMonth,
                targetDay
            )
            if (record.isNotEmpty()) {
                binding.textView.visibility = View.VISIBLE
                record.first()
            } else {
                binding.textView.visibility = View.GONE
                null
            }
        }

        // The picker is first filled from the current time. If a stored time exists, it is then
        // initialised again and overwrites hour and minute.
        initTimePicker("")
        // お世話記録マスタの時刻設定
        if (getParentRecord != null) {
            if (getParentRecord.time.isNotEmpty()) {
                initTimePicker(getParentRecord.time)

            }
        }

        // 5分おきに値を変化させる処理
        binding.numberPicker.setOnValueChangedListener { _: NumberPicker, _: Int, newVal: Int ->
            hasChanges = true
            // The minute picker's value is an index from 0 to 11, so index 7 stores minute "35".
            minute = (newVal * 5).toString()
        }
        binding.numberPicker2.setOnValueChangedListener { _: NumberPicker, _: Int, newVal: Int ->
            hasChanges = true
            // The hour picker's value is the hour itself, from 0 to 23.
            hour = newVal.toString()
        }

        // 取り消しボタン
        binding.button2.setOnClickListener {
            finish()
        }

        // 登録ボタン
        binding.button.setOnClickListener {
            // The confirmation shows hour and minute padded to two digits. It reads the values
            // current when the button is tapped.
            val dialog = AlertDialog.Builder(this)
                // 時刻を分解して渡す
                .setMessage(
                    getString(
                        R.string.dialog_summary_breastfeeding_time,
                        hour.padStart(2, '0'),
                        minute.padStart(2, '0')
                    )
                )
                .setPositiveButton(getString(R.string.ok)) { _: DialogInterface, _: Int ->
                    val dialogGetParentRecord =
                        CareRecordMaster(targetRecordId, targetBirthId, targetChildrenId)
                    // 時間と分を合わせる
                    var emText = targetTime
                    // The stored time is four digits of hour followed by minute, which
                    // initTimePicker later reads back with substring(0, 2) and substring(2, 4).
                    // emText keeps targetTime only if hour is empty.
                    if (hour.isNotEmpty()) {
                        emText = hour.padStart(2, '0')
                    }
                    if (minute.isNotEmpty()) {
                        var checkText: String
                        // Minutes below 10 are passed through insertNumberString. Larger minutes
                        // are already two digits.
                        if (minute.toInt() < 10) {
                            checkText = RecordUtils().insertNumberString(minute)
                        } else {
                            checkText = minute
                        }
                        emText = emText + checkText
                    }
                    dialogGetParentRecord.time = emText
                    dialogGetParentRecord.record_year = targetYear
                    dialogGetParentRecord.record_month = targetMonth
                    dialogGetParentRecord.record_day = targetDay
                    dialogGetParentRecord.record_type = CareRecordMaster.VALUE_RECORD_TYPE_BREAST_MILK

                    // 既存の記録があれば時刻を更新、なければ追加する
                    runBlocking {
                        // The choice depends on whether a record existed when the screen opened,
                        // not on the current state of the database.
                        if (getParentRecord != null) {
                            updateCareRecordMaster(birthWithChildren, dialogGetParentRecord)
                        } else {
                            // The copy with id 0 is what gets added, rather than the target record
                            // id.
                            addCareRecordMaster(birthWithChildren, dialogGetParentRecord.copy(id = 0))
                        }
                    }
                    Toast.makeText(this, R.string.toast_summary_allForms_registration, Toast.LENGTH_SHORT).show()
                    finish()
                }.setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .setCancelable(false)
                .create().apply {
                    // Moves the dialog to the bottom of the screen. The non-null assertion depends
                    // on the window existing after create().
                    window!!.attributes = this.window!!.attributes.apply {
                        gravity = Gravity.BOTTOM
                    }
                }
            dialog.show()
        }

        // 削除ボタン
        binding.textView.paintFlags = binding.textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.textView.setOnClickListener {
            val dialog = AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_summary_growthRecord_delete, "おせわ(${
                    RecordUtils().changeToCareRecordString(
                        targetType.toString()
                    )
                }に $hour:${minute}に)"))
                .setPositiveButton(getString(R.string.delete)) { _: DialogInterface, _: Int ->
                    runBlocking {
                        // Deletes by targetRecordId and then closes the screen without a toast.
                        deleteCareRecordMaster(birthWithChildren, targetRecordId)
                    }
                    finish()
                }.setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .setCancelable(false)
                .create().apply {
                    window!!.attributes = this.window!!.attributes.apply {
                        gravity = Gravity.BOTTOM
                    }
                }
            dialog.show()
        }
    }

    /**
     * 上の画面に戻る場合(縦)
     *
     * @param item
     * @return
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow behaves like back: it asks for confirmation only when a picker was moved,
        // and otherwise finishes at once.
        return when (item.itemId) {
            android.R.id.home -> {
                // 変更があったときのみ確認アラートを出す
                if (hasChanges) {
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_confirmationImportance_exit))
                        .setPositiveButton(
                            getString(R.string.exit)
                        ) { _, _ ->
                            finish()
                        }
                        .setNegativeButton(
                            getString(R.string.cancel)
                        ) { _, _ -> }
                        .setCancelable(false)
                        .create().apply {
                            window?.attributes?.gravity = Gravity.BOTTOM
                        }
                    dialog.show()
                    true
                } else {
                    true.also { finish() }
                }
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * 戻る場合(縦)
     *
     */
    override fun onBackPressed() {
        // 変更があったときのみ確認アラートを出す
        if (hasChanges) {

            // The dialog cannot be dismissed by tapping outside it. Cancel leaves the screen open,
            // and exit finishes it.
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_title_confirmationImportance_exit))
                .setPositiveButton(getString(R.string.exit)) { _, _ ->
                    finish()
                }
                .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
                .setCancelable(false)
                .create().apply {
                    window?.attributes?.gravity = Gravity.BOTTOM
                }

            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * ActivityLifecycleCallback:onResume
     */
    override fun onResume() {
        // Runs on every resume, so each return to this screen sends both screen-view events again.
        super.onResume()
        // 母乳時刻登録エリアの表示
        binding.breastMilkArea.visibility = View.VISIBLE

        // Analytics
        val target = "$targetYear$targetMonth$targetDay"
        // Minevel
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this,
            "母乳時刻登録",
            target
        )

        // Firebase
        logEventWithDefaults(
            this,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_母乳時刻登録",
                birthWithChildren?.birth,
                targetType,
                recordMonth,
                target,
            )
        )
    }

    /**
     * 起動後に終了させるとき
     */
    override fun onDestroy() {
        // Cancels the MainScope this activity delegates to, stopping any coroutines started in it.
        cancel()
        super.onDestroy()
    }


    /**
     * The dialog argument is always the type by which the [DialogListener]
     * was set in the fragment.
     */
    override fun onPositiveClick(dialogType: String?) {
        // "delete" removes the target record and closes the screen, and "connection" only closes
        // it. Any other type does nothing.
        when (dialogType) {
            "delete" -> {
                runBlocking {
                    deleteCareRecordMaster(birthWithChildren, targetRecordId)
                }
                finish()
            }
            "connection" -> {
                finish()
            }
        }
    }

    override fun onNegativeClick(dialogType: String?) {}

    /* ----------------------------------------------------------------
    * ヘルパー
    * ---------------------------------------------------------------- */

    /***
     * ドラムの初期化処理
     * @param time 記録時間
     */
    private fun initTimePicker(time: String) {
        // hflg is the current time as HH:mm:ss. The minute picker shows "0" to "55" in steps of
        // five against indexes 0 to 11.
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.JAPAN)
        val hflg = RestUtils.formatNow(timeFormat)
        binding.numberPicker2.minValue = 0
        binding.numberPicker2.maxValue = 23
        var manuValue = ""
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = 11
        // Builds the comma-separated text "0,5,...,55", which is then split into the twelve
        // labels.
        for (i in 0..55 step 5) {
            manuValue += i
            // 末尾だけ","が不要なので付けない
            if (i != 55) {
                manuValue += ","
            }
        }
        val displayList: Array<String> = manuValue.split(",").toTypedArray()
        binding.numberPicker.displayedValues = displayList
        // 時間を取得できたら
        if (time.isNotEmpty()) {
            // A stored time such as "0937" gives hour "09" and minute "37".
            val last2 = time.substring(2, 4)
            hour = time.substring(0, 2)
            // The hour picker is set here. In the current-time branch it is set inside each case
            // instead.
            binding.numberPicker2.value = hour.toInt()
            minute = last2

            // 計算
            val num1 = minute.toInt() / 5
            val num2 = minute.toInt() % 5
            // 分を5で割っている数値
            if ((num1 < 11) &&
                ((num2 > 2) || (num2 == 2))
            ) {
                // 分を5で割った余りが2以上なら切り上げ
                // 58分に数字が設定されている場合の挙動の対処
                binding.numberPicker.value = (num1) + 1
                minute = ((num1 + 1) * 5).toString()
            } else {
                // 00分や数字に「0」が入るように修正
                binding.numberPicker.value = (num1)
                minute = ((num1) * 5).toString()
            }
        } else {
            // レコードにデータが設定されていなければ現在時刻を使う
            hour = hflg!!.substring(0, 2)
            minute = hflg.substring(3, 5)

            // 計算
            val num1 = minute.toInt() / 5
            val num2 = minute.toInt() % 5
            val num3 = hflg.substring(6, 8).toInt()
            // 分を5で割っている数値
            if ((num1 < 11) &&
                ((num2 > 2) || (num2 == 2) && (num3 >= 30))
            ) {
                // 58分に数字が設定されている場合の挙動の対処
                binding.numberPicker2.value = hour.toInt()
                binding.numberPicker.value = (num1) + 1
                minute = ((num1 + 1) * 5).toString()
            } else {
                // 00分や数字に「0」が入るように修正
                binding.numberPicker2.value = hour.toInt()
                binding.numberPicker.value = (num1)
                minute = ((num1) * 5).toString()
            }
        }
    }

    companion object {
        const val classFlag = 0
    }
}
