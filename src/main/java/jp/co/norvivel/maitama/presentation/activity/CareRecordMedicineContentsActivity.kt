/*
 * A screen for writing and editing the free-text medication contents of one care record (record
 * type 13) for a single date. onCreate reads the ids and date from the intent, loads any stored
 * text into the editor through getExistContents, and wires up the character counter, the date
 * label and the buttons. Writes go through the base-class methods addCareRecordMaster,
 * updateCareRecordMaster and deleteCareRecordMaster inside runBlocking, so each write finishes
 * before the screen moves on to CareRecordActivity. Confirmations come back through
 * onPositiveClick using the DELETE and REGISTER tags, while back and up with unsaved edits raise a
 * bottom-aligned AlertDialog. The fields set in onCreate, plus birthWithChildren refreshed in
 * onResume, are shared by every write and analytics call.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.regex.Pattern
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.databinding.ActivityCareRecordMedicineContentsBinding
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

/**
 * The coroutine scope is the activity's own MainScope, which is cancelled in onDestroy, and
 * DialogListener receives the button presses from AlertDialogFragment confirmations.
 */
class CareRecordMedicineContentsActivity : CareRecordBaseActivity(), CoroutineScope,
    DialogListener {
    lateinit var binding: ActivityCareRecordMedicineContentsBinding
    private val scope = MainScope()

    /**
     * The value is -1 only until onCreate, which sets it from the intent with a default of 0;
     * after that, 0 selects the insert path and any other value the update path.
     */
    var recordId = -1
    private var birthId = UNSET
    private var childrenId = UNSET
    private var time = ""
    /**
     * year, month and day are concatenated into updateDate for analytics, so a month of "07" and a
     * day of "05" give the year followed by "0705".
     */
    var year = ""
    var month = ""
    var day = ""
    var targetType = UNSET
    var recordMonth = ""
    private var dayOfWeek = ""
    /**
     * The value becomes true only through the TextWatcher; it is added after the stored text is
     * loaded, so loading alone never counts as an edit.
     */
    var edited = false
    var birthWithChildren: BirthWithChildren? = null

    /**
     * DELETE, REGISTER and CONNECTION are the tags passed to showFragment and matched again in
     * onPositiveClick.
     */
    companion object {
        const val UNSET = 0
        const val CONNECTION = "connection"
        const val DELETE = "delete"
        const val REGISTER = "register"
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // Hides the keyboard when touching outside the focused EditText
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the initial press is checked. Returning false stops the tap that hides the keyboard
        // from also reaching a view underneath.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * A clickDelete of 1 is the underlined delete link (textView2); any other value takes the save
     * path.
     */
    private inner class CareRecordMedicineClickListener(private val clickDelete: Int) :
        View.OnClickListener {
        override fun onClick(view: View) {
            if (clickDelete == 1) {
                showFragment(
                    AlertDialogFragment.newInstance(getString(R.string.care_record_medicine_delete_title), negativeButtonText = "キャンセル"),
                    DELETE,
                )
            } else {
                // Analytics receives at most the first 100 characters, so a 150-character note is
                // sent as characters 0 to 99.
                val key = if (binding.editText.text.length > 100) {
                    binding.editText.text.subSequence(0,100).toString()
                } else {
                    binding.editText.text
                }
                // Empty text closes the screen with no dialog and no write.
                if (key.isNullOrEmpty()) {
                    finish()
                    return
                }
                // A recordId of 0 shows a confirmation tagged REGISTER, whose positive answer
                // reaches register() through onPositiveClick.
                if (recordId == 0) {
                    showFragment(
                        AlertDialogFragment.newInstance(getString(R.string.SAVED_MAMA), negativeButtonText = "キャンセル"),
                        REGISTER,
                    )
                } else {
                    // This branch sends the two analytics events and returns to
                    // CareRecordActivity.
                    val updateDate = "$year$month$day"
                    MinevelUtil.sendCareRecordRegisterTapped(
                        targetType,
                        this@CareRecordMedicineContentsActivity,
                        "おせわ記録情報_投薬の内容_登録完了",
                        updateDate
                    )
                    logEventWithDefaults(
                        this@CareRecordMedicineContentsActivity,
                        "Tap_COMMON",
                        AnalyticsEvents.createCommentBundle(
                            targetType,
                            "Tap_おせわ記録機能_投薬の内容登録_登録完了",
                            recordMonth,
                            updateDate,
                            key.toString(),
                            birthWithChildren?.birth
                        )
                    )
                    navigateToCareRecord()
                }
            }
        }
    }

    /**
     * The row is written with recordId and the current editor text. runBlocking holds the main
     * thread until the update returns, so the analytics and navigation below always run after the
     * write.
     */
    fun register() {
        runBlocking {
            updateCareRecordMaster(
                birthWithChildren,
                CareRecordMaster(
                    id = recordId,
                    births_id = birthId,
                    children_id = childrenId,
                    mama_comment = binding.editText.text.toString(),
                    time = time,
                )
            )
        }
        val updateDate = "$year$month$day"
        MinevelUtil.sendCareRecordRegisterTapped(
            targetType,
            this@CareRecordMedicineContentsActivity,
            "おせわ記録情報_投薬の内容_登録完了",
            updateDate
        )
        val key = if (binding.editText.text.length > 100) {
            binding.editText.text.subSequence(0,100).toString()
        } else {
            binding.editText.text
        }
        logEventWithDefaults(
            this@CareRecordMedicineContentsActivity,
            "Tap_COMMON",
            AnalyticsEvents.createCommentBundle(
                targetType,
                "Tap_おせわ記録機能_投薬の内容登録_登録完了",
                recordMonth,
                updateDate,
                key.toString(),
                birthWithChildren?.birth
            )
        )
        navigateToCareRecord()
    }

    /**
     * A new row is inserted with id 0, record type 13 and the intent's date. Only the write
     * happens here, so callers must finish or navigate afterwards.
     */
    fun save() {
        runBlocking {
            addCareRecordMaster(
                birthWithChildren,
                CareRecordMaster(
                    id = 0,
                    births_id = birthId,
                    children_id = childrenId,
                    record_type = 13,
                    mama_comment = binding.editText.text.toString(),
                    record_year = year,
                    record_month = month,
                    record_day = day,
                    time = time,
                )
            )
        }
    }

    /**
     * The toolbar up button passes true and the back key passes false. An existing record is
     * updated through register(), and a new one is inserted with save().
     */
    private inner class CareRecordMedicineFinishListener(private val isUpdate: Boolean) :
        DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // The choice between update and insert depends only on recordId, and the screen closes
            // after either write.
            if (recordId != 0) {
                register()
            } else {
                save()
            }
            finish()
        }
    }

    /**
     * The enabled birth is reloaded on every resume, so later writes and analytics use the current
     * one.
     */
    override fun onResume() {
        super.onResume()
        runBlocking {
            birthWithChildren = birthRepository.birthDao.getEnabledBirth()
        }
        val updateDate = "$year$month$day"
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this@CareRecordMedicineContentsActivity,
            "投薬の内容登録",
            updateDate
        )
        logEventWithDefaults(
            this@CareRecordMedicineContentsActivity,
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle(
                "SV_おせわ記録機能_投薬の内容登録",
                birthWithChildren?.birth,
                this.targetType,
                this.recordMonth,
                updateDate
            )
        )
    }

    fun navigateToCareRecord() {
        // With CLEAR_TOP and SINGLE_TOP, an existing CareRecordActivity in the task is brought
        // forward. The activities above it, this one included, are removed.
        startActivity(Intent(this@CareRecordMedicineContentsActivity,CareRecordActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordMedicineContentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing int extras become 0, so a caller that sends no record id opens the screen in
        // insert mode.
        recordId = intent.getIntExtra("targetRecordId", 0)
        birthId = intent.getIntExtra("targetBirthId", 0)
        childrenId = intent.getIntExtra("targetChildrenId", 0)
        // A missing string extra becomes the text "null", because Kotlin's toString on a null
        // reference returns that text.
        time = intent.getStringExtra("time").toString()
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        targetType = intent.getIntExtra("targetType", UNSET)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        dayOfWeek = intent.getStringExtra("targetDayOfWeek").toString()

        // The value becomes true only when a stored row is found and recordId is nonzero. It makes
        // button2 ask for confirmation instead of inserting directly.
        var finishButton = false
        runBlocking {
            careRecordMasterRepository.let {
                // The lookup matches the ids, record type 13 and the date, and only the first
                // result's mama_comment is shown.
                val result = it.getExistContents(
                    id = recordId,
                    births_id = birthId,
                    children_id = childrenId,
                    record_type = 13,
                    record_year = year,
                    record_month = month,
                    record_day = day
                )
                if (result.isNotEmpty()) {
                    val contents = result.first()
                    contents?.let { content ->
                        content.mama_comment.let { context ->
                            binding.editText.setText(context)
                            if (recordId != 0) {
                                finishButton = true
                            }
                        }
                    }
                }
            }
        }

        // The counter starts at the loaded text's length, so an empty note shows 0.
        val updateText: String = getString(
            R.string.care_record_end_count_format,
            binding.editText.text.length
        )
        binding.textView.text = updateText
        // Strips leading zeros from the month and day
        val removeZero = Pattern.compile("^0+([0-9]+.*)")
        val matchMonth = removeZero.matcher(month)
        val matchDay = removeZero.matcher(day)
        var sdfMonth = month
        var sdfDay = day
        if (matchMonth.matches()) {
            sdfMonth = matchMonth.group(1)
        }
        if (matchDay.matches()) {
            sdfDay = matchDay.group(1)
        }
        binding.textView3.text =
            getString(R.string.mama_day_format, year, sdfMonth, sdfDay, dayOfWeek)
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every change re-enables the save button, refreshes the counter and marks the screen
            // as edited.
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
                binding.textView.text =
                    getString(R.string.care_record_end_count_format, binding.editText.text.length)
                edited = true
            }
        })

        binding.editText.hint = getString(R.string.care_record_medicine_contents_edit_hint)
        updateSaveButton()
        binding.button2.setOnClickListener {
            // Empty contents are not written (as CareRecordMedicineClickListener(0) does): the screen closes.
            if (binding.editText.text.isEmpty()) {
                finish()
                return@setOnClickListener
            }
            // A record that already has stored contents is confirmed through the REGISTER dialog.
            // Otherwise the text is inserted and the screen returns at once.
            if (finishButton) {
                showFragment(
                    AlertDialogFragment.newInstance(getString(R.string.SAVED_MAMA), negativeButtonText = "キャンセル"),
                    REGISTER,
                )
            } else {
                save()
                navigateToCareRecord()
            }
        }
        binding.button.setOnClickListener(CareRecordMedicineClickListener2(this, 0))
        // The delete link's enabled state is decided once, from the loaded text; later edits do
        // not change it.
        if (binding.editText.text.length > 0) {
            binding.textView2.isEnabled = true
            binding.textView2.setTextColor(getColor(R.color.color255022122))
        } else {
            binding.textView2.isEnabled = false
            binding.textView2.setTextColor(getColor(R.color.color43_66_81))
        }
        // OR-ing the flags adds the underline while keeping the paint flags already set.
        binding.textView2.paintFlags = binding.textView2.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.textView2.setOnClickListener(CareRecordMedicineClickListener(1))
    }

    private fun updateSaveButton() {
        // The button is enabled whatever the text, because the empty case is handled in the click
        // handler instead.
        binding.button2.isEnabled = true
        binding.button2.setTextColor(getColor(R.color.button_text_enabled))
    }

    override fun onDestroy() {
        // This cancels the scope's job, which stops any coroutine launched in this scope.
        cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With unsaved edits, a dialog that cannot be dismissed asks the user to choose. Its
        // positive button writes through CareRecordMedicineFinishListener, and its negative button
        // leaves the screen open.
        if (edited) {
            val builder = AlertDialog.Builder(this)
                .setTitle(getString(R.string.care_record_medicine_finish_title))
                .setPositiveButton(getString(R.string.care_record_medicine_finish_positive),
                    CareRecordMedicineFinishListener(false)
                )
                .setNegativeButton(getString(R.string.dialog_negative)) { _, _ -> }
                .setCancelable(false)
            val dialog = builder.create()
            // The gravity is set after create() and before show(), which places the dialog at the
            // bottom.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button behaves the same as back, apart from passing true to the listener.
            android.R.id.home -> {
                if (edited) {
                    val builder = AlertDialog.Builder(this@CareRecordMedicineContentsActivity)
                        .setTitle(getString(R.string.care_record_medicine_finish_title))
                        .setPositiveButton(getString(R.string.care_record_medicine_finish_positive),
                            CareRecordMedicineFinishListener(true))
                        .setNegativeButton(getString(R.string.dialog_negative)) { _, _ -> }
                        .setCancelable(false)
                    val dialog = builder.create()
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPositiveClick(tag: String?) {
        // Tags match the tags passed to showFragment. Null or other tags do nothing.
        when (tag) {
            DELETE -> {
                // The delete is blocking, so the row is gone before CareRecordActivity is shown
                // again.
                runBlocking {
                    deleteCareRecordMaster(birthWithChildren, recordId)
                }
                navigateToCareRecord()
            }
            REGISTER -> register()
            CONNECTION -> finish()
        }
    }

    /**
     * A negative answer runs no code here, whatever the tag.
     */
    override fun onNegativeClick(tag: String?) {
    }
}
