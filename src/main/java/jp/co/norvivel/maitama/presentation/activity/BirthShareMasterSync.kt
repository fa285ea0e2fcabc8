/*
 * Called as a function, it goes through every birth from the DAO and inserts a default
 * share-master row only where the lookup by that birth's id finds nothing.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.CareRecordShareMaster

/**
 * 誕生の共有マスタを同期する
 *
 * 共有マスタの内容が存在しない場合に、初期値を設定する
 */
internal class BirthShareMasterSync(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.birthRepository.birthDao.getAllBirths().forEach { birthWithChildren ->
            val exists = activity.careRecordShareMasterRepository.dao.getExistContents(birthWithChildren.birth.id.toInt())
            // A null result and an empty list both lead to an insert.
            if (exists.isNullOrEmpty()) {
                // The first argument 0 and share_mode = 0 make up the default row.
                val careRecord = CareRecordShareMaster(0, birthWithChildren.birth.id.toInt(), share_mode = 0)
                activity.careRecordShareMasterRepository.dao.insert(careRecord)
            }
        }
    }
}
