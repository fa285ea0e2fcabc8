/*
 * Lets the user set the time of a food care record on an hour picker and a five-minute picker, and
 * delete a record that already exists. onCreate reads the record keys from the intent. It then
 * blocks on the repositories to load the enabled birth and any stored record of type 12, and seeds
 * the pickers through applyTime: first with the current time, then with the stored time if there
 * is one. Listener classes handle picker changes, moving on and deletion. Back and home ask for
 * confirmation only while isDirty is set, dialog results arrive in onPositiveClick, and onResume
 * logs the screen view.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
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
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordFoodBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

class CareRecordFoodActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener
{
    lateinit var binding: ActivityCareRecordFoodBinding
    // The context comes from the MainScope below, so coroutines launched here run on the main
    // thread and are cancelled together in onDestroy.
    override val coroutineContext: CoroutineContext
        get() = this.scope.coroutineContext


    private val scope = MainScope()

    // A touch that starts outside the focused text field clears its focus and hides the keyboard.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean
    {
        if (event.action == MotionEvent.ACTION_DOWN)
        {
            val focus = this.currentFocus

            if (focus is EditText)
            {
                val rect = Rect()
                focus.getGlobalVisibleRect(rect)

                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt()))
                {
                    focus.clearFocus()

                    val imm: InputMethodManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focus.windowToken, 0)

                    // Returning without calling super means this touch reaches no view, so the tap
                    // that closes the keyboard cannot also press a button.
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    // These are filled from intent extras in onCreate, and a missing int extra leaves 0.
    var recordId: Int = 0
    var birthId: Int = 0
    var childrenId: Int = 0
    var year = ""
    var month = ""
    var day = ""

    // time is the stored-record key passed to the lookup. hour and minute hold the picker choice
    // as text, and after applyTime minute is a multiple of five.
    var time = ""
    var hour = ""
    var minute = ""

    var recordType = 0
    var recordMonth = ""
    var dayOfWeek = ""

    var birthWithChildren: BirthWithChildren? = null

    var isDirty = false

    companion object
    {
        const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        this.binding = ActivityCareRecordFoodBinding.inflate(layoutInflater)

        val view = this.binding.root
        this.setContentView(view)

        this.recordId = intent.getIntExtra("targetRecordId", 0)
        this.birthId = intent.getIntExtra("targetBirthId", 0)
        this.childrenId = intent.getIntExtra("targetChildrenId", 0)

        // getStringExtra returns null for a missing key, and null.toString() gives the text
        // "null", not an empty string.
        this.time = intent.getStringExtra("targetTime").toString()
        this.year = intent.getStringExtra("targetYear").toString()
        this.month = intent.getStringExtra("targetMonth").toString()
        this.day = intent.getStringExtra("targetDay").toString()

        this.recordType = intent.getIntExtra("targetType", 0)

        this.recordMonth = intent.getStringExtra(" recordMonth").toString()
        this.dayOfWeek = intent.getStringExtra("targetDayOfWeek").toString()

        val preferences = Preferences.of(applicationContext)
        val currentMamapapa = preferences.mamapapa

        var saveContent: CareRecordMaster? = null
        // runBlocking holds the main thread until both repository calls return, so
        // birthWithChildren and saveContent are set before the pickers are seeded.
        runBlocking {
            this@CareRecordFoodActivity.birthWithChildren = this@CareRecordFoodActivity.birthRepository.getEnabledBirth()

            val existContents = this@CareRecordFoodActivity.careRecordMasterRepository.getExistContents(
                this@CareRecordFoodActivity.recordId,
                this@CareRecordFoodActivity.birthId,
                this@CareRecordFoodActivity.childrenId,
                12,
                this@CareRecordFoodActivity.time,
                this@CareRecordFoodActivity.year,
                this@CareRecordFoodActivity.month,
                this@CareRecordFoodActivity.day
            )

            if (existContents.isNotEmpty())
            {
                this@CareRecordFoodActivity.binding.textView.visibility = View.VISIBLE
                // Only the first matching record is used, and the delete link is shown only when
                // such a record exists.
                saveContent = existContents.firstOrNull()
            }
            else
            {
                this@CareRecordFoodActivity.binding.textView.visibility = View.GONE
            }
        }

        // The empty call always runs, so the picker ranges and labels are set and the current time
        // is the default; a non-empty stored time then overrides it.
        applyTime("")

        saveContent?.time?.let {
            if (it.isNotEmpty())
            {
                applyTime(it)
            }
        }


        // isDirty becomes true only through picker changes. It decides whether leaving asks for
        // confirmation. The pickers also set the hour and minute that the contents screen gets.
        binding.numberPicker2.setOnValueChangedListener(CareRecordFoodPickerListener(this, 0))
        binding.numberPicker.setOnValueChangedListener(CareRecordFoodPickerListener(this, 1))
        // 次へ: the contents screen, with the chosen time
        this.binding.button2.setOnClickListener(CareRecordFoodClickListener(this, CareRecordFoodClickListener.MODE_EVENT_TAG))

        // Routing through onBackPressed gives this button the same unsaved-change check as the
        // system back key.
        this.binding.button.setOnClickListener {
            this@CareRecordFoodActivity.onBackPressed()
        }

        this.binding.textView.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            it.setOnClickListener{
                // The delete confirmation opens at the bottom and cannot be dismissed by tapping
                // outside; only the positive button reaches CareRecordFoodDeleteListener.
                val dialog = AlertDialog.Builder(this)
                    .setTitle(this.getString(R.string.msg_comment_delete))
                    .setPositiveButton(this.getString(R.string.msg_comment_delete_ok), CareRecordFoodDeleteListener(this))
                    .setNegativeButton(this.getString(R.string.button_cancel), NoOpDialogClickListener(7))
                    .setCancelable(false)
                    .create()
                dialog.window?.attributes?.gravity = Gravity.BOTTOM

                dialog.show()
            }
        }
    }

    private fun applyTime(time: String){

        // formatNow with this pattern yields text such as "14:32:40", so hours are at 0..2,
        // minutes at 3..5 and seconds at 6..8.
        val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.JAPAN)
        val timeNow = RestUtils.formatNow(timeFormat)

        binding.numberPicker2.minValue = 0
        binding.numberPicker2.maxValue = 23
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = 11

        // The loop builds "0,5,10,…,55", which gives 12 labels for indexes 0..11; the minute
        // picker's value is an index, and its label is index times five.
        var tmpStr = ""
        var i = 0
        while (i <= 55)
        {
            tmpStr += i
            if (i != 55)
            {
                tmpStr += ","
            }
            i += 5
        }
        val resultSplit = tmpStr.split(",").toTypedArray()
        binding.numberPicker.displayedValues = resultSplit

        // A stored time is read as four digits with no separator, hours first, such as "0937".
        if(time.isNotEmpty()) {

            this.hour = time.substring(0,2)
            binding.numberPicker2.value = this.hour.toInt()

            this.minute = time.substring(2,4)
            val intMinute: Int
            // Round the minute to the picker's 5-minute steps
            var tempIntMinute = this.minute.toInt() / 5
            val rm = this.minute.toInt() % 5
            // Example "0937": 37 / 5 = 7 and the remainder is 2, so the minute becomes 40 and the
            // index becomes 8. For "0958" the index is already 11, so the minute stays 55 and
            // never exceeds the last label.
            if (tempIntMinute < 11 && (rm > 2 || rm == 2 && tempIntMinute < 11)) {
                intMinute = (++tempIntMinute) * 5
            } else {
                intMinute = tempIntMinute * 5
            }
            this.minute = intMinute.toString()
            // tempIntMinute was incremented in place when rounding up, so it already equals the
            // index of the rounded minute.
            binding.numberPicker.value = tempIntMinute
        }
        else {

            this.hour = timeNow!!.substring(0, 2)

            // h holds the seconds, not an hour.
            val h = timeNow.substring(6, 8).toInt()
            binding.numberPicker2.value = this.hour.toInt()

            // Round the current minute to the picker's 5-minute steps; the seconds decide a remainder of 2
            var intMinute = timeNow.substring(3, 5).toInt() / 5
            val rm = timeNow.substring(3, 5).toInt() % 5
            // Example 14:32:40: index 6 with remainder 2, and 40 seconds, so the minute becomes
            // 35. At 14:32:10 it stays 30, and at 14:58 or later it stays 55.
            if (intMinute < 11 && (rm > 2 || rm == 2 && h >= 30)) {
                intMinute = (++intMinute) * 5
            } else {
                intMinute *= 5
            }

            this.minute = intMinute.toString()
            // Dividing by five turns the rounded minute back into its picker index.
            binding.numberPicker.value = intMinute / 5
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId) {
            android.R.id.home -> {
                // This mirrors onBackPressed, except that the finish listener gets 0 here and 1
                // there.
                if (this.isDirty)
                {
                    val dialog = AlertDialog.Builder(this)
                        .setTitle(this.getString(R.string.msg_comment_cancel))
                        .setPositiveButton(this.getString(R.string.msg_comment_save_ok), CareRecordFoodFinishListener(this, 0))
                        .setNegativeButton(this.getString(R.string.button_cancel), NoOpDialogClickListener(7))
                        .setCancelable(false)
                        .create()
                    dialog.window?.attributes?.gravity = Gravity.BOTTOM

                    dialog.show()
                }
                else
                {
                    this.finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed()
    {
        if (this.isDirty)
        {
            val dialog = AlertDialog.Builder(this)
                .setTitle(this.getString(R.string.msg_comment_cancel))
                .setPositiveButton(this.getString(R.string.msg_comment_save_ok), CareRecordFoodFinishListener(this, 1))
                .setNegativeButton(this.getString(R.string.button_cancel), NoOpDialogClickListener(7))
                .setCancelable(false)
                .create()
            dialog.window?.attributes?.gravity = Gravity.BOTTOM

            dialog.show()
        }
        else
        {
            this.finish()
        }
    }

    override fun onDestroy()
    {
        // Cancelling the scope stops any coroutines still running on this activity's context
        // before it is torn down.
        this.cancel()

        super.onDestroy()
    }

    override fun onPositiveClick(caller: String?)
    {
        // Only "delete" and "connection" do anything; any other caller string is ignored. The
        // delete blocks until it completes so that finish runs afterwards.
        if (caller == "delete")
        {
            runBlocking {
                this@CareRecordFoodActivity.deleteCareRecordMaster(this@CareRecordFoodActivity.birthWithChildren, this@CareRecordFoodActivity.recordId)
            }

            this@CareRecordFoodActivity.finish()
        }
        else if (caller == "connection")
        {
            this@CareRecordFoodActivity.finish()
        }
    }

    override fun onNegativeClick(caller: String?)
    {
    }

    override fun onResume()
    {
        super.onResume()

        this.binding.foodArea.visibility = View.VISIBLE

        // The date is a plain concatenation with no separators, sent to both the growth-record
        // screen view and the analytics bundle.
        val date = year + month + day
        MinevelUtil.sendGrowthRecordScreenViewed(recordType, this, "食べた時刻登録", date)
        this@CareRecordFoodActivity.logEventWithDefaults(
            "SV_COMMON",
            AnalyticsEvents.createRecordBundle("SV_おせわ記録機能_食べた時刻登録", this@CareRecordFoodActivity.birthWithChildren?.birth, this@CareRecordFoodActivity.recordType, this@CareRecordFoodActivity.recordMonth, date))
    }
}
