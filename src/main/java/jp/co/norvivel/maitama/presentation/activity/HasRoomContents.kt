/*
 * Sets the passed flag to true when the DAO's contents are non-null and non-empty, and to false
 * otherwise.
 */
package jp.co.norvivel.maitama.presentation.activity

import kotlin.jvm.internal.Ref

internal suspend fun MainActivity.updateHasContents(hasContentsRef: Ref.BooleanRef) {
    val dao = roomNewReplyCommentRepository.roomNewReplyCommentDao
    hasContentsRef.element = !dao.getContents().isNullOrEmpty()
}
