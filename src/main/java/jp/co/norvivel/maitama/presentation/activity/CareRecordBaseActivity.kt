/*
 * Base activity for care-record screens that writes care records locally and, when the birth's
 * records are shared, mirrors each change to the server. Add, update and delete each change the
 * local table first and then call setShareCareRecords, which sends the pending rows and hands the
 * server's reply to syncCareRecords. syncCareRecords rebuilds the local shared rows from that
 * reply, drops duplicate comments and stamps the share master's update time. A failure with status
 * 100 calls revokeShare, which clears shared rows, resets the share master and logs the stop.
 * Dependencies are injected lazily and reached by subclasses through internal getters.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.text.SimpleDateFormat
import java.util.Date
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.database.entity.CareRecordMaster
import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.data.rest.exception.StatusException
import jp.co.norvivel.maitama.data.rest.request.SetShareCareRecordsParams
import jp.co.norvivel.maitama.data.rest.response.SetShareCareRecordsResponse
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordMasterRepository
import jp.co.norvivel.maitama.domain.repository.CareRecordShareMasterRepository
import jp.co.norvivel.maitama.presentation.util.AnalyticsEvents
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logCareSharing
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * お世話記録画面のActivity基底クラス
 */
abstract class CareRecordBaseActivity : BaseActivity() {

    companion object {
        /**
         * Value of share_mode meaning not shared, and also the record_type that is never sent or
         * synced.
         */
        const val INITIAL_STATE = 0
    }

    /**
     * Resolved from Koin on first access; SYNCHRONIZED makes the initializer run once even if
     * coroutines touch it concurrently.
     */
    private val apiLazy = inject<Api>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val careRecordMasterRepositoryLazy = inject<CareRecordMasterRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val careRecordShareMasterRepositoryLazy = inject<CareRecordShareMasterRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val birthRepositoryLazy = inject<BirthRepository>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    internal val api
        get() = apiLazy.value
    internal val careRecordMasterRepository
        get() = careRecordMasterRepositoryLazy.value
    internal val careRecordShareMasterRepository
        get() = careRecordShareMasterRepositoryLazy.value
    internal val birthRepository
        get() = birthRepositoryLazy.value

    /**
     * The id returned by insertMaster is passed on so syncCareRecords can remove this local row
     * once the server's copy has been applied.
     */
    protected suspend fun addCareRecordMaster(birth: BirthWithChildren?, careRecordMaster: CareRecordMaster) {
        val careRecordId = careRecordMasterRepository.insertMaster(careRecordMaster)
        setShareCareRecords(birth, careRecordId = careRecordId.toInt())
    }

    /**
     * Only the listed fields are passed to updateMaster; the same id is then handed to the sync
     * for removal and replacement.
     */
    protected suspend fun updateCareRecordMaster(birth: BirthWithChildren?, careRecordMaster: CareRecordMaster) {
        careRecordMasterRepository.updateMaster(
            id = careRecordMaster.id,
            births_id = careRecordMaster.births_id,
            children_id = careRecordMaster.children_id,
            time = careRecordMaster.time,
            contents1 = careRecordMaster.contents1,
            contents2 = careRecordMaster.contents2,
            mama_comment = careRecordMaster.mama_comment,
            papa_comment = careRecordMaster.papa_comment
        )
        setShareCareRecords(birth, careRecordId = careRecordMaster.id)
    }

    /**
     * The row is not removed here: it goes either directly in setShareCareRecords when sharing is
     * off, or in syncCareRecords after the server replies.
     */
    protected suspend fun deleteCareRecordMaster(birth: BirthWithChildren?, careRecordId: Int) {
        careRecordMasterRepository.updateDeleteContent(careRecordId)
        setShareCareRecords(birth, careRecordId = careRecordId, deleteFlag = true)
    }

