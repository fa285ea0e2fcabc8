/*
 * Lets the user pick a milk amount in steps of 10 for one care record and stores it as record type
 * 2. onCreate reads the record keys from the extras that createIntent puts on the intent. It then
 * blocks while it loads the enabled birth and any existing record for that day, and seeds the
 * picker from that record or from a saved preference. The save button inserts a new record through
 * save, while onPositiveClick with mode "register" updates the record with targetRecordId instead.
 * hasUnsavedChanges, set only by the picker listener, decides whether back and home ask before
 * closing, and onResume and the register path send analytics events.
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
import jp.co.norvivel.maitama.databinding.ActivityCareRecordMilkAmountBinding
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
 * ミルク量登録画面
 */
class CareRecordMilkAmountActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {
  /**
   * Backs coroutineContext for the CoroutineScope interface; onDestroy cancels it, which ends any
   * coroutine started on this activity.
   */
  private val scope = MainScope()
  override val coroutineContext: CoroutineContext
    get() = scope.coroutineContext

  lateinit var binding: ActivityCareRecordMilkAmountBinding

  /**
   * Record keys are filled from the intent extras in onCreate and fall back to 0 when an extra is
   * absent.
   */
  private var targetRecordId: Int = 0
  private var targetBirthId: Int = 0
  private var targetChildrenId: Int = 0
  var targetYear: String = ""
  var targetMonth: String = ""
  var targetDay: String = ""
  var targetTime: String = ""
  var targetType: Int = 0

  var birthWithChildren: BirthWithChildren? = null

  /**
   * Becomes true only when the picker value changes, so opening and saving without touching the
   * picker never triggers the discard dialog.
   */
  @JvmField var hasUnsavedChanges = false
  var recordMonth: String = ""

  companion object {
    const val DEFAULT_VALUE = 0

    /**
     * Carries the record keys under the extra names that onCreate reads.
     */
    fun createIntent(
      context: Context,
      targetRecordId: Int,
      targetBirthId: Int,
      targetChildrenId: Int,
      targetTime: String,
      targetYear: String,
      targetMonth: String,
      targetDay: String,
      targetType: Int,
      recordMonth: String
    ): Intent = Intent(context, CareRecordMilkAmountActivity::class.java)
      .putExtra("targetRecordId", targetRecordId)
      .putExtra("targetBirthId", targetBirthId)
      .putExtra("targetChildrenId", targetChildrenId)
      .putExtra("targetTime", targetTime)
      .putExtra("targetYear", targetYear)
      .putExtra("targetMonth", targetMonth)
      .putExtra("targetDay", targetDay)
      .putExtra("targetType", targetType)
      .putExtra(" recordMonth", recordMonth)
  }

