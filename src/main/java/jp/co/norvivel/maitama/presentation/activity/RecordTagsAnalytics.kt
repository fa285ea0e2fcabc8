/*
 * Loads the enabled birth and mamapapa into the activity and sets both loading flags true, without
 * clearing them here. It then logs user properties with the first share-master row and stores that
 * row's share mode through setCareSharing. Finally it sends the birth's record tag ids,
 * comma-joined, as the "record_tags" parameter.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.presentation.util.MinevelUtil
import jp.co.norvivel.maitama.presentation.util.logUserProperties

/**
 * 記録タグをAnalyticsに設定する
 *
 * Users属性（プロパティ）を設定する
 */
internal class RecordTagsAnalytics(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.isBirthLoading = true
        activity.isShareMasterLoading = true
        activity.currentBirth = activity.birthRepository.birthDao.getEnabledBirth()
        activity.mamapapa = Preferences.of(activity.applicationContext).mamapapa
        val careRecordShareMaster =
            activity.currentBirth?.let {
                activity.careRecordShareMasterRepository.dao.getExistContents(it.birth.id.toInt())?.firstOrNull()
            }
        activity.logUserProperties(activity.currentBirth?.birth, careRecordShareMaster)
        // With no birth or no share-master row, the share mode falls back to 0.
        val i = careRecordShareMaster?.share_mode ?: 0
        MinevelUtil.setCareSharing(activity.applicationContext, i)

        var recordTagList = ""
        // Without a current birth, no tag parameter is set and nothing is sent.
        activity.currentBirth?.birth?.let { currentBirth ->
            // 子どもに紐づく記録タグをすべて抽出
            val list = activity.growthRecordEventRepository.dao.getExistUserEventContents(currentBirth.id.toInt(), 0)
            for (l in list) {
                recordTagList += "${l.record_event_tag_id},"
            }
            // Drops the trailing comma, so tags 3 and 7 give "3,7"; with no tags an empty string
            // is sent.
            if (recordTagList.isNotEmpty()) recordTagList = recordTagList.substring(0, recordTagList.length - 1)
            val qg = MinevelUtil.getQgClient(activity)
            MinevelUtil.setParameter(qg, "record_tags", recordTagList)
            MinevelUtil.sendAppsUserInfo(qg)
        }
    }
}
