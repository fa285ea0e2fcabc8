/*
 * Lets the user report another user. The user picks a reason from a radio group, may type a
 * comment, and taps submit, which launches ViolationUserReportSubmitProgress on the activity's
 * main-thread scope. Fields such as targetUserId, reasonIndex, binding and isReporting are
 * internal, so the listener and send classes read and write them directly. Leaving by back or the
 * up arrow asks for confirmation once the comment has been edited, and the completion dialog's
 * positive button closes the screen. The scope is cancelled in onDestroy, which stops a report
 * still in flight.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityViolationUserReportBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ViolationUserReportActivity : BaseActivity(), CoroutineScope, DialogListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Coroutines launched here run in scope, a MainScope, so sendReport starts on the main thread
     * and is tied to the activity's lifetime.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()


    internal val api: Api by inject()


    /**
     * Set in onCreate from the targetUserId extra, falling back to an empty string when the extra
     * is absent.
     */
    internal lateinit var targetUserId: String
    /**
     * Becomes true on the first text change of the comment and is never reset; once true, back
     * navigation shows the confirm dialog.
     */
    private var hasEdited: Boolean = false
    /**
     * Reason number sent to the API; it starts at 1 to match radioButton2, which onCreate checks.
     */
    internal var reasonIndex = 1

    internal lateinit var binding: ActivityViolationUserReportBinding

    // 送信処理中フラグ
    internal var isReporting = false

    // 画面外タッチでキーボードを非表示にする
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only a press that starts outside the focused EditText's on-screen bounds clears focus
        // and hides the keyboard.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val rect = Rect()
                v.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    // Returning false without calling super keeps that press from reaching the
                    // views under it, so the tap only dismisses the keyboard.
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        if (hasEdited) {
            // The dialog is non-cancelable, so the user must choose: Yes finishes through
            // ViolationUserReportFinishListener, and No only closes the dialog.
            val closeDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.confirmationConfirmExitReportEdited))
                .setPositiveButton(
                    getString(R.string.endConfirmYes),
                    ViolationUserReportFinishListener(this)
                )
                .setNegativeButton(
                    getString(R.string.endConfirmNo)
                ) { _, _ -> }
                .setCancelable(false)
                .create()
            // The window's gravity is set before show so the dialog appears at the bottom.
            closeDialog.window?.attributes?.gravity = Gravity.BOTTOM
            closeDialog.show()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViolationUserReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(getString(R.string.violationUserReportTitle))
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu_back)
        }

        targetUserId = intent.getStringExtra("targetUserId") ?: ""

        // 編集時は確認画面
        binding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                hasEdited = true
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The button is checked before the listener is attached, so this default does not go
        // through ReportReasonCheckListener.
        binding.reasonGroup.check(R.id.radioButton2)
        binding.reasonGroup.setOnCheckedChangeListener(ReportReasonCheckListener(this))

        // 送信中は再送信しない
        binding.submitButton.setOnClickListener {
            if (isReporting) return@setOnClickListener
            isReporting = true
            // Preferences are fetched on the main thread before the launch and handed down the
            // send chain.
            val preferences = Preferences.of(this)
            launch {
                sendReport(preferences)
            }
        }
    }

    suspend fun sendReport(preferences: Preferences) =
        ViolationUserReportSubmitProgress(this@ViolationUserReportActivity, preferences).run()

    override fun onDestroy() {
        // Cancelling here aborts a send that is still waiting on the API.
        scope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow follows the same confirm-or-finish rule as onBackPressed and is
        // consumed by returning true.
        if (item.itemId == android.R.id.home) {
            if (hasEdited) {
                val closeDialog = AlertDialog.Builder(this)
                    .setTitle(getString(R.string.confirmationConfirmExitReportEdited))
                    .setPositiveButton(
                        getString(R.string.endConfirmYes),
                        ViolationUserReportFinishListener(this)
                    )
                    .setNegativeButton(
                        getString(R.string.endConfirmNo)
                    ) { _, _ -> }
                    .setCancelable(false)
                    .create()
                closeDialog.window?.attributes?.gravity = Gravity.BOTTOM
                closeDialog.show()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults("SV_ルーム_ユーザ通報")
    }

    class ViolationUserReportFinishListener(
        private val activity: ViolationUserReportActivity
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            activity.finish()
        }
    }

    class ReportReasonCheckListener(
        private val activity: ViolationUserReportActivity
    ) : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(radioGroup: RadioGroup, Id: Int) {
            val rb = radioGroup.findViewById(Id) as RadioButton
            // Maps radioButton2 through radioButton5 onto 1 through 4; any other id leaves
            // reasonIndex unchanged.
            when (rb.id) {
                R.id.radioButton2 -> {
                    activity.reasonIndex = 1
                }

                R.id.radioButton3 -> {
                    activity.reasonIndex = 2
                }

                R.id.radioButton4 -> {
                    activity.reasonIndex = 3
                }

                R.id.radioButton5 -> {
                    activity.reasonIndex = 4
                }
            }
        }
    }

    override fun onPositiveClick(tag: String?) {
        // Only the dialog tagged connection, which ViolationUserReportSend shows after a
        // successful report, closes the screen.
        if (tag == "connection") {
            finish()
        }
    }

    override fun onNegativeClick(tag: String?) {
        // 処理なし
    }
}
