/*
 * Lets the user issue, reissue and hand out a share code for one child's care records. onCreate
 * reads the first share-master row for the child; if that row already carries an active code, the
 * code screen is shown, otherwise a care record ID is prepared and the issue screen is shown.
 * updateShareCode asks the API for a code, fills the views, saves the master row, then uploads the
 * child's pending care records and stores the records the server returns. Copy, share and close
 * buttons read what is on screen or in the master row. Coroutines run on a MainScope that
 * onDestroy cancels.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.rest.RestUtils
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.request.SetShareCareRecordsParams
import jp.co.norvivel.maitama.databinding.ActivityCareRecordSharingCodeIssueBinding
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.dialog.showProgress
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logCareSharing
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showConnectionError
import jp.co.norvivel.maitama.presentation.util.showFragment

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

/**
 * Acts as its own CoroutineScope, so launch calls made here or by the nested listeners run on the
 * main dispatcher and stop when the activity is destroyed.
 */
class CareRecordSharingCodeIssueActivity : CareRecordBaseActivity(), CoroutineScope, DialogListener {

    /**
     * Owned by this activity alone; coroutineContext below forwards to it, and cancel() in
     * onDestroy ends every job started through it.
     */
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * View Binding
     */
    lateinit var binding: ActivityCareRecordSharingCodeIssueBinding

    /**
     * お世話記録ID
     */
    private var careRecordId: String = ""

    /**
     * 実行モード
     */
    private var mode: Int = DEFAULT_INT

    /**
     * 子供のID
     */
    private var birthId = DEFAULT_INT

    /**
     * 子供の数
     */
    private var numOfChildren = DEFAULT_INT

    /**
     * Fragment tags; onPositiveClick tells dialogs apart by these values, and only RE_ISSUE leads
     * to any action.
     */
    private object TAG {
        const val RE_ISSUE = "code_reissue"
        const val ERROR = "code_issue_error"
    }

    companion object {
        const val DEFAULT_INT = 0

        // お世話記録ID発行用
        private const val DIGITS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        private const val GENERATE_COUNT = 8 // numbers of digit: 8

        /**
         * Builds the ID from GENERATE_COUNT random picks of DIGITS and calls itself again if the
         * result is already in idList, so the returned ID never matches an entry in the list. An
         * empty list is accepted on the first try.
         */
        fun generateCareRecordId(idList: List<String>): String {
            val generated = (1..GENERATE_COUNT)
                .map {
                    DIGITS.random()
                }.joinToString("")
            // 生成済のIDが重複した場合、再生成する
            return if (idList.contains(generated)) {
                generateCareRecordId(idList)
            } else {
                generated
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCareRecordSharingCodeIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Every extra falls back to DEFAULT_INT (0) when absent; mode and numOfChildren are later
        // passed unchanged to getShareCode, and mode also decides the owner flag of uploaded
        // records.
        mode = intent.getIntExtra("mode", DEFAULT_INT)
        val birthsId = intent.getIntExtra("birthsId", DEFAULT_INT)
        birthId = birthsId
        numOfChildren =
            intent.getIntExtra("numOfChildren", DEFAULT_INT)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.care_record_sharing_code_issue_title)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.selector_bt_close)
        }

