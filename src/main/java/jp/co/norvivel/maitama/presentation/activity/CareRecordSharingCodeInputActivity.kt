/*
 * Lets the user enter two codes to link the child identified by birthsId to shared care records.
 * Each text field re-checks the submit button on every edit. A click launches submitShareCode on
 * the activity's MainScope, which authenticates the codes with the API and then requests sharing.
 * On success it rewrites the local share master and care records and returns RESULT_OK to the
 * caller. Authentication failures are sorted by exception message into dialogs, and onDestroy
 * cancels the scope so pending work ends with the screen.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import java.text.SimpleDateFormat
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.databinding.ActivityCareRecordSharingCodeInputBinding
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logCareSharing
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class CareRecordSharingCodeInputActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {
    companion object {
        /**
         * Fallback for the "mode" extra when the caller sends none.
         */
        const val defaultMode = 0
    }

    lateinit var binding: ActivityCareRecordSharingCodeInputBinding
    private var mode = defaultMode
    private var birthsId = 0
    private var numOfChildren = 0
    /**
     * MainScope runs launched work on the main thread, so the UI calls inside submitShareCode need
     * no thread switch.
     */
    private val scope = MainScope()
    /**
     * Delegating to scope makes every launch in this activity use MainScope, so cancel() in
     * onDestroy covers all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordSharingCodeInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.care_sharing_code_input_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Read once here. A missing mode becomes defaultMode, and a missing birthsId or
        // numOfChildren becomes 0. All three are passed unchanged to the API and repositories.
        mode = intent.getIntExtra("mode", defaultMode)
        birthsId = intent.getIntExtra("birthsId", 0)
        numOfChildren = intent.getIntExtra("numOfChildren", 0)

        // 連携ボタンの有効化制御
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including deletions, so clearing a field disables the button
            // again.
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }
        })

        // 空欄のうちは連携ボタンを押せない
        updateSubmitButton()

        // カンマ区切りで指定された文字列をハイライト
        val array = getString(R.string.highlight_text_list).split(",")
        // Reads the label's current text, highlights each comma-separated entry in it and writes
        // the result back.
        with (binding.labelText) {
            text = highlightText(text.toString(), array)
        }

        // 登録ボタン押下時
        binding.actionButton.setOnClickListener { v ->
            val nameInput = binding.nameInput.text.toString()
            // Both texts are captured before launch, so edits made during the request have no
            // effect on it. The name field's text goes in as shareCode and the code field's text
            // as birthCode.
            val codeInput = binding.codeInput.text.toString()
            launch {
                submitShareCode(v, nameInput, codeInput)
            }
        }
    }

    /**
     * Enables the button only when both fields hold at least one character. Whitespace counts, so
     * a single space is enough, and the text colour follows the state.
     */
    private fun updateSubmitButton() {
        if (binding.nameInput.text.length > 0 && binding.codeInput.text.length > 0) {
            binding.actionButton.isEnabled = true
            binding.actionButton.setTextColor(getColor(R.color.hokken_blue))
        } else {
            binding.actionButton.isEnabled = false
            binding.actionButton.setTextColor(getColor(R.color.disable_text))
        }
    }

    // ダイアログの決定処理
    override fun onPositiveClick(fragmentTag: String?) { }

    // ダイアログの中止処理
    override fun onNegativeClick(fragmentTag: String?) { }

    // リソース解放
    override fun onDestroy() {
        // Cancels the MainScope, so a submission still running when the screen is destroyed stops
        // at its next suspension point.
        cancel()
        super.onDestroy()
    }

    // 共有コード認証
    suspend fun submitShareCode(view: View?, shareCode: String, birthCode: String) {
        // Read before the progress indicator is shown and outside both runCatching blocks, so a
        // null result makes !! throw here.
        val shareMasters = careRecordShareMasterRepository.getExistContents(birthsId)!!
        showProgress {
            runCatching {
                // Any exception thrown here, whatever its cause, goes to the second fold lambda
                // below.
                api.getShareCodeAuth(shareCode, birthCode, mode, numOfChildren)
            }.fold({
                // shareMasters.first() is evaluated inside this runCatching, so an empty master
                // list is reported through showConnectionError.
                runCatching {
                    // 共有設定 (最新updateDate)
                    api.setShareCareRecords(shareCode, it.owner_id, shareMasters.first().care_record_update_date, null)
                }.fold({ioShareResponse ->
                    logCareSharing(2)
                    MinevelUtil.setCareSharing(applicationContext, 2)
                    // レスポンスから共有オーナーIDとおせわレコードを設定する
                    val shareOwnerId = ioShareResponse.ownerId
                    // H gives the hour without padding, for example 9:05:00 rather than 09:05:00.
                    val nowDateString = RestUtils.formatNow(SimpleDateFormat("yyyy-MM-dd H:mm:ss"))
                    // Masterのレコードを入れ替え
                    val ioShareMaster = CareRecordShareMaster(
                        shareMasters.first().id,
                        birthsId,
                        shareCode,
                        0,
                        shareOwnerId,
                        2,
                        "",
                        care_record_update_date = nowDateString
                    )
                    // 共有マスタを設定
                    careRecordShareMasterRepository.updateMaster(ioShareMaster)
                    // 子供に紐づくおせわ記録を読む
                    val careRecordList = careRecordMasterRepository.getExistContents(birthsId)
                    // record_typeが0以外のおせわ記録のidを削除対象にする
                    val deleteIdList = ArrayList<Int>()
                    // Only records whose record_type is 0 are kept. For example, types [0, 1, 2]
                    // with ids [5, 6, 7] delete ids 6 and 7. Deletion happens before the response
                    // records are added, so it cannot remove them.
                    for (careRecord in careRecordList) {
                        if (careRecord.record_type != 0) {
                            deleteIdList.add(careRecord.id)
                        }
                    }
                    // ローカルの共有記録を削除する
                    careRecordMasterRepository.deleteContents(deleteIdList)
                    // 記録の追加設定
                    updateCareRecordsOfBirth(birthsId, ioShareResponse.records)
                    // ソフトキーボードを格納
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // A null view passes a null window token.
                    inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
                    // Firebaseの送信 CV_共有開始
                    logEventWithDefaults("CV_COMMON",
                        AnalyticsEvents.createNameBundle("CV_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u5171\u6709_\u958b\u59cb"))

                    // 呼出し元への結果を返す
                    val intent = Intent()
                    intent.putExtra("resultShareCodeAuth", true)
                    // Reached only after every local write above has finished without throwing.
                    // The caller reads resultShareCodeAuth from the returned intent.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                },{
                    // A failure after a successful auth is logged and the connection error dialog
                    // is shown. No result is set.
                    Timber.w(it)
                    showConnectionError()
                })
            },{
                Timber.w(it)
                // Matching is by substring, tested in order. A message containing "100" takes this
                // branch even if it also contains "200", and a longer number such as "1000" also
                // matches.
                if (it.message?.contains("100") == true) {
                    val errMsg = getString(R.string.share_code_not_exist_msg)
                    // Firebaseの送信 Error_エラーの種類
                    logEventWithDefaults("Error_COMMON",
                        AnalyticsEvents.createNameValueBundle(
                            "Error_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u5165\u529b_\u958b\u59cb",
                            errMsg))

                    val errTitle = getString(R.string.com_error_title)
                    // The dialog cannot be cancelled, and the user stays on this screen to correct
                    // the input. Each error uses its own tag.
                    showFragment(this,
                        AlertDialogFragment.newInstance(
                            errTitle,
                            getString(R.string.share_code_not_exist_msg),
                            cancelable = false),
                        "baby_status_error"
                    )
                } else if (it.message?.contains("200") == true || it.message?.contains("201") == true) {
                    val errMsg = getString(R.string.share_code_claim_id_fail_msg)
                    // Firebaseの送信 Error_エラーの種類
                    logEventWithDefaults("Error_COMMON",
                        AnalyticsEvents.createNameValueBundle(
                            "Error_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u5165\u529b_\u958b\u59cb",
                            errMsg))

                    val errTitle = getString(R.string.com_error_title)
                    showFragment(this,
                        AlertDialogFragment.newInstance(
                            errTitle,
                            getString(R.string.share_code_claim_id_fail_msg),
                            cancelable = false),
                        "id_error"
                    )
                } else {
                    // Firebaseの送信 Error_エラーの種類
                    logEventWithDefaults("Error_COMMON",
                        AnalyticsEvents.createNameValueBundle(
                            "Error_\u304a\u305b\u308f\u8a18\u9332\u6a5f\u80fd_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u5165\u529b_\u958b\u59cb",
                            "\u901a\u4fe1\u72b6\u614b\u3092\u78ba\u8a8d\u3057\u3001\u518d\u5ea6\u5b9f\u884c\u3057\u3066\u304f\u3060\u3055\u3044"))

                    // エラーダイアログを表示
                    showConnectionError()
                }
            })
        }
    }

    /**
     * Logs the screen view on every resume, not only when the screen is first shown.
     */
    override fun onResume() {
        super.onResume()
        // Firebaseの送信 SV_画面
        logEventWithDefaults("SV_COMMON",
            bundleOf("name" to "SV_\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u5165\u529b"))
        // Appierの送信 画面名
        MinevelUtil.sendScreenViewed(this,
            "\u304a\u305b\u308f\u8a18\u9332\u8a2d\u5b9a_\u5171\u6709\u30b3\u30fc\u30c9\u5165\u529b")
    }
}
