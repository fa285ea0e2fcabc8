/*
 * Lets the user write, save or clear one parent's comment on a single growth record, chosen by the
 * record id passed in the intent. onCreate loads the enabled birth and that record synchronously,
 * then fills the editor with the papa or mama comment according to the stored preference. It also
 * builds the month or age title and logs the screen view. A text watcher keeps the character
 * count, the save button state and the unsaved-changes flag current, and leaving the screen asks
 * for confirmation only once that flag is set. Save and delete both go through onPositiveClick,
 * which writes the comment through the repository and then finishes.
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

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.GrowthRecordMaster
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.databinding.ActivityRecordCommentBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.GrowthRecordMasterRepository
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject

/**
 * The DialogListener side is used by this activity's own buttons too: onPositiveClick dispatches
 * on a string key.
 */
class RecordCommentActivity : BaseActivity(), CoroutineScope, DialogListener {

    private val coroutineScope = MainScope()
    /**
     * The exposed context is the MainScope's, so coroutines launched on this activity run on the
     * main dispatcher and are cancelled together in onDestroy.
     */
    override val coroutineContext: CoroutineContext get() = coroutineScope.coroutineContext

    /**
     * Koin's `by inject` resolves lazily on first access, which here happens inside onCreate's
     * runBlocking.
     */
    private val birthRepository by inject<BirthRepository>()
    private val growthRecordMasterRepository by inject<GrowthRecordMasterRepository>()

    internal lateinit var binding: ActivityRecordCommentBinding

    /**
     * Intent-supplied record identity; each value stays 0 when its extra is absent.
     */
    private var targetRecordId: Int = DEFAULT_VALUE
    internal var targetRecordType: Int = DEFAULT_VALUE
    internal var targetMonth: Int = DEFAULT_VALUE

    /**
     * Decides which of the two comment columns is read and written throughout the screen.
     */
    private var isPapa: Boolean = false

    /**
     * Stays null when there is no enabled birth, and then 0 is used as the births id in both the
     * query and the updates.
     */
    internal var birthWithChildren: BirthWithChildren? = null