        // Blocks onCreate until the DAO read finishes, so the layout is settled before the
        // listeners are attached. The !! and first() mean the child must already have at least one
        // share-master row.
        runBlocking {
            val shareCareRecordInfo = careRecordShareMasterRepository.dao.getExistContents(birthId)!!.first()
            // An existing code is reused only when all three hold: share_mode is 1, the ID is
            // non-empty, and the stored code is not 0. Failing any one of them leads to the issue
            // screen.
            if (shareCareRecordInfo.share_mode == 1
                && shareCareRecordInfo.care_record_id?.isNotEmpty() == true
                && shareCareRecordInfo.care_record_share_code != 0
            ) {
                binding.run {
                    shareLayout.visibility = View.GONE
                    codeLayout.visibility = View.VISIBLE
                    infoLayout.visibility = View.VISIBLE
                }

                careRecordId = shareCareRecordInfo.care_record_id ?: ""
                binding.descriptionText.text = shareCareRecordInfo.care_record_id
                binding.infoLayout.visibility = View.VISIBLE
                // Zero-pads the stored integer to six digits, e.g. 4521 becomes "004521", so codes
                // with leading zeros display in full.
                binding.titleText.text = "%06d".format(shareCareRecordInfo.care_record_share_code)
                binding.codeText.text = String.format(
                    getString(R.string.share_management_sharing_code_until),
                    shareCareRecordInfo.care_record_share_code_expires_at
                )
            } else {
                updateCareRecordId()
                // The reference string is split on commas into phrases; these go with the current
                // footer text to highlightText, and its result replaces the footer.
                val messageList = getString(R.string.share_management_share_code_issue_reference).split(",")
                binding.footerText.apply {
                    text = highlightText(text.toString(), messageList)
                }
            }
        }
        // A long press copies the care record ID or the code through CopyTextLongClickListener;
        // the ID passed tells that listener which text is meant.
        binding.descriptionText.setOnLongClickListener(
            CopyTextLongClickListener(
                this,
                CopyTextIdentifier.CARE_RECORD_ID
            )
        )
        binding.titleText.setOnLongClickListener(
            CopyTextLongClickListener(
                this,
                CopyTextIdentifier.CODE
            )
        )
        // A separate instance of the same listener type serves each of these three buttons; it
        // dispatches on the clicked view's ID.
        binding.copyButton.setOnClickListener(createSharingCodeClickListener())
        binding.shareButton.setOnClickListener(createSharingCodeClickListener())
        binding.closeButton.setOnClickListener(createSharingCodeClickListener())
        // 発行 and 再発行 (SharingCodeClickListener 0 and 2)
        binding.issueButton.setOnClickListener(SharingCodeClickListener(this, 0))
        binding.reissueButton.setOnClickListener(SharingCodeClickListener(this, 2))
    }

    /**
     * With no rows, a new ID is generated. Otherwise the first row's ID is reused, and a new one
     * is generated only if it is blank. A null ID is treated as blank.
     */
    private fun updateCareRecordId() {
        runBlocking {
            val shareCareRecordInfoList = careRecordShareMasterRepository.dao.getExistContents(birthId)!!
            val alreadyRecordIdList = shareCareRecordInfoList
                .filter { !it.care_record_id.isNullOrBlank() }
                .mapNotNull { it.care_record_id }
                .toList()
            if (shareCareRecordInfoList.isEmpty()) {
                careRecordId = generateCareRecordId(alreadyRecordIdList)
            } else {
                // orEmpty turns a null ID into "", which ifBlank then replaces with a new ID; a
                // non-blank ID in the first row is kept as it is.
                shareCareRecordInfoList.firstOrNull()?.care_record_id.orEmpty().let {
                    careRecordId = it.ifBlank {
                        generateCareRecordId(alreadyRecordIdList)
                    }
                }
            }
            binding.descriptionText.text = careRecordId
        }
    }

    override fun onDestroy() {
        // Cancels the MainScope before the base teardown, so an updateShareCode or share job still
        // running cannot touch views after destruction.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logEventWithDefaults(
            this,
            "SV_COMMON",
            bundleOf(
                "name" to "SV_おせわ記録設定_共有コード発行"
            )
        )
        MinevelUtil.sendScreenViewed(this, "おせわ記録設定_共有コード発行")
    }

    /**
     * The clip label is empty and the toast text comes from textId, so callers decide the
     * confirmation message and the copied text separately.
     */
    fun copyToClipboard(textId: Int, text: String) {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", text))
        Toast.makeText(this, getString(textId), Toast.LENGTH_SHORT).show()
    }

    /**
     * 共有コードを共有アプリへ送る
     */
    suspend fun runShareCode(activity: CareRecordSharingCodeIssueActivity) = ShareTextSender(activity).send()

    private fun createSharingCodeClickListener() = SharingCodeViewClickListener(this)
    /**
     * One listener type serves the copy, share and close buttons and dispatches on the view ID
     * (issuing goes through the top-level SharingCodeClickListener).
     */
    private class SharingCodeViewClickListener(
        private val activity: CareRecordSharingCodeIssueActivity
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            when (view?.id) {
                // Copies whatever descriptionText currently shows, which is the care record ID set
                // by onCreate, updateCareRecordId or updateShareCode.
                R.id.copy_button -> {
                    activity.run {
                        copyToClipboard(
                            R.string.share_management_copied_care,
                            binding.descriptionText.text.toString()
                        )
                    }
                }

                R.id.close_button -> {
                    // お世話記録共有発行時にお世話記録設定画面に戻る (the settings below, with their extras)
                    activity.finish()
                }

                R.id.share_button -> {
                    // Launched on the activity's scope because send reads the DAO as a suspend
                    // call; the job is cancelled with the activity.
                    activity.launch {
                        ShareTextSender(
                            activity
                        ).send()
                    }
                }
            }
        }
    }

    private class ShareTextSender(private val activity: CareRecordSharingCodeIssueActivity) {

        suspend fun send() {
            // Reads the master row again at send time rather than using the screen text, so the
            // shared ID, code and expiry are the saved values. Like onCreate, this needs a row to
            // exist.
            val careRecordInfo = activity.careRecordShareMasterRepository.dao.getExistContents(activity.birthId)!!.first()
            activity.startActivity(
                Intent.createChooser(
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            activity.getString(
                                R.string.share_management_share_code_template,
                                careRecordInfo.care_record_id,
                                careRecordInfo.care_record_share_code,
                                careRecordInfo.care_record_share_code_expires_at,
                            )
                        )
                        // ACTION_SEND with text/plain inside a chooser with a null title lets the
                        // user pick any app that accepts plain text.
                        type = "text/plain"
                    },
                    null
                )
            )
        }
    }

    fun updateShareCode() {
        launch {
            // Everything below runs inside showProgress; the first runCatching wraps only the
            // getShareCode call, so errors from the later steps are not routed to its onFailure
            // branch.
            this@CareRecordSharingCodeIssueActivity.showProgress {
                // お世話記録共有コードを取得・保存
                runCatching {
                    api.getShareCode(careRecordId, mode, numOfChildren)
                }.onSuccess { result ->
                    val shareCareRecordInfo = careRecordShareMasterRepository.dao.getExistContents(birthId)!!.first()
                    binding.run {
                        descriptionText.text = careRecordId
                        infoLayout.visibility = View.VISIBLE

                        // The server's shareCode string is shown as is here, but saved below
                        // through toInt(), so it must be numeric.
                        titleText.text = result.shareCode
                        shareLayout.visibility = View.GONE
                        codeLayout.visibility = View.VISIBLE
                    }

                    // The server expiry is read as "yyyy-MM-dd H:mm" in Locale.US and rewritten
                    // with slashes; an unparsable value gives null and then an empty string, which
                    // is both displayed and saved.
                    val formatterDisplay = SimpleDateFormat("yyyy/MM/dd H:mm")
                    val parsedDate = try {
                        val parser = SimpleDateFormat(
                            "yyyy-MM-dd H:mm",
                            Locale.US
                        )
                        parser.parse(result.expiresAt)
                    } catch (e: ParseException) {
                        null
                    }
                    val displayFormattedDate = parsedDate?.let {
                        formatterDisplay.format(
                            it
                        )
                    } ?: ""
                    binding.codeText.text = String.format(
                        getString(R.string.share_management_sharing_code_until),
                        displayFormattedDate
                    )

                    // A stored count above 1 is kept; null, 0 or 1 all become 1, e.g. 3 stays 3
                    // while null becomes 1.
                    val shareCareRecordUpdateCount =
                        shareCareRecordInfo.care_record_share_user_count?.takeIf { it > 1 } ?: 1

                    // Overwrites the existing row (same id) with the new code, owner, share_mode
                    // 1, the reformatted expiry, the count above and the current time as its
                    // update date.
                    careRecordShareMasterRepository.updateMaster(
                        CareRecordShareMaster(
                            shareCareRecordInfo.id,
                            birthId,
                            careRecordId,
                            result.shareCode.toInt(),
                            result.ownerId,
                            1,
                            displayFormattedDate,
                            shareCareRecordUpdateCount,
                            RestUtils.formatNow(SimpleDateFormat("yyyy-MM-dd H:mm:ss")),
                        )
                    )
                    // Sharing is logged and switched on only when the row was not already in share
                    // mode 1, so a reissue does not repeat it.
                    if (shareCareRecordInfo.share_mode != 1) {
                        this@CareRecordSharingCodeIssueActivity.logCareSharing(1)
                        MinevelUtil.setCareSharing(
                            applicationContext,
                            1
                        )
                    }

                    // お世話記録共有コードを取得して、お世話記録情報を保存
                    val records = careRecordMasterRepository.dao.getNotUpdatedContents(birthId, 0)
                    // Mode 1 marks every uploaded record as not owned (0); any other mode,
                    // including the default 0, marks them as owned (1).
                    val isOwnerValue = if (mode == 1) 0 else 1
                    // Records with record_type 0 are never uploaded.
                    val shareRecords = records
                        .filter { it.record_type != 0 }
                        .map {
                            // Records that have no share ID yet send their local id so the server
                            // can refer to them; records already shared send 0.
                            val index =
                                if (it.share_care_record_id == null) it.id else 0

                            // birthIndex becomes the position of the child whose id matches the
                            // record's children_id, e.g. the third child gives 2. It stays 0 when
                            // the birth or a match is missing, and the last match wins.
                            var birthIndex = 0
                            birthRepository.birthDao.getBirth(birthId.toLong())
                                ?.run {
                                    children?.forEachIndexed { idx, child ->
                                        if (child.id.toInt() ==
                                            it.children_id
                                        ) {
                                            birthIndex = idx
                                        }
                                    }
                                }
                            SetShareCareRecordsParams.Records(
                                it.share_care_record_id,
                                index,
                                birthIndex,
                                isOwnerValue,
                                it.record_type,
                                it.time,
                                it.contents1,
                                it.contents2,
                                it.mama_comment,
                                it.papa_comment,
                                it.record_year,
                                it.record_month,
                                it.record_day,
                                it.is_deleted_share_care_record == 1
                            )
                        }
                    // Failure here is only logged: the new code stays shown and saved even if the
                    // records were not uploaded.
                    runCatching {
                        api.setShareCareRecords(
                            careRecordId,
                            result.ownerId,
                            shareCareRecordInfo.care_record_update_date,
                            shareRecords
                        )
                    }.onSuccess {
                        // 成功した場合にお世話記録情報を保存
                        val resultSetShareCareRecordsParams =
                            it
                        // Local care records for the child are replaced with the record list the
                        // server returned.
                        updateCareRecordsOfBirth(
                            birthId,
                            resultSetShareCareRecordsParams.records
                        )
                    }.onFailure {
                        Timber.w(it)
                    }
                }.onFailure { failure ->
                    Timber.w(failure)
                    // A StatusException carrying status 200 shows the issue-error dialog under
                    // TAG.ERROR; any other failure, including a non-status exception, shows the
                    // generic connection error. Both paths log an error event first.
                    if ((failure as? StatusException)?.run { status == 200 } == true) {
                        val message = getString(R.string.share_management_connect_error_code_issue_message)
                        logEventWithDefaults(
                            this@CareRecordSharingCodeIssueActivity,
                            "Error_COMMON",
                            AnalyticsEvents.createNameValueBundle(
                                "Error_おせわ記録機能_おせわ記録設定_共有コード発行_発行",
                                message
                            )
                        )
                        showFragment(
                            this@CareRecordSharingCodeIssueActivity,
                            AlertDialogFragment.newInstance(
                                getString(R.string.share_management_connect_error_code_issue_title),
                                getString(R.string.share_management_connect_error_code_issue_message),
                                null,
                                null,
                                false
                            ),
                            TAG.ERROR
                        )
                    } else {
                        logEventWithDefaults(
                            this@CareRecordSharingCodeIssueActivity,
                            "Error_COMMON",
                            AnalyticsEvents.createNameValueBundle(
                                "Error_おせわ記録機能_おせわ記録設定_共有コード発行_発行",
                                "通信状態を確認し、再度実行してください"
                            )
                        )
                        showConnectionError()
                    }
                }
            }
        }
    }

    /**
     * Only the reissue dialog triggers work: a positive click requests a fresh code through
     * updateShareCode. Other tags, such as TAG.ERROR, are ignored.
     */
    override fun onPositiveClick(dialogTag: String?) {
        when (dialogTag) {
            TAG.RE_ISSUE -> {
                updateShareCode()
            }
        }
    }

    override fun onNegativeClick(dialogTag: String?) {
        // Do nothing.
    }
}
