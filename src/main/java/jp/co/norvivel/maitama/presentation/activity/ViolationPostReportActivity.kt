/*
 * A screen for reporting a post. onCreate reads the room and target post and theme IDs from the
 * intent, records any edit to the comment field and tracks the chosen reason. The submit button
 * starts sendReport on the activity's main-thread coroutine scope. sendReport calls the API, logs
 * an analytics event, and shows a thanks dialog; tapping its positive button ends the activity.
 * The textChanged flag decides whether back and the toolbar close button first ask the user to
 * confirm, and isReporting blocks a second submit while one is running.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityViolationPostReportBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 不適切な投稿の通報画面
 */
class ViolationPostReportActivity : BaseActivity(), CoroutineScope, DialogListener {

    /**
     * コルーチンで利用されるスコープ
     */
    override val coroutineContext = MainScope().coroutineContext

    /**
     * Injected by Koin and resolved lazily on first use inside sendReport.
     */
    private val api: Api by inject()

    lateinit var binding: ActivityViolationPostReportBinding

    /**
     * Expected in year-then-month form such as "20235"; stays empty when the intent has no
     * "roomInfo" extra.
     */
    var roomInfo = ""

    var targetPostId = DEFAULT_VALUE

    /**
     * Zero (also the default when the extra is missing) sends a plain post report; any other value
     * sends a theme post report.
     */
    var targetThemeId = DEFAULT_VALUE

    /**
     * The 1-based position of the checked radio button in reasonGroup. For example, checking the
     * third child gives index 2 + 1 = 3.
     */
    var reasonCode = 1

    /**
     * Becomes true on any edit, even one that restores the original text, and is never reset.
     */
    var textChanged = false

