/*
 * Lets the user pick the time of day a body temperature was measured for one date, and saves it as
 * a care record of type 8. onCreate reads the record, birth, child and date from the launching
 * intent. It then blocks on the repositories to load the enabled birth and any existing record for
 * that slot, which decides whether the delete link shows and which time the pickers start at. The
 * hour picker and five-minute picker feed pickedTime, and the save button either adds a new record
 * or updates the existing one. Leaving with unsaved changes asks for confirmation first, and
 * onPositiveClick handles the "delete" and "connection" actions.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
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
import android.widget.NumberPicker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordBodyTemperatureBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * Acts as the DialogListener for its own dialogs, and ties its coroutine scope to MainScope, which
 * onDestroy cancels.
 */
class CareRecordBodyTemperatureActivity:
    CareRecordBaseActivity(),
    CoroutineScope by MainScope(),
    DialogListener {
    /**
     * Not set to true anywhere in this file, yet it decides whether the save button writes
     * anything and whether leaving shows a confirmation dialog.
     */
    var hasChanges = false //自分自身でデータ変更した場合はtrueとする。
    var birthWithChildren: BirthWithChildren? = null //取得したbirth
    var recordId: Int = 0
    var birthId: Int = 0
    var childrenId: Int = 0
    var targetTime: String = "" //一覧で指定した時間
    var year: String = "" //選択した年
    var month: String = "" //選択したい月
    var day: String = "" //選択した日
    var recordType = 0
    var recordMonth: String = ""
    var hourText: String = ""
    var minuteText: String = ""

    lateinit var binding: ActivityCareRecordBodyTemperatureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordBodyTemperatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        targetTime = intent.getStringExtra("targetTime").toString()
        year = intent.getStringExtra("targetYear").toString() //yyyy
        month = intent.getStringExtra("targetMonth").toString() //MM
        day = intent.getStringExtra("targetDay").toString() //dd
        recordType = intent.getIntExtra("targetType", 0)  //おせわ記録マスタのIdつまり種別のId
        recordMonth = intent.getStringExtra(" recordMonth").toString() //MM  記録月

        Preferences.of(applicationContext).mamapapa
        var careRecordMaster: CareRecordMaster? = null
        // runBlocking holds the main thread until both queries finish, so the delete link
        // visibility and careRecordMaster are settled before the pickers are initialised below.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            // The 8 is the same record type that add writes, so only body temperature records for
            // this time and date match; only the first match is kept.
            val contents = careRecordMasterRepository.getExistContents(
                recordId,
                birthId,
                childrenId,
                8,
                targetTime,
                year,
                month,
                day,
            )
            if (contents.isNotEmpty()) {
                // すでにその時間のデータがある場合は削除ボタンを表示する
                binding.textView.visibility = View.VISIBLE
                careRecordMaster = contents.first()
            } else {
                // その時間のデータがない場合は削除ボタンをGONEにする。
                binding.textView.visibility = View.GONE
            }
        }
        val defaultTime = ""
        // The pickers are first set from the current clock, then overwritten when a stored record
        // has a non-empty time, so a stored time wins.
        initTimePickers(defaultTime)
        if (careRecordMaster != null) {
            val registeredTime = careRecordMaster?.time
            // 登録済みのデータがある場合はその時間をセットする。
            if (registeredTime?.isNotEmpty() == true) {
                initTimePickers(registeredTime)
            }
        }
        // numberPicker2 holds hours 0 to 23 and numberPicker holds a five-minute index 0 to 11, as
        // set in initTimePickers.
        binding.numberPicker2.setOnValueChangedListener(CareRecordBodyTemperatureValueListener(this, 0))
        binding.numberPicker.setOnValueChangedListener(CareRecordBodyTemperatureValueListener(this, 1))

        // 日々の体温画面へ
        binding.button2.setOnClickListener(BodyTemperatureClickListener(this, BodyTemperatureClickListener.NEXT))

        binding.button.setOnClickListener {
            // The minute picker holds an index, so it is multiplied by 5: hour 9 with index 7
            // gives "0935".
            val newTime =
                String.format("%02d", binding.numberPicker2.value) + String.format(
                    "%02d",
                    (binding.numberPicker.value * 5)
                )
            // 選択された日時をIntentにセットする
            intent.putExtra("targetTime", newTime)
            // The result reuses the launching intent, echoing the date and type back along with
            // the new time.
            intent.putExtra("targetYear", year)
            intent.putExtra("targetMonth", month)
            intent.putExtra("targetDay", day)
            intent.putExtra("targetType", recordType)
            setResult(Activity.RESULT_OK, intent)
            // Without changes the result is set, but nothing is written and the screen is not
            // closed here.
            if (hasChanges) {
                // マスターデータが存在しない場合はadd、存在した場合はupdateにする
                if (careRecordMaster != null) {
                    // An existing record is updated by its id; with no stored record a new one is
                    // inserted; both paths close the screen.
                    update(this@CareRecordBodyTemperatureActivity, "体温", true)
                } else {
                    add(this@CareRecordBodyTemperatureActivity, "体温")
                }
            }
        }

        // Underlining the delete TextView makes it read as a link.
        binding.textView.paintFlags = binding.textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.textView.setOnClickListener {
            deleteInternetConnection(this)
        }
    }

    override fun onBackPressed() {

        if (hasChanges) {
            // The dialog is non-cancellable and anchored to the bottom of the screen, so only its
            // two buttons dismiss it; the positive listener gets 0 here and 1 on the toolbar path.
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.editing_record_in_progress))
                .setPositiveButton(
                    getString(R.string.button_exit),
                    BodyTemperatureDialogListener(this, 0)
                )
                .setNegativeButton(getString(R.string.button_back),
                    NoOpDialogClickListener(1))
                .setCancelable(false)
                .create()
            dialog.window?.attributes?.let {
                it.gravity = Gravity.BOTTOM
            }
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                if (hasChanges) {
                    // Same confirmation as onBackPressed for the toolbar home button, differing
                    // only in the argument passed to BodyTemperatureDialogListener.
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.editing_record_in_progress))
                        .setPositiveButton(
                            getString(R.string.button_exit),
                            BodyTemperatureDialogListener(this, 1)
                        )
                        .setNegativeButton(getString(R.string.button_back),
                            NoOpDialogClickListener(1))
                        .setCancelable(false)
                        .create()
                    dialog.window?.attributes?.let {
                        it.gravity = Gravity.BOTTOM
                    }
                    dialog.show()
                } else {
                    finish()
                }
                // Returning true marks the home item as handled so the base class does not act on
                // it as well.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A touch-down outside the focused EditText drops its focus and hides the soft keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // タッチされているViewから、現在フォーカスされているViewを取得する。
            val view = currentFocus
            // フォーカスされているViewが目的のViewであれば処理をする。
            if (view is EditText) {
                // フォーカスされているViewの表示範囲を取得する。
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // タッチされているViewの表示範囲にタッチ位置が含まれるか判定する。
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    // 含まれない場合は、タッチされているViewのフォーカスを解除して、ソフトウェアキーボードを非表示にする。
                    view.clearFocus()
                    // hide keyboard
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
                    // Returning false without calling super swallows that tap, so the view under
                    // the finger does not also receive it.
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * A non-empty targetTime must start with four digits "HHmm"; a shorter string makes substring
     * throw.
     */
    private fun initTimePickers(targetTime: String) {
        var time = ""
        // Formatting with Locale.US keeps ASCII digits at fixed positions for the substring calls
        // below.
        val stdTime = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
        val minMin = 0
        val maxMin = 11
        var i = 0
        // Builds "0,5,10,...,55", twelve labels that match picker indices 0 to 11.
        while (i <= 55) {
            time = time + i
            if (i != 55) {
                time = "$time,"
            }
            i += 5
        }
        // 時間
        binding.numberPicker2.setMinValue(0)
        binding.numberPicker2.setMaxValue(23)
        // 分 12段階で設置
        binding.numberPicker.minValue = minMin
        binding.numberPicker.setMaxValue(maxMin)
        // 表示するのは5分刻み
        val displayedValues =
            time.split(",").toTypedArray()
        binding.numberPicker.displayedValues = displayedValues
        if (targetTime.isNotEmpty()) {
            // 指定された時間を反映させる
            hourText = targetTime.substring(0, 2)
            binding.numberPicker2.value = hourText.toInt()
            // hourText and minuteText keep the rounded values as text; minuteText loses its zero
            // padding, so index 1 gives "5".
            minuteText = targetTime.substring(2, 4)
            val minuteIdx = minuteText.toInt() / 5
            val sMinIdx = minuteText.toInt() % 5
            // Rounds to the nearest five minutes, and a remainder of 2 rounds up: "0837" gives
            // index 7 with remainder 2, so value 8 is shown as 40, while "0831" stays at 30. Index
            // 11 never rounds up, so "0858" stays at 55 rather than carrying into the next hour.
            if(minuteIdx < 11 && (sMinIdx > 2 || sMinIdx == 2)) {
                minuteText = ((minuteIdx + 1) * 5).toString()
                binding.numberPicker.value = minuteIdx + 1
            } else {
                minuteText = ((minuteIdx) * 5).toString()
                binding.numberPicker.value = minuteIdx
            }
        } else {
            // With no given time the current clock is used instead.
            hourText = stdTime.substring(0, 2) //現在の時間を取得
            val seconds = stdTime.substring(6, 8).toInt()
            binding.numberPicker2.value = hourText.toInt()
            val minuteIdx = stdTime.substring(3, 5).toInt() / 5
            val sMinIdx = stdTime.substring(3, 5).toInt() % 5
            // Here the seconds break the remainder-2 tie: 14:22:45 becomes 14:25 and 14:22:10
            // becomes 14:20; as above, 55 never carries into the next hour.
            if(minuteIdx < 11 && (sMinIdx > 2 || (sMinIdx == 2 && seconds >= 30))) { //秒が00-29は切り捨てる
                minuteText = ((minuteIdx + 1) * 5).toString()
                binding.numberPicker.value = minuteIdx + 1
            } else {
                binding.numberPicker.value = minuteIdx
                minuteText = ((minuteIdx) * 5).toString()
            }
        }

    }

    override fun onDestroy() {
        // Cancelling the MainScope stops any coroutine launched through this activity once it is
        // destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.bodyTemperatureArea.visibility = View.VISIBLE
        // The date is sent as the concatenated "yyyyMMdd" string built from the intent extras.
        MinevelUtil.sendGrowthRecordScreenViewed(
            recordType,
            this,
            "体温計測時刻登録",
            "$year$month$day"
        )

        // birth is passed as null when no enabled birth was loaded.
        logEventWithDefaults(this, "SV_COMMON", AnalyticsEvents.createRecordBundle("SV_おせわ記録機能_体温計測時刻登録", birthWithChildren?.birth,
            recordType,
            recordMonth,
            "$year$month$day"))
    }

    override fun onNegativeClick(action: String?) {

    }

    override fun onPositiveClick(action: String?) {
        // Only "delete" and "connection" act; any other action, including null, is ignored. A
        // delete blocks until the record is removed, then closes the screen.
        if (action == "delete") {
            runBlocking {
                deleteCareRecordMaster(birthWithChildren, recordId) }
        finish()
        } else if (action == "connection") {
            finish()
        }
    }

    /**
     * 削除ボタン: 削除確認ダイアログを表示する（[BodyTemperatureClickListener] の削除モード）
     */
    private fun deleteInternetConnection(activity: CareRecordBodyTemperatureActivity) {
        // Calls the listener's onClick directly rather than registering it, passing the delete
        // link as the clicked view.
        BodyTemperatureClickListener(activity, 2).onClick(activity.binding.textView)
    }

    /** ピッカーで選んだ時刻 "HHmm" */
    private fun pickedTime() =
        String.format("%02d", binding.numberPicker2.value) + String.format("%02d", binding.numberPicker.value * 5)

    /**
     * 選択した時刻で記録を追加して画面を閉じる。[name] は記録の種類名
     */
    private fun add(activity: Activity, name: String) {
        runBlocking {
            // Id 0 is used for the new row, and record type 8 matches the lookup in onCreate, so a
            // reopened screen finds this record.
            addCareRecordMaster(birthWithChildren, CareRecordMaster(0, birthId, childrenId, record_type = 8,
                time = pickedTime(), record_year = year, record_month = month, record_day = day))
        }
        MinevelUtil.sendCareRecordRegisterTapped(recordType, activity, "おせわ記録情報_${name}計測時刻_登録完了", "$year$month$day")
        activity.finish()
    }

    /**
     * 既存の記録の時刻を更新する。[finish] が true なら画面を閉じる
     */
    private fun update(activity: Activity, name: String, finish: Boolean) {
        runBlocking {
            // Only id, birth, child and time are given; every other field takes its
            // CareRecordMaster default.
            updateCareRecordMaster(birthWithChildren, CareRecordMaster(recordId, birthId, childrenId, time = pickedTime()))
        }
        MinevelUtil.sendCareRecordRegisterTapped(recordType, activity, "おせわ記録情報_${name}計測時刻_登録完了", "$year$month$day")
        // In this file update is only called with finish set to true.
        if (finish) activity.finish()
    }

    companion object {
        // 未入力の場合の数
        const val UNSET_VALUE = 0
        const val classFlag = 0
    }
}