    /**
     * Does nothing when birth is null or the birth has no share-master row.
     */
    internal suspend fun setShareCareRecords(birth: BirthWithChildren?, careRecordId: Int? = null, deleteFlag: Boolean = false) {
        if (birth == null) return
        val birthId = birth.birth.id.toInt()
        val birthMode = birth.birth.mode
        val shareMaster = careRecordShareMasterRepository.getExistContents(birthId)?.firstOrNull() ?: return
        val shareMode = shareMaster.share_mode
        // Sharing counts as active only when the mode is non-zero and both the server
        // care_record_id and owner id exist; the !! calls below rely on this check.
        if (shareMode == INITIAL_STATE || shareMaster.care_record_id == null || shareMaster.share_owner_id == null) {
            // 共有していない場合はサーバーへ送らず、削除指定のみローカルで反映
            if (deleteFlag && careRecordId != null) {
                careRecordMasterRepository.deleteContent(careRecordId)
            }
            return
        }
        // Rows not yet sent are fetched by passing INITIAL_STATE, and rows with record_type 0 are
        // filtered out.
        val unUpdatedContents = careRecordMasterRepository.getNotUpdatedContents(birthId, INITIAL_STATE).filterNot { it.record_type == INITIAL_STATE }
        val records = unUpdatedContents.map {
            // Rows without share_care_record_id send their local id as appRecordId, others send 0.
            // childrenIndex is the child's position in birth.children, and a child not found gives
            // -1, coerced to 0. birthType is 0 for mode 1 and 1 for any other mode, e.g. mode 2
            // sends 1.
            SetShareCareRecordsParams.Records(
                recordId = it.share_care_record_id,
                appRecordId = if (it.share_care_record_id == null) it.id else 0,
                childrenIndex = birth.children.indexOfLast { children -> children.id.toInt() == it.children_id }.coerceAtLeast(0),
                birthType = if (birthMode == 1) 0 else 1,
                recordType = it.record_type,
                time = it.time,
                contents1 = it.contents1,
                contents2 = it.contents2,
                mamaComment = it.mama_comment,
                papaComment = it.papa_comment,
                recordYear = it.record_year,
                recordMonth = it.record_month,
                recordDay = it.record_day,
                isDeleted = it.is_deleted_share_care_record == 1
            )
        }
        // Any exception from the call lands in onFailure; both branches return, so nothing follows
        // this chain.
        runCatching {
            api.setShareCareRecords(
                careRecordId = shareMaster.care_record_id!!,
                ownerId = shareMaster.share_owner_id!!,
                lastAcquisitionAt = shareMaster.care_record_update_date,
                recordsList = records
            )
        }.onSuccess {
            syncCareRecords(birth, it.records, careRecordId)
            return
        }.onFailure {
            Timber.w(it)
            // Only a StatusException with status 100 revokes sharing, passing all local rows of
            // the birth; other failures are only logged and the unsent rows stay for the next
            // call.
            if (it is StatusException && it.status == 100) {
                val contents = careRecordMasterRepository.getExistContents(birthId)
                revokeShare(contents, shareMaster.id, birthId)
            }
            return
        }
    }

    private suspend fun syncCareRecords(birth: BirthWithChildren, setRecords: List<SetShareCareRecordsResponse.Records>?, careRecordId: Int?) {
        val birthId = birth.birth.id.toInt()
        val addMasters = ArrayList<CareRecordMaster>()
        val deleteIds = ArrayList<Int>()
        // The row just written by the caller is deleted; the reply's copy of it, if listed, is
        // inserted below with its share_care_record_id.
        if (careRecordId != null) {
            careRecordMasterRepository.deleteContent(careRecordId)
        }
        // 保存済みのcare_recordデータ（record_type 0を除く）
        val contents = careRecordMasterRepository.getExistContents(birthId).filterNot { it.record_type == INITIAL_STATE }

        // Deleted records queue their recordId and others become new rows; in both cases a local
        // row with the same share id is queued for deletion, so a changed record replaces the old
        // one. A record without recordType skips both steps.
        setRecords?.forEach { record ->
            when (record.isDeleted) {
                true -> record.recordId?.let {
                    // 削除ならrecordId
                    deleteIds.add(it.toInt())
                }
                else -> {
                    // A missing childrenIndex means 0, and an index past birth.children gives
                    // children_id 0.
                    val childrenIndex = record.childrenIndex ?: 0
                    val children = birth.children.getOrNull(childrenIndex)
                    val childrenId = children?.id?.toInt() ?: 0

                    // recordTypeがない場合はこのレコードを読み飛ばす
                    val recordType = record.recordType ?: return@forEach
                    // Missing birthType becomes -1 and other missing fields become empty strings
                    // or 0; the trailing 1 is passed positionally.
                    addMasters.add(CareRecordMaster(
                        0,
                        birthId,
                        childrenId,
                        record.birthType ?: -1,
                        childrenIndex,
                        record.recordId?.toInt(),
                        recordType,
                        record.time ?: "",
                        record.contents1 ?: 0.toFloat(),
                        record.contents2 ?: 0.toFloat(),
                        record.mamaComment ?: "",
                        record.papaComment ?: "",
                        record.recordYear ?: "",
                        record.recordMonth ?: "",
                        record.recordDay ?: "",
                        1
                    ))
                }
            }
            // レスポンスのrecordIdと一致する中身を除外
            contents.find { it.share_care_record_id == record.recordId?.toInt() }?.let {
                it.share_care_record_id?.let { recordId -> deleteIds.add(recordId) }
            }
        }
        // 未同期（share_care_record_idなし）のデータは削除
        contents.filter { it.share_care_record_id == null }.let {
            if (it.isNotEmpty()) {
                val params = it.map { content ->
                    content.id
                }
                // Ids are deleted in batches of at most 999 per call, e.g. 2500 ids make calls of
                // 999, 999 and 502.
                params.chunked(999).forEach { chunk ->
                    careRecordMasterRepository.deleteContents(chunk)
                }
            }
        }
        if (deleteIds.isNotEmpty()) {
            // Deletion by share id runs before insertAllMaster, so the freshly inserted
            // replacements carrying the same share_care_record_id survive.
            deleteIds.chunked(999).forEach { chunk ->
                careRecordMasterRepository.deleteContentsByShareCareRecordIdList(chunk)
            }
        }
        if (addMasters.isNotEmpty()) {
            careRecordMasterRepository.insertAllMaster(addMasters)
        }

        // Comments are grouped by child, record date and role (suffix 1 for mama, 2 for papa; mama
        // wins if both are set). In each group all but the last id in the order getCommentContents
        // returns are deleted, e.g. ids 10, 12, 15 delete 10 and 12.
        careRecordMasterRepository.getCommentContents(birthId).run {
            // コメントが重複したときは一番最後のコメントを表示する
            val categoryToList = mutableMapOf<String, MutableList<Int>>()
            forEach { content ->
                val categoryType = content.run { "${children_id}_${record_year}_${record_month}_${record_day}_" }
                when {
                    content.mama_comment.isNotEmpty() -> categoryType + 1
                    content.papa_comment.isNotEmpty() -> categoryType + 2
                    else -> null
                }?.let {
                    if (categoryToList[it] == null) {
                        categoryToList[it] = mutableListOf()
                    }
                    categoryToList[it]?.add(content.id)
                }
            }
            val deleteIds2 = ArrayList<Int>()
            categoryToList.forEach { (_, value) ->
                if (value.isNotEmpty()) {
                    // 最後の要素は削除しない(最後のコメントを維持したいから)
                    value.removeAt(value.size - 1)
                    deleteIds2.addAll(value)
                }
            }
            if (deleteIds2.isNotEmpty()) {
                careRecordMasterRepository.deleteContents(deleteIds2)
            }
        }
        careRecordShareMasterRepository.getExistContents(birthId)?.firstOrNull()?.let {
            // Stores local time with an unpadded hour, e.g. "9:05:00" for the clock part; the next
            // send passes it as lastAcquisitionAt.
            it.care_record_update_date = SimpleDateFormat("yyyy-MM-dd H:mm:ss").format(Date())
            careRecordShareMasterRepository.updateMaster(it)
        }
    }

