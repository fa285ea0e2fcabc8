/*
 * Lets the user pick a milking amount in steps of 10 from 0 to 500 and keeps it as a care record
 * of type 11. onCreate reads the target ids and date from the Intent, loads the enabled birth and
 * any existing type-11 record for that day, and fills the picker from that record or from a saved
 * preference. The save button goes to ActionClickListener: a new record goes through save(), while
 * an edit is confirmed and then written in onPositiveClick, which also logs analytics and returns
 * to CareRecordActivity. The picker sets isDirty, and both back paths read it to decide whether
 * leaving needs confirmation.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.DialogInterface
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
import jp.co.norvivel.maitama.databinding.ActivityCareRecordMilkingAmountBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * Runs its coroutines in MainScope, which onDestroy cancels, and receives dialog button taps as
 * DialogListener.
 */
class CareRecordMilkingAmountActivity : CareRecordBaseActivity(), CoroutineScope by MainScope(),
    DialogListener {

    lateinit var binding: ActivityCareRecordMilkingAmountBinding

    /**
     * Becomes true on any picker change. Only the home-button dialog sets it back to false.
     */
    @JvmField var isDirty = false
    /**
     * Loaded in onCreate, then passed to both the add and update calls and to analytics.
     */
    var birthWithChildren: BirthWithChildren? = null

    /**
     * A missing extra falls back to DEFAULT_INT, so an absent record id reads as 0.
     */
    private var targetRecordId = 0
    private var targetBirthId = 0
    private var targetChildrenId = 0

    /**
     * A missing date extra becomes the text "null", because toString is called on a null String?.
     * The parts are joined as year, month and day with no separator into the date sent to
     * analytics.
     */
    var targetYear = ""
    var targetMonth = ""
    var targetDay = ""
    /**
     * onPositiveClick reads its first four characters as hour and minute, so an edit needs at
     * least four characters here; "0930" logs as 09, the hour string, then 30.
     */
    var targetTime = ""
    var targetType = 0
    var recordMonth = ""

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordMilkingAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        targetRecordId = intent.getIntExtra("targetRecordId", DEFAULT_INT)
        targetBirthId = intent.getIntExtra("targetBirthId", DEFAULT_INT)
        targetChildrenId = intent.getIntExtra("targetChildrenId", DEFAULT_INT)
        targetTime = intent.getStringExtra("targetTime").toString()
        targetYear = intent.getStringExtra("targetYear").toString()
        targetMonth = intent.getStringExtra("targetMonth").toString()
        targetDay = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", DEFAULT_INT)
        recordMonth = intent.getStringExtra(" recordMonth").toString()

        val status = Preferences.of(applicationContext).mamapapa

        var careRecordMaster: CareRecordMaster? = null
        var isEdit = false
        // Blocks until the birth and the existing record are loaded, so the picker below can be
        // filled from them before onCreate returns.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
            val existContents = careRecordMasterRepository.getExistContents(
                targetRecordId, targetBirthId, targetChildrenId
                , 11, targetYear, targetMonth, targetDay
            )
            // When several records match, only the first is used.
            if (existContents.isNotEmpty()) careRecordMaster = existContents.first()
        }
        // Fills the picker from the saved preference first. If a record exists, the next call
        // replaces that value with the stored amount.
        populatePicker(null)

        careRecordMaster?.let {
            // A record counts as an edit only when its time is not empty. The flag is copied into
            // a BooleanRef below, so the listener sees its value at that moment.
            isEdit = it.time.isNotEmpty()
            populatePicker(it.contents1)
        }

        // Any change marks the form dirty, even if the user scrolls back to the starting value.
        binding.numberPicker.setOnValueChangedListener { picker, _, newVal ->
            isDirty = true
        }

        // An edit asks first and updates in onPositiveClick("register"); a new record is saved at
        // once (ActionClickListener kind 9).
        binding.saveButton.setOnClickListener(ActionClickListener(9, Ref.BooleanRef().also { it.element = isEdit }, this))
        binding.button.setOnClickListener { finish() }
    }

    /**
     * Picker index i stands for i*10 ml.
     */
    private fun populatePicker(contents1: Float?) {
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = 50

        var s = ""
        var i = 0
        // Builds "0,10,...,500", which is 51 labels for the 51 indexes 0 to 50. NumberPicker needs
        // at least maxValue - minValue + 1 displayed values.
        while (i <= 500) {
            s += "$i"
            if (i != 500) s = "$s,"
            i += 10
        }
        val milkAmount = s.split(",").toTypedArray()

        binding.numberPicker.displayedValues = milkAmount
        if (contents1 != null && contents1.toString().isNotEmpty()) {
            // A stored 120.0 gives index 12, which shows as 120. The division truncates, so 125.0
            // also lands on index 12.
            binding.numberPicker.value = (contents1 / 10).toInt()
        } else {
            binding.numberPicker.value = Preferences.of(this).careMilkingPickerValue
        }
    }

    /**
     * Inserts while blocking. The amount is the index times 10, so index 12 stores 120.0.
     */
    fun save() = runBlocking {
        // A new record uses id 0 and the same record_type 11 as the lookup in onCreate.
        val careRecordMaster = CareRecordMaster(
            id = 0,
            births_id = targetBirthId,
            children_id = targetChildrenId,
            record_type = 11,
            time = targetTime,
            contents1 = (binding.numberPicker.value * 10).toFloat(),
            record_year = targetYear,
            record_month = targetMonth,
            record_day = targetDay
        )
        addCareRecordMaster(birthWithChildren, careRecordMaster)
    }

    override fun onResume() {
        super.onResume()
        val date = "$targetYear$targetMonth$targetDay"
        MinevelUtil.sendGrowthRecordScreenViewed(
            ninshinOrIkuji = targetType,
            context = this,
            screenName = "さく乳した量量登録",
            careDate = date,
        )

        logEventWithDefaults(
            context = this,
            eventName = "SV_COMMON",
            params = AnalyticsEvents.createRecordBundle(
                name = "SV_おせわ記録機能_さく乳した量登録",
                birth = birthWithChildren?.birth,
                mode = targetType,
                recordMonth = recordMonth,
                recordDate = date,
            )
        )
    }

    /**
     * With unsaved changes, leaving asks first. The negative button keeps the screen open, and
     * setCancelable(false) stops back or an outside tap from dismissing the dialog. Without
     * changes the activity closes at once.
     */
    override fun onBackPressed() {
        if (isDirty) {
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.dialog_record_back_alert_description))
                .setPositiveButton(
                    getString(R.string.dialog_record_back_alert_positive)
                ) { _: DialogInterface?, _: Int -> finish() }
                .setNegativeButton(
                    getString(R.string.dialog_yes_no_alert_negative)
                ) { _: DialogInterface?, _: Int -> }
                .setCancelable(false)
                .create()
            // Shows the dialog at the bottom of the screen instead of centred.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (isDirty) {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_record_back_alert_description))
                    .setPositiveButton(getString(R.string.dialog_record_back_alert_positive)
                    ) { _: DialogInterface?, _: Int ->
                        finish()
                        // Runs after finish(), which only schedules the activity to close.
                        isDirty = false
                    }
                    .setNegativeButton(getString(R.string.dialog_yes_no_alert_negative)
                    ) { _: DialogInterface?, _: Int -> }
                    .setCancelable(false)
                    .create()
                dialog.window?.attributes?.gravity = Gravity.BOTTOM
                dialog.show()
            } else {
                finish()
            }
            // Consumes the home tap so the superclass does not handle it too.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** キーボードを下げる  */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When a press lands outside the focused EditText, focus and the keyboard are dropped and
        // false is returned without calling super, so that press reaches no view.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.getRawX().toInt(), ev.getRawY().toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        // Cancels the MainScope jobs so none outlive the activity.
        this.cancel()
        super.onDestroy()
    }

    override fun onPositiveClick(tag: String?) {
        if (tag == "register") {
            // Updates the existing record by targetRecordId. Unlike save(), it passes no
            // record_type or date fields.
            runBlocking {
                val careRecordMaster = CareRecordMaster(
                    id = targetRecordId,
                    births_id = targetBirthId,
                    children_id = targetChildrenId,
                    time = targetTime,
                    contents1 = (binding.numberPicker.value * 10).toFloat(),
                )
                updateCareRecordMaster(birthWithChildren, careRecordMaster)
            }

            val date = "$targetYear$targetMonth$targetDay"
            MinevelUtil.sendCareRecordRegisterTapped(
                ninshinOrIkuji = targetType,
                context = this,
                eventName = "おせわ記録情報_さく乳した量_登録完了",
                careDate = date
            )

            logEventWithDefaults(
                context = this,
                eventName = "Tap_COMMON",
                params = AnalyticsEvents.createMilkAmountBundle(
                    name = "Tap_おせわ記録機能_さく乳した量登録_登録完了",
                    birth = birthWithChildren?.birth,
                    mode = targetType,
                    recordMonth = recordMonth,
                    recordDate = date,
                    time = "${this.targetTime.substring(0, 2)}${getString(R.string.ja_hour)}"
                            + "${this.targetTime.substring(2, 4)}",
                    milkAmount = "${binding.numberPicker.value * 10}${getString(R.string.ml)}"
                )
            )

            // CLEAR_TOP together with SINGLE_TOP brings back an existing CareRecordActivity and
            // closes this screen above it, instead of stacking a new instance.
            val intent = Intent(this, CareRecordActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            this@CareRecordMilkingAmountActivity.startActivity(intent)

        } else if (tag == "connection") {
            // The "connection" dialog's positive button just closes this screen.
            finish()
        }
    }

    /**
     * Negative taps do nothing here for any tag.
     */
    override fun onNegativeClick(tag: String?) {
    }
}
