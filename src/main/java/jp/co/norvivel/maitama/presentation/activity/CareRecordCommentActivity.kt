/*
 * Screen for writing, updating or deleting a short diary comment (record type 10) for one child on
 * one date. The comment goes into the mama or papa comment column, depending on a stored
 * preference. onCreate reads the target ids and date from the Intent, loads any existing record
 * synchronously and fills the editor; onResume then loads the enabled birth that every later
 * repository call receives. The save button either inserts through save() or, after confirmation,
 * updates through registerRecord(), while the delete link confirms and removes the record via
 * onPositiveClick. A text watcher tracks edits so that leaving asks before discarding them.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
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
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityCareRecordCommentBinding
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
 * Acts as its own dialog listener and coroutine scope; the base class supplies the repositories
 * and the add, update and delete helpers used below.
 */
class CareRecordCommentActivity : CareRecordBaseActivity(), CoroutineScope,
    DialogListener {

    /**
     * Supplies coroutineContext and is cancelled in onDestroy.
     */
    private val scope = MainScope()

    /**
     * Null until the first onResume; it is passed unchanged to every add, update and delete call.
     */
    var birthWithChildren: BirthWithChildren? = null
    var birthId = DEFAULT_VALUE
    var childrenId = DEFAULT_VALUE
    /**
     * Date parts are kept exactly as the Intent sent them, possibly zero-padded, and are used for
     * the lookup, new records and analytics keys.
     */
    var year = ""
    var month = ""
    var day = ""
    /**
     * Set by any text change after loading; back and home navigation ask for confirmation only
     * when it is true.
     */
    var mHasEdits = false
    /**
     * -1 unless the Intent gives an id or the lookup in onCreate finds an existing record, whose
     * id then replaces it.
     */
    var recordId = -1
    /**
     * Chooses which comment column is read, written and reported.
     */
    var isPapa: Boolean = false
    /**
     * A value of 1 selects the growth-record wording for the hint and the delete dialog; any other
     * value selects the comment wording.
     */
    var targetType: Int = DEFAULT_VALUE
    /**
     * Used only in analytics bundles.
     */
    var recordMonth = ""

    lateinit var binding: ActivityCareRecordCommentBinding

    override fun onResume() {
        super.onResume()
        // Blocks the main thread until the birth is loaded; it is reloaded on every resume, so
        // later saves use the latest enabled birth.
        runBlocking {
            birthWithChildren = birthRepository.getEnabledBirth()
        }
        // Built from the padded fields, so month "05" and day "03" make the key end in "0503"; the
        // zero-stripped copies in onCreate are locals and do not reach it.
        val yearMonthDay = "$year$month$day"
        MinevelUtil.sendGrowthRecordScreenViewed(targetType, this@CareRecordCommentActivity, "ひとこと日記", yearMonthDay)
        logEventWithDefaults(this, "SV_COMMON", AnalyticsEvents.createRecordBundle("SV_おせわ記録機能_ひとこと日記", birthWithChildren?.birth, targetType, recordMonth, yearMonthDay))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intentの取得
        recordId = intent.getIntExtra("targetRecordId", -1)
        birthId = intent.getIntExtra("targetBirthId", DEFAULT_VALUE)
        childrenId = intent.getIntExtra("targetChildrenId", DEFAULT_VALUE)
        // toString() on a missing extra gives the text "null", which then flows into the query and
        // any saved record.
        year = intent.getStringExtra("targetYear").toString()
        month = intent.getStringExtra("targetMonth").toString()
        day = intent.getStringExtra("targetDay").toString()
        val dayOfWeek = intent.getStringExtra("targetDayOfWeek")
        targetType = intent.getIntExtra("targetType", DEFAULT_VALUE)
        recordMonth = intent.getStringExtra(" recordMonth").toString()
        val mamaPapa = Preferences.of(applicationContext).mamapapa
        // Preference value 2 means papa; any other value selects the mama column.
        isPapa = mamaPapa == 2
        // 日記情報取得
        var existContent: CareRecordMaster? = null
        var isEdited = false
        runBlocking {
            // Finds records of type 10 for this birth, child, date and parent; when several match,
            // only the first is used, and its id becomes the target of later update and delete.
            val contents = careRecordMasterRepository.getExistContents(birthId, childrenId, 10, year, month, day, mamaPapa)
            if (contents.isNotEmpty()) {
                recordId = contents.first().id
                existContent = contents.first()
            }
        }

        // 既存のコメントを表示
        val content = existContent
        // isEdited becomes true only when the current parent's stored comment is non-empty. It
        // decides whether the save button updates after confirmation or inserts a new record.
        if (content != null) {
            if (isPapa) {
                val comment = content.papa_comment ?: ""
                binding.editText.setText(comment)
                if (comment.isNotEmpty()) {
                    isEdited = true
                }
            } else {
                val comment = content.mama_comment ?: ""
                binding.editText.setText(existContent?.mama_comment)
                if (comment.isNotEmpty()) {
                    isEdited = true
                }
            }
        }

        //タイトルの文字数
        binding.textView.text = getString(R.string.text_growth_record_comment_counter, binding.editText.text.length)

        // 日時
        val pattern = Pattern.compile("^0+([0-9]+.*)")
        var m = pattern.matcher(month)
        // These locals shadow the month and day fields, so saving and analytics still use the
        // padded values.
        val month = if (m.matches()) { m.group(1) } else { month }

        m = pattern.matcher(day)
        val day = if (m.matches()) { m.group(1) } else { day }

        binding.textView3.text = getString(R.string.text_growth_record_toolbar_date,
                year, month, day, dayOfWeek)

        // ひとことコメントの入力変更を検知
        binding.editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The listener is attached after the stored comment is loaded with setText, so loading
            // does not set mHasEdits. Any later change, even one that restores the original text,
            // does.
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, so clearing the text disables saving again.
                updateSaveButtonState()
                // 文字数最新
                binding.textView.text = getString(R.string.text_growth_record_comment_counter, binding.editText.text.length)

                mHasEdits = true
            }
        })

        // プレースホルダ設定
        if (targetType == 1) {
            // The hint is chosen once and does not change while the screen is open.
            binding.editText.hint = getString(R.string.placeholder_record_comment_growth_record)
        } else {
            binding.editText.hint = getString(R.string.placeholder_record_comment_growth_comment)
        }
        // Needed here because the watcher fires only on later edits; without it the button would
        // keep its layout default for the loaded text.
        updateSaveButtonState()

        // 登録ボタン押下論理
        binding.button2.setOnClickListener {

            // isEdited is fixed in onCreate. On the update path the user confirms first, then
            // onPositiveClick("register") writes into recordId; otherwise save() inserts a new row
            // at once.
            if (isEdited) {
                // 更新確認画面
                val context = this@CareRecordCommentActivity
                AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.alert_msg_growth_record))
                        .setPositiveButton(context.getString(R.string.button_yes)) { _, _ -> onPositiveClick("register") }
                        .setNegativeButton(context.getString(R.string.button_no)) { _, _ -> }
                        .setCancelable(false)
                        .create()
                        .apply {
                            window?.attributes?.gravity = Gravity.BOTTOM // 下に表示
                            show()
                        }
            } else {
                // 新規登録
                save()
            }
        }

        // キャンセルボタンのクリック
        binding.button.setOnClickListener { onBackPressed() }

        // コメントが入っていない場合、消せるテキストをグレーにする
        if (binding.editText.text.length > 0) {
            // Set only once, from the text loaded at creation. The watcher does not touch it, so
            // the link stays enabled after the text is cleared and stays disabled after text is
            // typed.
            binding.textView2.isEnabled = true
            binding.textView2.setTextColor(getColor(R.color.ms_pink))
        } else {
            binding.textView2.isEnabled = false
            binding.textView2.setTextColor(getColor(R.color.ms_light_gray))
        }
        // コメント削除論理
        binding.textView2.paintFlags = binding.textView2.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Both branches differ only in the title. Confirming calls onPositiveClick("delete"),
        // which deletes by the current recordId.
        binding.textView2.setOnClickListener {
            val context = this@CareRecordCommentActivity
            if (targetType == 1) {
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.alert_msg_date_clear_fixed_about_growth_record))
                    .setPositiveButton(context.getString(R.string.button_ok)) { _, _ -> onPositiveClick("delete") }
                    .setNegativeButton(context.getString(R.string.button_cancel)) { _, _ -> }
                    .setCancelable(false)
                    .create()
                    .apply {
                        window?.attributes?.gravity = Gravity.BOTTOM // 下に表示
                        show()
                    }
            } else {
                AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.alert_msg_date_clear_fixed_about_comment))
                    .setPositiveButton(context.getString(R.string.button_ok)) { _, _ -> onPositiveClick("delete") }
                    .setNegativeButton(context.getString(R.string.button_cancel)) { _, _ -> }
                    .setCancelable(false)
                    .create()
                    .apply {
                        window?.attributes?.gravity = Gravity.BOTTOM // 下に表示
                        show()
                    }
            }
        }
    }
    /**
     * Enables the save button only for non-empty text, so an empty comment cannot be submitted.
     */
    private fun updateSaveButtonState() {
        if (binding.editText.text.length > 0) {
            binding.button2.isEnabled = true
            binding.button2.setTextColor(getColor(R.color.black))
        } else {
            binding.button2.isEnabled = false
            binding.button2.setTextColor(getColor(R.color.ms_gray))
        }
    }

    /**
     * On a touch-down outside the focused EditText (compared in raw screen coordinates), it clears
     * focus and hides the keyboard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (MotionEvent.ACTION_DOWN == ev.action) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                    // Returning false without calling super drops this touch. A tap outside the
                    // field then only closes the keyboard, and the tapped view never receives it.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button follows the same rule as onBackPressed.
            android.R.id.home -> {
                // 編集中の場合は、確認ダイアログを表示する
                if (mHasEdits) {
                    AlertDialog.Builder(this@CareRecordCommentActivity)
                        .setTitle(getString(R.string.alert_msg_growth_record))
                        .setPositiveButton(getString(R.string.button_yes)) { _, _ -> finish() }
                        .setNegativeButton(getString(R.string.button_no)) { _, _ -> }
                        .setCancelable(false)
                        .create()
                        .apply {
                            window?.attributes?.gravity = Gravity.BOTTOM // 下に表示
                            show()
                        }
                } else {
                    // 編集してない場合は、確認なく戻る
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Also reached from the cancel button. Answering yes finishes without saving, and answering no
     * keeps the screen open.
     */
    override fun onBackPressed() {
        if (mHasEdits) {
            // 編集中の場合は、確認ダイアログを表示する
            AlertDialog.Builder(this@CareRecordCommentActivity)
                .setTitle(getString(R.string.alert_msg_growth_record))
                .setPositiveButton(getString(R.string.button_yes)) { _, _ -> finish() }
                .setNegativeButton(getString(R.string.button_no)) { _, _ -> }
                .setCancelable(false)
                .create()
                .apply {
                    window?.attributes?.gravity = Gravity.BOTTOM // 下に表示
                    show()
                }
        } else {
            // 編集中でない場合、確認なく戻る
            finish()
        }
    }

    /**
     * Updates the existing record. The master is built from recordId, birthId and childrenId with
     * only the current parent's comment set, then handed with the birth to updateCareRecordMaster
     * before the completion events are sent.
     */
    fun registerRecord() {
        //共通項目を入力
        runBlocking {
            val master = CareRecordMaster(recordId, birthId, childrenId)
            if (isPapa) {
                master.papa_comment = binding.editText.text.toString()
            } else {
                master.mama_comment = binding.editText.text.toString()
            }
            updateCareRecordMaster(birthWithChildren, master)
        }
        // MinevelUtilに登録完了を連携
        val eventName = if (isPapa) "おせわ記録情報_パパコメント_登録完了" else "おせわ記録情報_ママコメント_登録完了"

        // The same padded date key as in onResume.
        val yearMonthDay = "$year$month$day"
        MinevelUtil.sendCareRecordRegisterTapped(targetType, this@CareRecordCommentActivity, eventName, yearMonthDay)
        // 追加ボタンタップの情報連携
        val tapEventName: String = if (isPapa) "Tap_おせわ記録機能_ひとこと日記_パパコメント_登録完了" else "Tap_おせわ記録機能_ひとこと日記_ママコメント_登録完了"
        var commentSubString: CharSequence = binding.editText.text
        // At most the first 100 characters are logged, so a 150-character comment is sent as
        // characters 0 to 99.
        if (binding.editText.length() > 100) {
            commentSubString = binding.editText.text.subSequence(0,100).toString()
        }
        logEventWithDefaults(this as Context, "Tap_COMMON", AnalyticsEvents.createCommentBundle(targetType, tapEventName, recordMonth, yearMonthDay, commentSubString.toString(), birthWithChildren?.birth))

        finish()
    }

    /**
     * Dispatches confirmed dialogs by tag: "register" updates and finishes, "delete" removes the
     * record and finishes, and "connection" only finishes. Any other tag or null does nothing.
     */
    override fun onPositiveClick(tag: String?) {
        when(tag) {
            "register" -> {
                registerRecord()
            }
            "connection" -> {
                finish()
            }
            "delete" -> {
                // Runs synchronously, so the record is deleted before finish() is called.
                runBlocking {
                    deleteCareRecordMaster(birthWithChildren, recordId)
                }
                finish()
            }
        }
    }

    override fun onNegativeClick(tag: String?) = Unit

    /**
     * Coroutines launched on this activity run in the MainScope; the runBlocking calls in this
     * class do not use it.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * おせわ記録を保存します
     */
    fun save() {
        runBlocking {
            val master: CareRecordMaster
            // Inserts a new row with id 0, record type 10 (the type onCreate queries) and the
            // padded date fields. Only the current parent's comment is set.
            if (isPapa) {
                master = CareRecordMaster(id = 0, births_id = birthId, children_id = childrenId, record_type = 10,
                    record_year = year, record_month = month, record_day = day, papa_comment = binding.editText.text.toString())
            } else {
                master = CareRecordMaster(id = 0, births_id = birthId, children_id = childrenId, record_type = 10,
                    record_year = year, record_month = month, record_day = day, mama_comment = binding.editText.text.toString())
            }

            // Unlike registerRecord, this path sends no completion analytics before finishing.
            addCareRecordMaster(birthWithChildren, master)
        }
        finish()
    }

    override fun onDestroy() {
        // Cancels the MainScope job through coroutineContext before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Fallback for missing integer extras: birthId, childrenId and targetType become 0.
         */
        const val DEFAULT_VALUE = 0
        const val classFlag = 0
    }
}
