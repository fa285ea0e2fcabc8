/*
 * Lets the user enter or edit one body-temperature care record by choosing a value on a number
 * picker. onCreate reads the record's ids, date and time from the intent. It then loads the
 * enabled birth and any existing record of type 8 for that day, and seeds the picker from that
 * record or from the last picker index kept in Preferences. The confirm button either updates the
 * existing record through onPositiveClick or inserts a new one through save(), then logs analytics
 * and leaves the screen. The modified flag, set by any picker change, decides whether back or home
 * navigation asks before leaving.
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
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordBodyTemperatureUnitBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Coroutines run on MainScope through delegation, so launch uses the main dispatcher and
 * onDestroy's cancel() stops them; DialogListener receives dialog button taps by tag.
 */
@Suppress("DEPRECATION")
class CareRecordBodyTemperatureUnitActivity :
    CareRecordBaseActivity(), CoroutineScope by MainScope(), DialogListener {
    /**
     * Assigned in onCreate before any view access.
     */
    lateinit var binding: ActivityCareRecordBodyTemperatureUnitBinding
    /**
     * Zero when the intent has no targetRecordId; used as the id when an existing record is
     * updated.
     */
    var recordId = 0
    var birthId = DEFAULT_INT
    var childrenId = DEFAULT_INT
    var birthWithChildren: BirthWithChildren? = null
    var year = ""
    var month = ""
    var day = ""
    /**
     * Expected to hold at least four characters, hours then minutes, because the analytics text
     * slices positions 0-2 and 2-4.
     */
    var time = ""
    var recordType = DEFAULT_INT
    var recordMonth = ""
    /**
     * Set only by the picker listener; back and home handling read it to decide whether to confirm
     * before leaving.
     */
    @JvmField var modified = false
    /**
     * A press outside the focused EditText clears focus, hides the keyboard and returns false
     * without calling super, so that press reaches no view; every other event goes through normal
     * dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val v = currentFocus
                if (v is EditText) {
                    val outRect = Rect()
                    v.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        v.clearFocus()
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                    } else return super.dispatchTouchEvent(ev)

                } else return super.dispatchTouchEvent(ev)
            }
            else -> return super.dispatchTouchEvent(ev)

        }
        return false
    }

    // Picker index 0..70 maps to 35.0..42.0 in steps of 0.1
    private fun setTemperature(f: Float) {
        binding.numberPicker.apply {
            minValue = 0
            maxValue = 70
            val displayedValues = arrayListOf<String>()

            displayedValues.add(35.0.toString())
            for (i in 1..70) {
                displayedValues.add((35.0 + 0.1 * i).toString())
            }
            setDisplayedValues(displayedValues.toTypedArray())
        }
        // A zero argument means there is no stored value, so the picker resumes at the index saved
        // by the value-change listener.
        if (f == 0f || f.toString().isEmpty()) {
            binding.numberPicker.value = Preferences.of(this).careBodyTemperaturePickerValue
        } else {
            // Inverse of the index formula, with rounding absorbing float error: 37.3f gives about
            // 22.99, which rounds to index 23.
            val temp = (f - 35.0) * 10
            binding.numberPicker.value = temp.roundToInt()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordBodyTemperatureUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        var data: Any? = null
        // True when an already recorded entry is being edited
        var isEditing = false
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", DEFAULT_INT)
        childrenId = intent.getIntExtra("targetChildrenId", DEFAULT_INT)
        // An absent string extra becomes the text "null" through toString(), not a Kotlin null.
        time = intent.getStringExtra("targetTime").toString()
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        recordType = intent.getIntExtra("targetType", DEFAULT_INT)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        Preferences.of(applicationContext).mamapapa
        // Blocks the main thread until the birth and any existing record are loaded, so the data
        // is ready before the picker is seeded below.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            // Looks up records of type 8, the same type save() writes, for this record, birth,
            // child and day; only the first match is used.
            val result = careRecordMasterRepository.getExistContents(
                recordId,
                birthId,
                childrenId,
                8,
                year,
                month,
                day
            )
            if (result.isNotEmpty()) {
                data = result.first()
            }
        }
        // Runs first to set the picker's range and labels; an existing record then overrides the
        // chosen index.
        setTemperature(0f)
        data?.let { record ->
            record as CareRecordMaster
            // A record counts as being edited only when its time is non-empty; otherwise
            // confirming inserts a new record.
            isEditing = record.time.isNotEmpty()
            setTemperature(record.contents1)
        }
        // Persisting every index lets the next new entry start at the last chosen temperature.
        binding.numberPicker.setOnValueChangedListener { _, _, item ->
            modified = true
            Preferences.of(this).careBodyTemperaturePickerValue = item
        }
        binding.d.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.care_record_create_time_msg))
                .setPositiveButton(getString(R.string.common_btn_conform)) { _, _ ->
                    if (isEditing) {
                        onPositiveClick("register")
                    } else {
                        // Runs on MainScope, so leaving the screen cancels it; save() blocks until
                        // the insert completes, so analytics are sent only afterwards.
                        launch {
                            save()
                            MinevelUtil.sendCareRecordRegisterTapped(
                                recordType,
                                this@CareRecordBodyTemperatureUnitActivity,
                                "おせわ記録情報_体温_登録完了",
                                "$year$month$day"
                            )
                            // For time "0930" this yields "09", the time label, then "30"; a time
                            // shorter than four characters makes substring throw.
                            val appEvent =
                                "${time.substring(0, 2)}${getString(R.string.care_record_time)}${
                                    time.substring(
                                        2,
                                        4
                                    )
                                }"
                            // The temperature text repeats the picker formula: index 23 gives 35 +
                            // 2 + 0.3, sent as "37.3℃".
                            logEventWithDefaults(
                                this@CareRecordBodyTemperatureUnitActivity,
                                "Tap_COMMON",
                                AnalyticsEvents.createBodyTemperatureBundle(
                                    recordType,
                                    recordMonth,
                                    "$year$month$day",
                                    appEvent,
                                    "${(35 + (binding.numberPicker.value / 10)) + (binding.numberPicker.value % 10) / 10.0}℃",
                                    birthWithChildren?.birth
                                )
                            )
                            supportFinishAfterTransition()
                        }
                    }
                }
                .setNegativeButton(getString(R.string.common_btn_cancel), null).show()
        }
        // Offers a jump back to CareRecordActivity; CLEAR_TOP with SINGLE_TOP removes activities
        // above an existing instance and reuses it instead of creating another.
        binding.b.setOnClickListener {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.common_data_import_err_msg01))
                .setPositiveButton(getString(R.string.common_data_import_err_btn01)) { _, _ ->
                    val intent = Intent(
                        this@CareRecordBodyTemperatureUnitActivity,
                        CareRecordActivity::class.java
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
                .setNegativeButton(getString(R.string.common_btn_cancel), null).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen-view events are sent on every resume, not only on first creation.
        MinevelUtil.sendGrowthRecordScreenViewed(
            recordType,
            this,
            "体温登録",
            "$year$month$day"
        )
        logEventWithDefaults(
            this, "SV_COMMON", AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_体温登録",
                birthWithChildren?.birth,
                recordType,
                recordMonth,
                "$year$month$day"
            )
        )
    }

    override fun onDestroy() {
        // Cancels the MainScope before teardown so a pending save-and-log coroutine does not
        // outlive the activity.
        cancel()
        super.onDestroy()
    }

    /**
     * Inserts a new record with id 0 and record type 8 for the intent's date and time. Integer
     * division splits the picker index into whole degrees and tenths, so index 70 stores 42.0 and
     * index 0 stores 35.0.
     */
    fun save() = runBlocking {
        val record = CareRecordMaster(
            id = 0,
            births_id = birthId,
            children_id = childrenId,
            time = time,
            record_type = 8,
            record_year = year,
            record_month = month,
            record_day = day,
            contents1 = ((35 + (binding.numberPicker.value / 10)) + (binding.numberPicker.value % 10) / 10.0).toFloat()
        )
        addCareRecordMaster(birthWithChildren, record)
    }

    /**
     * Handles dialog results by tag: "register" updates the record, "connection" leaves without
     * saving, and any other tag is ignored.
     */
    override fun onPositiveClick(tag: String?) {
        when (tag) {
            "register" -> {
                runBlocking {
                    // Built with recordId so the existing row is the one updated, using the same
                    // index-to-degrees formula as save().
                    val record = CareRecordMaster(
                        id = recordId,
                        births_id = birthId,
                        children_id = childrenId,
                        time = time,
                        contents1 = ((35 + (binding.numberPicker.value / 10)) + (binding.numberPicker.value % 10) / 10.0).toFloat()
                    )
                    updateCareRecordMaster(birthWithChildren, record)
                }
                MinevelUtil.sendCareRecordRegisterTapped(
                    recordType,
                    this,
                    "おせわ記録情報_体温_登録完了",
                    "$year$month$day"
                )
                val appEvent =
                    "${time.substring(0, 2)}${getString(R.string.care_record_time)}${
                        time.substring(
                            2,
                            4
                        )
                    }"
                logEventWithDefaults(this,
                    "Tap_COMMON",
                    AnalyticsEvents.createBodyTemperatureBundle(
                        recordType,
                        recordMonth,
                        "$year$month$day",
                        appEvent,
                        "${(35 + (binding.numberPicker.value / 10)) + (binding.numberPicker.value % 10) / 10.0}℃",
                        birthWithChildren?.birth
                    )
                )
                // After an update, the screen returns to CareRecordActivity rather than only
                // finishing, clearing activities above it.
                val intent = Intent(
                    this@CareRecordBodyTemperatureUnitActivity,
                    CareRecordActivity::class.java
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
            "connection" -> finish()
            else -> {
            }
        }
    }

    override fun onNegativeClick(tag: String?) {

    }

    /**
     * With changes, home shows a non-cancelable dialog pinned to the bottom whose positive button
     * opens CareRecordListConnectionDialogFragment; without changes the screen simply finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (modified) {
                val dlg = AlertDialog.Builder(this@CareRecordBodyTemperatureUnitActivity)
                    .setTitle(getString(R.string.common_btn_conform))
                    .setPositiveButton(getString(R.string.change_info_btn_register)) { _, _ ->
                        CareRecordListConnectionDialogFragment().show(
                            supportFragmentManager,
                            "ConnectionDialog"
                        )
                    }
                    .setNegativeButton(getString(R.string.common_btn_cancel)) { _, _ -> }
                    .setCancelable(false)
                    .create()
                dlg.window?.run {
                    attributes.run {
                        gravity = Gravity.BOTTOM
                    }
                }
                dlg.show()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Same confirmation as the home button, so system back and the toolbar up arrow behave alike.
     */
    override fun onBackPressed() {
        if (modified) {
            val dlg = AlertDialog.Builder(this@CareRecordBodyTemperatureUnitActivity)
                .setTitle(getString(R.string.common_btn_conform))
                .setPositiveButton(getString(R.string.change_info_btn_register)) { _, _ ->
                    CareRecordListConnectionDialogFragment().show(
                        supportFragmentManager,
                        "ConnectionDialog"
                    )
                }
                .setNegativeButton(getString(R.string.common_btn_cancel)) { _, _ -> }
                .setCancelable(false)
                .create()
            dlg.window?.run {
                attributes.run {
                    gravity = Gravity.BOTTOM
                }
            }
            dlg.show()
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Fallback for missing integer extras, so absent ids and type read as 0.
         */
        const val DEFAULT_INT = 0
        const val classFlag = 0
    }
}
