/*
 * A screen for one baby's name: it edits the name, switches it on or off and can delete it.
 * onCreate reads the intent extras, loads the Child row synchronously, fills the toolbar and the
 * text field, and attaches the toggle, delete and action listeners. A confirmed delete comes back
 * through onPositiveClick with action "delete". That path checks the share records off the main
 * thread, revokes a share through the API when one is active, and then deleteChild removes the
 * child and returns a DELETE result. All coroutines run in a MainScope that onDestroy cancels.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.database.entity.Child
import jp.co.norvivel.maitama.databinding.ActivityBabyNameSettingBinding
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.util.InputLengthFilter
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

class BabyNameSettingActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {

    /**
     * Delegating to the MainScope makes launch start on the main thread and ties every job to that
     * scope's cancellation.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val coroutineScope = MainScope()

    /**
     * Stays null when the caller sent no "index" extra, and then the delete result carries no
     * index either.
     */
    internal var selectedIndex: Int? = null
    private var child: Child? = null
    /**
     * Taken from the "birth_id" extra, or 0 when it is missing; it keys the existence queries and
     * the care-record deletions.
     */
    private var birthId = 0

    internal lateinit var binding: ActivityBabyNameSettingBinding

    override fun onDestroy() {
        // Cancelling before super stops a running delete coroutine, so it cannot reach finish on a
        // destroyed screen.
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // 計測イベント送信
        logEventWithDefaults("SV_メニュー_赤ちゃんの名前")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBabyNameSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // intentデータ取得
        selectedIndex = intent.getSerializableExtra("index") as Int?
        val childId = intent.getSerializableExtra("child_id") as Long?
        val name = intent.getStringExtra("name")
        // A missing "enabled" extra counts as on, and a missing "can_disable" extra counts as not
        // allowed.
        val enabled = intent.getBooleanExtra("enabled", true)
        val canDisable = intent.getBooleanExtra("can_disable", false)
        birthId = intent.getIntExtra("birth_id", 0)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = name ?: DEFAULT_BABY_NAME
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_left_arrow)
        }

        // 赤ちゃん情報をDBから取り出す
        if (childId != null) {
            // Blocks the main thread until the row loads. Without a "child_id" extra, child stays
            // null and the later deletes of the child row are skipped.
            runBlocking {
                child = birthRepository.childDao.getChild(childId)
            }
        }

        // 名前入力時の文字数制限
        val filter = InputLengthFilter()
        binding.editText.filters = arrayOf(filter)
        if (name != null) {
            binding.editText.setText(name)
        }

        // ON/OFF設定
        binding.radioButton2.setOnCheckedChangeListener(BabyNameSettingToggleListener(this, 1))
        binding.radioButton.setOnCheckedChangeListener(BabyNameSettingToggleListener(this, 0))

        // For example, canDisable=false with enabled=true hides the toggle and the delete link,
        // while enabled=false always shows them.
        val visible = canDisable || !enabled
        binding.linearLayout.visibility = if (visible) View.VISIBLE else View.GONE
        // These are set after the listeners are attached, so a checked-state change here fires the
        // listeners as well.
        binding.radioButton2.isChecked = enabled
        binding.radioButton.isChecked = !enabled

        // 削除リンクの表示設定
        binding.textView.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            visibility = if (visible) View.VISIBLE else View.GONE
        }
        binding.frameLayout.setOnClickListener(BabyNameDeleteClickListener(binding.frameLayout, canDisable, enabled, this))

        // アクションをタップした時
        binding.button.setOnClickListener(ActionClickListener(BTN_ACTION, this, name))
    }

    override fun onPositiveClick(action: String?) {
        when (action) {
            "delete" -> {
                launch {
                    val shouldDelete = withContext(Dispatchers.IO) {
                        val careRecords = careRecordMasterRepository.dao.getExistContents(birthId)
                        val shareRecords = careRecordShareMasterRepository.dao.getExistContents(birthId)
                        var shareRecord : CareRecordShareMaster? = null
                        if (!shareRecords.isNullOrEmpty()) {
                            shareRecord = shareRecords.first()
                            val shareMode = shareRecord.share_mode
                            // A null or nonzero share_mode counts as shared; a mode of 0 skips the
                            // revoke and goes straight to deletion.
                            if (shareMode == null || shareMode != 0) {
                                // 共有の解除APIを呼び出す
                                if (shareRecord.care_record_id.isNullOrBlank()) {
                                    // Returning false also skips deleteChild, so the
                                    // child is kept when the share cannot be revoked.
                                    return@withContext false
                                }
                                // A missing owner id becomes 0, and the check below then aborts
                                // the delete.
                                val userId = shareRecord.share_owner_id?.toInt() ?: 0
                                if (userId <= 0) {
                                    return@withContext false
                                }
                                val result = runCatching {
                                    api.setShareRevoke(shareRecord.care_record_id!!, userId)
                                }
                                result.onFailure {
                                    // Cancellation is rethrown, so closing the screen is not
                                    // reported as a connection error.
                                    if (it is CancellationException) throw it
                                    Timber.e(it)
                                    // The error is shown on the main thread because this block
                                    // runs on the IO dispatcher.
                                    withContext(Dispatchers.Main) {
                                        this@BabyNameSettingActivity.showConnectionError()
                                    }
                                    return@withContext false
                                }
                                // Local care records are cleared only after the revoke call has
                                // succeeded.
                                child?.let { careRecordMasterRepository.dao.delete(birthId, it.id.toInt()) }
                                revokeShare(careRecords, shareRecord.id, birthId)
                            }
                        }

                        // Reached when there are no share records, when share_mode is 0, or when
                        // the revoke succeeded.
                        true
                    }
                    // 赤ちゃん情報を削除
                    if (shouldDelete) {
                        deleteChild()
                    }
                }
            }
        }
    }

    private fun deleteChild() {
        // Runs on the main thread, since it is called from the coroutine started by launch once
        // withContext has returned.
        runBlocking {
            child?.let { birthRepository.childDao.deleteChild(it) }
            val intent = Intent().apply {
                putExtra("type", DELETE)
                selectedIndex?.let { putExtra("index", it) }
            }
            // The caller receives type DELETE (2) and, when known, the index of the deleted entry.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onNegativeClick(action: String?) {
        // nop
    }

    fun setTextColorForState(toggleButton: TextView, state: Boolean) {
        // ON or OFF のbooleanを渡して色を変えるメソッド
        val color = if (state) R.color.aggro_tab_text_color else R.color.aggro_tab_text_non_color
        // getColor turns the colour resource id into an ARGB value for the text.
        toggleButton.setTextColor(getColor(color))
    }

    companion object {
        // 戻り値の種別
        const val DELETE = 2
        const val BTN_ACTION = 17
        // 初期値
        const val DEFAULT_BABY_NAME = "あかちゃん"

        private const val DEFAULT_INDEX = 0
    }

}