    /**
     * Applies records fetched elsewhere; a null careRecordId means no local row is removed first,
     * and an unknown birth id does nothing.
     */
    protected suspend fun updateCareRecordsOfBirth(birthId: Int, records: List<SetShareCareRecordsResponse.Records>?) {
        birthRepository.getBirth(birthId.toLong())?.let { birth ->
            // 取得した共有記録をローカルに反映
            syncCareRecords(birth, records, null)
        }
    }

    /**
     * Deletes only this birth's rows flagged is_deleted_share_care_record == 1, then resets the
     * share master to mode 0 while keeping its id and birth id, and reports the stop to analytics
     * and Minevel.
     */
    internal suspend fun revokeShare(contents: List<CareRecordMaster>, careId: Int, birthId: Int) {
        // 保存データ削除、共有データ削除
        contents.filter { it.births_id == birthId && it.is_deleted_share_care_record == 1 }.map { it.id }.let { deleteIds ->
            deleteIds.chunked(999).forEach { chunk ->
                careRecordMasterRepository.deleteContents(chunk)
            }
            // Runs for the birth even when no flagged rows were found.
            careRecordMasterRepository.updateRevokeShareContent(birthId)
        }
        // 共有マスタを初期状態に戻す
        careRecordShareMasterRepository.updateMaster(CareRecordShareMaster(careId, birthId, "", 0, 0, 0, "", null, ""))
        // GAログ
        logEventWithDefaults(this, "CV_COMMON", AnalyticsEvents.createNameOnlyBundle("CV_おせわ記録機能_共有_停止"))
        // カスタムディメンションを更新
        logCareSharing(0)
        // コアユーザー情報設定
        MinevelUtil.setCareSharing(this, 0)
        // Minevel 共有停止通知
        MinevelUtil.sendCareRecordSharingStopped(this)
    }

    /**
     * Colors only the first occurrence of each highlight string, e.g. "abcab" with ["ab"] colors
     * positions 0 to 2 and leaves the second "ab" plain.
     */
    protected fun highlightText(text: String, highlightTexts: List<String>): SpannableString {
        val spannable = SpannableString(text)
        highlightTexts.forEach {
            val start = text.indexOf(it)
            spannable.setSpan(ForegroundColorSpan(getColor(R.color.colorEmphasis)), start, start + it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