  /**
   * A tap outside the focused EditText clears its focus and hides the keyboard, and returning
   * false keeps that tap from reaching any view, so it only dismisses the keyboard.
   */
  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_DOWN) {
      val view = currentFocus
      if (view is EditText) {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
          view.clearFocus()
          val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
          inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
          return false
        }
      }
    }
    return super.dispatchTouchEvent(event)
  }

  /**
   * ミルク量をセットするスクロール
   */
  private fun setupAmountPicker(value: Float?) {
    // The picker works on indexes 0 to 50, and each index i is shown as i times 10 millilitres.
    binding.numberPicker.minValue = 0
    binding.numberPicker.maxValue = 50
    var displayedValues = ""

    // Builds the 51 labels "0,10,...,500", one for each picker index.
    for (i in 0..500 step 10) {
      displayedValues += i
      if (i != 500) displayedValues += ","
    }

    val allItems = displayedValues.split(",").toTypedArray()

    binding.numberPicker.displayedValues = (allItems)

    // A stored amount is turned into an index by dividing by 10 and truncating, so 125.0 gives 12
    // and the picker shows "120".
    if (value != null && value.toString().isNotEmpty()) {
      binding.numberPicker.value = (value / 10).toInt()
    } else {
      binding.numberPicker.value = Preferences.of(this).careMilkPickerValue
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityCareRecordMilkAmountBinding.inflate(layoutInflater)
    setContentView(binding.root)

    targetRecordId = intent.getIntExtra("targetRecordId", 0)
    targetBirthId = intent.getIntExtra("targetBirthId", 0)
    targetChildrenId = intent.getIntExtra("targetChildrenId", 0)
    targetTime = intent.getStringExtra("targetTime").toString()
    targetYear = intent.getStringExtra("targetYear").toString()
    targetMonth = intent.getStringExtra("targetMonth").toString()
    targetDay = intent.getStringExtra("targetDay").toString()
    targetType = intent.getIntExtra("targetType", 0)
    recordMonth = intent.getStringExtra(" recordMonth").toString()

    var timeInput = false

    val pref = Preferences.of(applicationContext)
    val baby = pref.mamapapa

    var item: CareRecordMaster? = null

    // runBlocking holds the main thread until both queries return, so item and birthWithChildren
    // are set before the picker is seeded.
    runBlocking {
      birthWithChildren = birthRepository.getEnabledBirth()
      // Looks up an existing record of type 2, the same type that save writes, for these ids and
      // this date.
      val list = careRecordMasterRepository.dao.getExistContents(
        targetRecordId,
        targetBirthId,
        targetChildrenId,
        2,
        targetYear,
        targetMonth,
        targetDay
      )
      if (list.isNotEmpty()) {
        item = list.first()
      }
    }

    // The first call always sets the labels and the preference value; the second call replaces the
    // index only when an existing record was found.
    setupAmountPicker(null)
    item?.let {
      // An existing record with a non-empty time makes the save button just finish instead of
      // reopening the record list.
      timeInput = it.time.isNotEmpty()
      setupAmountPicker(it.contents1)
    }

    binding.numberPicker.setOnValueChangedListener { _, _, _ ->
      hasUnsavedChanges = true
    }

    binding.saveButton.setOnClickListener {
      save()

      if (!timeInput) {
        val intent = Intent(this, CareRecordActivity::class.java)
        // The two flags are distinct bits, so adding them gives the same result as a bitwise or;
        // together they bring back an existing CareRecordActivity instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
      } else {
        finish()
      }
    }

    binding.button.setOnClickListener {
      finish()
    }
  }

  override fun onDestroy() {
    // Cancels the MainScope through the CoroutineScope extension before the activity is torn down.
    cancel()
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // With unchanged data the home button closes at once; otherwise a non-cancelable dialog at
        // the bottom asks whether to end, and only its positive button finishes.
        if (!hasUnsavedChanges) {
          finish()
        } else {
          AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_end_cancel))
            .setPositiveButton(
              getString(R.string.dialog_end),
              { _, _ -> finish() }
            )
            .setNegativeButton(getString(R.string.dialog_continue), { _, _ -> })
            .setCancelable(false)
            .create().apply {
              window?.attributes?.gravity = Gravity.BOTTOM
            }.also {
              it.show()
            }
        }
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onBackPressed() {
    // Back uses the same confirmation as the home button, so both exits behave alike.
    if (!hasUnsavedChanges) {
      finish()
    } else {
      AlertDialog.Builder(this)
        .setTitle(getString(R.string.dialog_end_cancel))
        .setPositiveButton(
          getString(R.string.dialog_end),
          { _, _ -> finish() }
        )
        .setNegativeButton(getString(R.string.dialog_continue), { _, _ -> })
        .setCancelable(false)
        .create().apply {
          window?.attributes?.gravity = Gravity.BOTTOM
        }.also {
          it.show()
        }
    }
  }

  /**
   * ミルク量を新規登録する
   */
  fun save() {
    runBlocking {
      // Inserts with id 0 and stores the picker index times 10, so index 12 is saved as 120.0.
      addCareRecordMaster(
        birthWithChildren,
        CareRecordMaster(
          id = 0,
          births_id = targetBirthId,
          children_id = targetChildrenId,
          record_type = 2,
          time = targetTime,
          contents1 = binding.numberPicker.value.toFloat() * 10,
          record_year = targetYear,
          record_month = targetMonth,
          record_day = targetDay
        )
      )
    }
  }

  /**
   * 既存の記録のミルク量を更新する
   */
  private fun update() {
    runBlocking {
      // Uses targetRecordId as the id to name the existing record, storing the amount computed the
      // same way as in save.
      updateCareRecordMaster(
        birthWithChildren,
        CareRecordMaster(
          id = targetRecordId,
          births_id = targetBirthId,
          children_id = targetChildrenId,
          time = targetTime,
          contents1 = binding.numberPicker.value.toFloat() * 10
        )
      )
    }
  }

  override fun onPositiveClick(mode: String?) {
    // "connection" only closes the screen; "register" updates the record, logs it and returns to
    // the record list.
    if (mode == "connection") {
      finish()
    } else if (mode == "register") {
      update()
      // Joins year, month and day with no separator, and this same string also goes to the
      // analytics bundle.
      val send_registerTime = "$targetYear$targetMonth$targetDay"
      MinevelUtil.sendCareRecordRegisterTapped(
        targetType,
        this,
        "お世話記録情報_ミルク量_登録完了",
        send_registerTime
      )
      // Requires targetTime to have at least four characters, so "0830" becomes "08", the
      // separator string, then "30".
      val loggableItem = targetTime.substring(0, 2) + getString(R.string.care_record_48_parameter_time_split_simbol) + targetTime.substring(2, 4)
      // Picker index 12 is logged as "120" followed by the unit string.
      val milk = "${binding.numberPicker.value * 10}${getString(R.string.care_record_milk_amount1_simbol)}"
      logEventWithDefaults(
        context = this,
        eventName = "Tap_COMMON",
        params = AnalyticsEvents.createMilkAmountBundle(
          "Tap_お世話記録機能_ミルク量登録_登録完了",
          birthWithChildren?.birth,
          targetType,
          recordMonth,
          send_registerTime,
          loggableItem,
          milk
        )
      )
      // Uses the same clear-top and single-top flags as the save button, returning to an existing
      // record list.
      val intent = Intent(this, CareRecordActivity::class.java)
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP
      startActivity(intent)
    }
  }

  /**
   * Declining the dialog needs no action, so the screen stays open.
   */
  override fun onNegativeClick(mode: String?) {
  }

  override fun onResume() {
    super.onResume()
    // birthWithChildren was loaded in onCreate before the first onResume, so the screen-view event
    // always carries the birth when one is enabled.
    val send_registerTime = "$targetYear${targetMonth}${targetDay}"
    MinevelUtil.sendGrowthRecordScreenViewed(targetType, this, "ミルク量登録",send_registerTime)
    logEventWithDefaults(
      context = this,
      eventName = "SV_COMMON",
      params = AnalyticsEvents.createRecordBundle(
        "SV_お世話記録機能_ミルク量登録",
        birthWithChildren?.birth,
        targetType,
        recordMonth,
        send_registerTime
      )
    )
  }

}
