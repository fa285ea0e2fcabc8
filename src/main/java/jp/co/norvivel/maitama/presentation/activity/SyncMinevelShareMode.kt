/*
 * Sets the caller's shareMode holder to the share mode of the first stored share row for the
 * child's birth id, else 0.
 */
package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import kotlin.jvm.internal.Ref

internal suspend fun MainActivity.syncMinevelShareMode(
    currentChild: BirthWithChildren,
    shareMode: Ref.IntRef
) {
    shareMode.element = careRecordShareMasterRepository.dao
        .getExistContents(currentChild.birth.id.toInt())
        ?.firstOrNull()?.share_mode ?: 0
}
