/*
 * Edits one free-text comment for a care record of type 12 on a given date, for the birth and
 * child ids passed in the intent. onCreate reads the intent extras and loads any matching row with
 * a blocking repository query. It puts the saved text into the EditText before the TextWatcher is
 * attached, builds the date header and wires the buttons. The watcher sets isChanged, which the
 * back key and the toolbar home button check before leaving. onResume refreshes birthWithChildren,
 * which registerRecord, save and the "delete" dialog result pass to the base-class repository
 * helpers, so these rely on onResume having run first.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import java.util.regex.Pattern

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.databinding.ActivityCareRecordFoodContentsBinding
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
 * Coroutine calls run in a MainScope that is delegated through CoroutineScope and cancelled in
 * onDestroy. Dialog results arrive through the DialogListener callbacks.
 */
class CareRecordFoodContentsActivity : CareRecordBaseActivity(),
    CoroutineScope by MainScope(), DialogListener {

    lateinit var binding: ActivityCareRecordFoodContentsBinding
    /**
     * onCreate overwrites this from the intent, where a missing extra gives 0. An id of 0 keeps
     * hasContent false even when a row is found.
     */
    var targetRecordId = -1
    var targetBirthId = 0
    var targetChildrenId = 0
    /**
     * The string fields below are filled through string templates, so a missing extra becomes the
     * text "null" rather than a Kotlin null.
     */
    var time = ""
    var targetYear = ""
    var targetMonth = ""
    var targetDay = ""
    var targetType = 0
    var recordMonth = ""
    var targetDayOfWeek = ""
    /**
     * Only the TextWatcher sets this, and nothing clears it, so it stays true for the rest of the
     * screen's life.
     */
    var isChanged = false
    /**
     * Stays null until the first onResume loads the enabled birth.
     */
    var birthWithChildren: BirthWithChildren? = null

    /**
     * Clears focus and hides the keyboard when touching outside the focused EditText
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The check compares the touch's raw screen coordinates with the field's global visible
        // rectangle, so it only acts on a press that lands outside the focused EditText.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val view = currentFocus
                if (view is EditText) {
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        view.clearFocus()
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                        // Returning without calling super drops this ACTION_DOWN. A tap on a
                        // button outside the field therefore only closes the keyboard, and a
                        // second tap is needed to press the button.
                        return false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Activity creation
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCareRecordFoodContentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        targetRecordId = intent.getIntExtra("targetRecordId", 0)
        targetBirthId = intent.getIntExtra("targetBirthId", 0)
        targetChildrenId = intent.getIntExtra("targetChildrenId", 0)
        time = "${intent.getStringExtra("time")}"
        targetYear = "${intent.getStringExtra("targetYear")}"
        targetMonth = "${intent.getStringExtra("targetMonth")}"
        targetDay = "${intent.getStringExtra("targetDay")}"
        targetType = intent.getIntExtra("targetType", 0)
        recordMonth = "${intent.getStringExtra(" recordMonth")}"
        targetDayOfWeek = "${intent.getStringExtra("targetDayOfWeek")}"

        // This is a mutable holder rather than a plain Boolean, so the listener built below
        // receives the holder object itself. It becomes true only when a saved row exists and
        // targetRecordId is not 0.
        val hasContent = Ref.BooleanRef()
        var mamaComment: String?
        var careRecordMaster: CareRecordMaster? = null
        // runBlocking holds the main thread until the query returns. When several rows match, only
        // the first is used, and an empty result leaves careRecordMaster null.
        runBlocking {
            val dbResult =
                careRecordMasterRepository.getExistContents(
                    targetRecordId,
                    targetBirthId,
                    targetChildrenId,
                    12,
                    targetYear,
                    targetMonth,
                    targetDay
                )
            careRecordMaster =
                if (dbResult.isNotEmpty()) dbResult.first() else null
        }
        careRecordMaster?.let {
            mamaComment = it.mama_comment
            // This runs before addTextChangedListener, so loading a saved comment does not set
            // isChanged.
            binding.editText.setText(mamaComment)
            if (targetRecordId != 0) {
                hasContent.element = true
            }
        }

        // The counter starts from the loaded text's length, for example 0 when nothing was saved.
        // After that, only the watcher updates it.
        binding.textView.text = getString(R.string.message_form, binding.editText.text.length)

        // The pattern strips leading zeros for display only. "07" becomes "7" and "00" becomes
        // "0". "0" and "12" do not match, because at least one digit must follow the zeros, so
        // they stay as they are.
        val regexPattern = Pattern.compile("^0+([0-9]+.*)")
        val matcherMonth = regexPattern.matcher(targetMonth)
        val matcherDay = regexPattern.matcher(targetDay)

        var displayMonth = targetMonth
        var displayDay = targetDay

        if (matcherMonth.matches()) {
            displayMonth = matcherMonth.group(1)
        }
        if (matcherDay.matches()) {
            displayDay = matcherDay.group(1)
        }

        binding.textView3.text = getString(
            R.string.growth_record_edit_label,
            targetYear,
            displayMonth,
            displayDay,
            targetDayOfWeek
        )
        // The watcher is attached after setText, so only edits made by the user reach
        // afterTextChanged.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Fires on every edit, including typing back the original text, and isChanged
            // is never reset, so any edit prompts on leaving.
            override fun afterTextChanged(s: Editable?) {
                updateSaveButtonState()
                binding.textView.text =
                    getString(R.string.message_form, binding.editText.text.length)
                isChanged = true
            }
        })
        binding.editText.hint = getString(R.string.hint_edit_care_record_communication_notebook)
        // The save button is enabled here regardless of content, so an empty comment can also be
        // submitted.
        updateSaveButtonState()
        // The hasContent holder is handed over as an object, not copied as a value, so the
        // listener shares it with this screen.
        binding.button2.setOnClickListener(
            ActionClickListener(
                6,
                hasContent,
                this
            )
        )
        binding.button.setOnClickListener(FoodContentsClickListener(this, 0))
        // textView2 is enabled only when a loaded comment is non-empty. This is decided once, and
        // the watcher never changes it later.
        if (binding.editText.text.length > 0) {
            binding.textView2.isEnabled = true
            binding.textView2.setTextColor(getColor(R.color.text_color1))
        } else {
            binding.textView2.isEnabled = false
            binding.textView2.setTextColor(getColor(R.color.button_text_inactive))
        }
        // OR-ing the flag adds the underline while keeping any paint flags already set.
        binding.textView2.paintFlags =
            binding.textView2.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.textView2.setOnClickListener(FoodContentsClickListener(this, 1))
    }

    /**
     * Activity destruction processing
     */
    override fun onDestroy() {
        // Cancelling the delegated MainScope stops coroutines launched in it before the activity
        // is torn down.
        cancel()
        super.onDestroy()
    }

    /**
     * Activity Resume Processing
     */
    override fun onResume() {
        super.onResume()
        // The birth is reloaded on every resume, on the main thread, so registerRecord and the
        // delete path use the birth that was current when the screen last came to the front.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
        }

        // Year, month and day are joined with no separators and keep their leading zeros, unlike
        // the header. For example, month "07" and day "05" are appended as "0705" after the year.
        val growthRecordDate =
            StringBuilder().append(targetYear).append(targetMonth).append(targetDay).toString()
        // Minevel
        MinevelUtil.sendGrowthRecordScreenViewed(
            targetType,
            this@CareRecordFoodContentsActivity,
            "\u98df\u3079\u305f\u5185\u5bb9\u767b\u9332",
            growthRecordDate
        )
        // Firebase
        var carBundle = AnalyticsEvents.createRecordBundle(
            "SV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u98df\u3079\u305f\u5185\u5bb9\u767b\u9332",
            birthWithChildren?.birth,
            targetType,
            recordMonth,
            growthRecordDate
        )
        // The bundle built above is sent under the common screen-view event name.
        logEventWithDefaults(this, "SV_COMMON", carBundle)
    }

    /**
     * Event processing at the time of back key press
     */
    override fun onBackPressed() {
        // Without edits, the screen closes at once. With edits, a non-cancelable dialog asks
        // first, and only its positive button passes control to the finish listener.
        if (isChanged) {
            val dialog = AlertDialog.Builder(this).setTitle(getString(R.string.alert_not_registered))
                .setPositiveButton(
                    getString(R.string.yes),
                    CareRecordFoodContentsFinishListener(this, 1)
                )
                .setNegativeButton(getString(R.string.no),
                    NoOpDialogClickListener(8)
                )
                .setCancelable(false)
                .create()
            // The dialog's window gravity is set before show(), so the dialog appears at the
            // bottom of the screen.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    /*
    * Event for press back key (tool bar)
    * */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar Up button follows the same flow as the back key. The only difference
                // is the second argument passed to the finish listener.
                if (isChanged) {
                    val dialog =
                        AlertDialog.Builder(this).setTitle(getString(R.string.alert_not_registered))
                            .setPositiveButton(
                                getString(R.string.yes),
                                CareRecordFoodContentsFinishListener(
                                    this,
                                    0
                                )
                            )
                            .setNegativeButton(getString(R.string.no),
                                NoOpDialogClickListener(8)
                            )
                            .setCancelable(false)
                            .create()
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }
                // Returning true consumes the home item, so the superclass does not handle it as
                // well.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPositiveClick(type: String?) {
        // Dispatch is by exact type string. null and any other value do nothing.
        when (type) {
            "register" -> {
                registerRecord()
            }
            "connection" -> {
                finish()
            }
            "delete" -> {
                // The delete call blocks until it finishes, then the screen returns to
                // CareRecordActivity.
                runBlocking {
                    deleteCareRecordMaster(birthWithChildren, targetRecordId)
                }
                navigateToCareRecord()
            }
        }
    }

    override fun onNegativeClick(type: String?) {
        // No operation for onNegativeClick
    }

    fun navigateToCareRecord() {
        // With CLEAR_TOP and SINGLE_TOP, an existing CareRecordActivity in the task is reused and
        // every activity above it, this one included, is finished. Otherwise a new instance is
        // started above this screen.
        val intent = Intent(this, CareRecordActivity::class.java)
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        startActivity(intent)
    }

    /**
     * The button is always enabled and recoloured, whatever the text is. That is why calling this
     * from the watcher never disables it.
     */
    private fun updateSaveButtonState() {
        binding.button2.isEnabled = true
        binding.button2.setTextColor(
            getColor(R.color.button_text1)
        )
    }

    /**
     * Registration action
     */
    fun registerRecord() {
        // The update blocks until it completes, so the analytics calls and the navigation only run
        // after the row is written.
        runBlocking {
            val careRecordMaster = CareRecordMaster(
                // Reuses the id passed in, so this updates that row rather than adding one. Only
                // the comment and time come from this screen.
                id = targetRecordId,
                births_id = targetBirthId,
                children_id = targetChildrenId,
                time = time,
                mama_comment = binding.editText.text.toString()
            )
            updateCareRecordMaster(birthWithChildren, careRecordMaster)
        }

        // Minevel
        MinevelUtil.sendCareRecordRegisterTapped(
            targetType,
            this,
            "\u304a\u305b\u308f\u8a18\u9332\u60c5\u5831_\u98df\u3079\u305f\u5185\u5bb9_\u767b\u9332\u5b8c\u4e86",
            StringBuilder().append(targetYear).append(targetMonth).append(targetDay).toString()
        )

        // Firebase
        val mamaComment = if (binding.editText.text.length > 100) {
            // Only the analytics copy is cut to its first 100 characters. For example, a
            // 150-character comment is saved in full but logged as 100 characters.
            binding.editText.text.subSequence(0, 100).toString()
        } else {
            binding.editText.text.toString()
        }
        var carBundle = AnalyticsEvents.createCommentBundle(
            targetType,
            "Tap_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u98df\u3079\u305f\u5185\u5bb9\u767b\u9332_\u767b\u9332\u5b8c\u4e86",
            recordMonth,
            StringBuilder().append(targetYear).append(targetMonth)
                .append(targetDay).toString(),
            mamaComment.toString(),
            birthWithChildren?.birth
        )
        logEventWithDefaults(this, "Tap_COMMON", carBundle)
        // The screen is not finished explicitly. It leaves the stack through the CLEAR_TOP flags
        // in navigateToCareRecord.
        navigateToCareRecord()
    }

    /**
     * Adds a new food record
     */
    fun save() {
        // This builds a row with id 0 and fills record type 12 and the date parts. registerRecord,
        // in contrast, sets only the ids, time and comment.
        runBlocking {
            val careRecordMaster = CareRecordMaster(
                id = 0,
                births_id = targetBirthId,
                children_id = targetChildrenId,
                record_type = 12,
                time = time,
                record_year = targetYear,
                record_month = targetMonth,
                record_day = targetDay,
                mama_comment = binding.editText.text.toString()
            )
            addCareRecordMaster(birthWithChildren, careRecordMaster)
        }
    }

    /*
     * Companion object
     * */
    companion object {
        const val initialValue = 0
    }
}