    /**
     * Becomes true on the first edit after the watcher is attached and is never reset; it alone
     * decides whether leaving asks for confirmation.
     */
    private var hasChanges: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecordCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // タイトル
        supportActionBar?.title = getString(R.string.comment_titlebar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.back)
        }

        // インテントのパラメータを取得
        targetRecordId = intent.getIntExtra("targetRecordId", DEFAULT_VALUE)
        targetRecordType = intent.getIntExtra("targetRecordType", DEFAULT_VALUE)
        targetMonth = intent.getIntExtra("targetMonth", DEFAULT_VALUE)

        // 設定情報からパパかママかを判定
        val appPrefs = Preferences.of(applicationContext)
        // A mamapapa value of 2 selects the papa side; any other value selects mama.
        isPapa = appPrefs.mamapapa == 2

        // 更新する際の対象
        var contents: GrowthRecordMaster? = null
        var hasComment = false

        // 出産情報
        runBlocking {
            // runBlocking holds the main thread until both reads return, so the editor can be
            // filled before the rest of onCreate runs.
            birthWithChildren = birthRepository.getEnabledBirth()
            // the birth's records, of which this month's (the two-argument query gives every other one)
            val contentList = growthRecordMasterRepository.getExistContents(
                birthWithChildren?.birth?.id?.toInt() ?: DEFAULT_VALUE
            ).filter { it.id == targetRecordId }
            // When no record matches the id, contents stays null and the editor starts empty.
            if (!contentList.isNullOrEmpty()) {
                contents = contentList.first()
            }
        }

        // The stored text is set before the TextWatcher below is added, so loading it neither
        // marks hasChanges nor goes through the watcher.
        contents?.let { content ->
            if (isPapa) {
                // 主語がパパの場合は、パパのコメントを設定
                binding.editComment.setText(content.papa_comment ?: "")
                if ((content.papa_comment ?: "").isNotEmpty()) {
                    hasComment = true
                }
            } else {
                // 主語がママの場合は、ママのコメントを設定
                binding.editComment.setText(contents?.mama_comment)
                if ((content.mama_comment ?: "").isNotEmpty()) {
                    hasComment = true
                }
            }
        }

        // Shows the length of the loaded comment; after this the watcher keeps the count current.
        binding.countText.text =
            getString(R.string.comment_max_count_format, binding.editComment.text.length)

        // 共通のタイトルを設定
        // 月齢・期間表記にするため変換
        if (targetRecordType == 0) {
            // 妊娠期間
            binding.titleText.text = getString(
                R.string.pregnancy_record_title_format,
                targetMonth
            )
        } else {
            // Record type 0 shows a pregnancy month, and any other type uses age formats; for
            // example targetMonth 15 gives year 1 and mon 3, while 11 is shown as month age 11.
            if (targetMonth >= 12) {
                // 12か月以上の時年齢にする
                val year = targetMonth / 12
                val mon = targetMonth % 12
                binding.titleText.text = getString(R.string.age_record_format, year, mon)
            } else {
                // 12か月未満の時は月齢
                binding.titleText.text = getString(R.string.mon_age_record_format, targetMonth)
            }
        }

        // スクリーン遷移のアナリティクス
        MinevelUtil.sendGrowthRecordMonthScreenViewed(
            this,
            "コメント入力",
            targetRecordType,
            targetMonth
        )

        // 分析イベント
        logEventWithDefaults(
            this,
            "SV_記録機能",
            AnalyticsEvents.createScreenBundle(
                "コメント入力",
                birthWithChildren?.birth,
                targetRecordType,
                targetMonth
            )
        )


        if (isPapa) {
            binding.iconImage.setImageResource(R.drawable.record_papa)
        } else {
            binding.iconImage.setImageResource(R.drawable.record_mama)
        }

        // EditText入力時、文字数のカウントとコメントに変更があるか判別する
        binding.editComment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {}

            override fun beforeTextChanged(
                p0: CharSequence?, p1: Int, p2: Int, p3: Int
            ) {}

            // Runs after every edit, including clearing all text, so an emptied editor still
            // counts as a change and disables save.
            override fun afterTextChanged(p0: Editable?) {
                // 保存ボタン活性化向の判定
                updateSaveButton()
                // タイトル横の文字数を更新
                binding.countText.text = getString(
                    R.string.comment_max_count_format,
                    binding.editComment.text.length
                )
                // コメントの変更をチェック
                hasChanges = true
            }
        })
        // 保存ボタン活性化向の判定
        updateSaveButton()
        // 保存ボタンが押下された時の処理
        binding.saveButton.setOnClickListener {
            // The save button is enabled only while the editor has text, so a save from here
            // writes a non-empty comment.
            onPositiveClick("register")
        }

        // コメント削除ボタンの有効化判定処理
        var enableBtn = false
        // The delete link's enabled state is decided once from the loaded text and is not updated
        // by later edits.
        if (binding.editComment.text.length > DEFAULT_VALUE) {
            enableBtn = true
        }
        binding.deleteText.isEnabled = enableBtn
        // 下線を表示
        binding.deleteText.paintFlags = binding.deleteText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // コメント削除ボタンが押下された時の処理
        binding.deleteText.setOnClickListener {
            onPositiveClick("delete")
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope's job before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    // 画面バックキー処理
    override fun onBackPressed() {
        // With unsaved edits the positive button finishes without saving and the negative one only
        // closes the dialog; setCancelable(false) means back or an outside tap cannot dismiss it.
        if (hasChanges) {
            val alertDialog = AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.AA_2_11_1_01))
                setPositiveButton(getString(R.string.AA_2_11_1_03)) { _, _ ->
                    finish()
                }
                setNegativeButton(getString(R.string.common_03)) { _, _ -> }
                setCancelable(false)
            }.create()
            // 表示位置の設定
            alertDialog.window?.run {
                // Places the confirmation dialog at the bottom of the screen.
                attributes?.gravity = Gravity.BOTTOM
            }
            alertDialog.show()
        } else {
            finish()
        }
    }

    // ツールバー押下時処理
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow follows the same confirm-or-finish rule as the back key and reports
        // the event as handled; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            if (hasChanges) {
                val alertDialog = AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.AA_2_11_1_01))
                    setPositiveButton(getString(R.string.AA_2_11_1_03)) { _, _ ->
                        finish()
                    }
                    setNegativeButton(getString(R.string.common_03)) { _, _ -> }
                    setCancelable(false)
                }.create()
                // 表示位置の設定
                alertDialog.window?.run {
                    attributes?.gravity = Gravity.BOTTOM
                }
                alertDialog.show()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Enables save and uses the active colour only when the editor holds at least one character;
     * otherwise it is disabled and greyed.
     */
    private fun updateSaveButton() {
        if (binding.editComment.text.length > DEFAULT_VALUE ){
            binding.saveButton.isEnabled = true
            binding.saveButton.setTextColor(getColor(R.color.clr_4EB3AD))
        } else {
            binding.saveButton.isEnabled = false
            binding.saveButton.setTextColor(getColor(R.color.deactivated))
        }
    }

    /**
     * "register" writes the editor text, "delete" writes an empty string and "connection" only
     * closes; a null or other key does nothing. The first two build a GrowthRecordMaster just to
     * carry id, births id and comment into the side-specific update call, and block until it
     * returns before finishing.
     */
    override fun onPositiveClick(function: String?) {
        when (function) {
            "register" -> {
                runBlocking {
                    if (isPapa) {
                        val params = GrowthRecordMaster(
                            targetRecordId,
                            birthWithChildren?.birth?.id?.toInt()
                                ?: DEFAULT_VALUE,
                            papa_comment = binding.editComment.text.toString()

                        )
                        // パパのコメント登録
                        growthRecordMasterRepository.papaCommentUpdate(params.id, params.births_id, params.papa_comment)
                    } else {
                        val params = GrowthRecordMaster(
                            targetRecordId,
                            birthWithChildren?.birth?.id?.toInt()
                                ?: DEFAULT_VALUE,
                            mama_comment = binding.editComment.text.toString()

                        )
                        // ママのコメント登録
                        growthRecordMasterRepository.mamaCommentUpdate(params.id, params.births_id, params.mama_comment)
                    }
                }
                finish()
            }
            "delete" -> {
                // 成長の記録のコメント削除
                runBlocking {
                    // The update call receives only the current side's comment, set to an empty
                    // string.
                    if (isPapa) {
                        val params = GrowthRecordMaster(
                            targetRecordId,
                            birthWithChildren?.birth?.id?.toInt() ?: DEFAULT_VALUE,
                            papa_comment = ""
                        )
                        // パパのコメント登録
                        growthRecordMasterRepository.papaCommentUpdate(params.id, params.births_id, params.papa_comment)
                    } else {
                        val params = GrowthRecordMaster(
                            targetRecordId,
                            birthWithChildren?.birth?.id?.toInt() ?: DEFAULT_VALUE,
                            mama_comment = ""
                        )
                        // ママのコメント登録
                        growthRecordMasterRepository.mamaCommentUpdate(params.id, params.births_id, params.mama_comment)
                    }
                }
                finish()

            }
            "connection" -> {
                finish()
            }
        }
    }

    /**
     * No action is taken for the negative choice.
     */
    override fun onNegativeClick(function: String?) {

    }

    /**
     * Checks touches at the activity level so a tap outside the focused EditText dismisses the
     * keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                view.getGlobalVisibleRect(outRect)
                // タッチしたx, yが view のエリア内に含まれているか否かを判定
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    // view のエリア外だったらフォーカスをクリアし、キーボードを閉じる。
                    view.clearFocus()
                    val inputManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
                    // Returning false without calling super keeps this tap from reaching any view,
                    // so it only closes the keyboard.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 定数
     */
    companion object {
        // デフォルト値
        const val DEFAULT_VALUE = 0
    }
}