    /**
     * Set before the coroutine starts and cleared after showProgress returns, so repeated taps
     * during a request are ignored.
     */
    var isReporting = false

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * ソフトキーボードを非表示にするリスナー
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A press outside the focused EditText's on-screen bounds clears focus and hides the
        // keyboard. Returning false stops that same tap from reaching the view underneath.
        if (event.action == MotionEvent.ACTION_DOWN) {
            (currentFocus as? EditText)?.let {
                val rect = Rect()
                it.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    it.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it.windowToken, 0)
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * 戻るボタン押下時のリスナー（変更有の場合は確認ダイアログを表示する）
     */
    override fun onBackPressed() {

        if (textChanged) {

            // The dialog cannot be cancelled, so the user must choose. The positive button closes
            // the screen; the negative button only dismisses the dialog.
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.violation_post_report_confirm_message))
                .setPositiveButton(
                    getString(R.string.button_complete)
                ) { _, _ -> finish() }
                .setNegativeButton(getString(R.string.button_cancel)) { _, _ -> }
                .setCancelable(false)
                .create()

            // The dialog is moved to the bottom of the window before it is shown.
            dialog.window?.attributes
                ?.gravity = Gravity.BOTTOM
            dialog.show()
        } else {
            finish()
        }
    }

    /**
     * 画面の初期化
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityViolationPostReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            title = getString(R.string.button_violation_post_report)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.selector_app_bar_close)
        }

        // Missing extras fall back to "" and DEFAULT_VALUE.
        roomInfo = intent.getStringExtra("roomInfo") ?: ""
        targetPostId = intent.getIntExtra("targetPostId", DEFAULT_VALUE)
        targetThemeId = intent.getIntExtra("targetThemeId", DEFAULT_VALUE)
        intent.getStringExtra("targetUserId")

        // コメント欄の変更を監視する
        binding.commentEditText.addTextChangedListener(
            object : TextWatcher {
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Do nothing.
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                    // Do nothing.
                }

                override fun afterTextChanged(s: Editable?) {
                    textChanged = true
                }
            }
        )

        // 初期状態で通報理由にチェックを入れる
        binding.reasonGroup.check(R.id.reasonRadioButton2)

        // The listener is set after the initial check, so it runs only on later changes by the
        // user.
        binding.reasonGroup.setOnCheckedChangeListener { group, checkedId ->
            reasonCode = group.indexOfChild(group.findViewById(checkedId)) + 1
        }

        binding.submitButton.setOnClickListener {
            // The click handler runs on the main thread, so checking and setting the flag here
            // cannot interleave between taps.
            if (isReporting) return@setOnClickListener
            isReporting = true
            launch {
                sendReport()
            }
        }
    }

    /**
     * 通報内容の送信
     */
    suspend fun sendReport() =
        showProgress {
            // Reads the comment text at send time. An empty comment is sent as is.
            try {
                val comment = binding.commentEditText.text.toString()
                if (0 == targetThemeId) {
                    api.setBadReport(targetPostId, reasonCode, comment)
                } else {
                    api.setThemeBadReport(targetPostId, reasonCode, comment)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling the scope in onDestroy is not shown
                // as a connection error.
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
                showConnectionError()
                // After a failure, the method skips analytics and the thanks dialog; the trailing
                // also block still clears isReporting.
                return@showProgress
            }

            // テーマIDに応じたラベル名を取得する
            val roomTheme = RoomThemeUtil.getRoomDescription(
                applicationContext,
                roomNo = targetThemeId
            )

            MinevelUtil.sendAppsUserInfoForContext(this)

            // Converts roomInfo to a six-digit month: "20235" parses as May 2023 and is formatted
            // as "202305". An unparseable or empty value gives "".
            val room = try {
                val parser = SimpleDateFormat("yyyyM", Locale.US)
                parser.parse(roomInfo)?.let {
                    DateFormat.format("yyyyMM", it).toString()
                } ?: ""
            } catch (e: ParseException) {
                ""
            }
            val postId = targetPostId.toString()
            // The analytics event uses a 0-based reason, so code 3 is logged as "2".
            val reason = (reasonCode - 1).toString()

            logEventWithDefaults(
                "Tap_ルーム_投稿通報_送信",
                bundleOf(
                    "room" to room,
                    "room_theme" to roomTheme,
                    "post_id" to postId,
                    "reason" to reason
                )
            )

            // The "connection" tag sends the positive tap to onPositiveClick, which closes the
            // screen.
            showDialog(
                getString(R.string.title_thanks),
                "connection",
                getString(R.string.violation_post_report_complete_message)
            )
        }.also {
            // Runs when showProgress returns normally, whether the send succeeded or returned
            // early.
            isReporting = false
        }

    override fun onDestroy() {
        // Cancels any report still in flight before the activity goes away.
        cancel()
        super.onDestroy()
    }

    /**
     * ツールバー押下のリスナー（変更有の場合は確認ダイアログを表示する）
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                // Applies the same confirmation rule as onBackPressed.
                if (textChanged) {

                    val dialog = AlertDialog.Builder(this)
                        .setTitle(getString(R.string.violation_post_report_confirm_message))
                        .setPositiveButton(
                            getString(R.string.button_complete)
                        ) { _, _ -> finish() }
                        .setNegativeButton(getString(R.string.button_cancel)) { _, _ -> }
                        .setCancelable(false)
                        .create()

                    dialog.window?.attributes
                        ?.gravity = Gravity.BOTTOM
                    dialog.show()
                } else {
                    finish()
                }

                // Returning true marks the home/up action as handled, so the default up navigation
                // does not run.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs a screen-view event every time the screen resumes, not just the first time.
        logEventWithDefaults(
            "SV_ルーム_投稿通報"
        )
    }

    /**
     * Only the completion dialog's tag is handled; other tags are ignored.
     */
    override fun onPositiveClick(tag: String?) {
        when (tag) {
            "connection" -> {
                finish()
            }
        }
    }

    /**
     * Negative buttons need no action on this screen.
     */
    override fun onNegativeClick(tag: String?) {
    }
}
