/*
 * Reports whether room reply comments are stored by reading the DAO's contents and writing the
 * answer into the caller's BooleanRef: true when the list is non-null and non-empty, false when it
 * is null or empty.
 */
package jp.co.norvivel.maitama.presentation.activity

import kotlin.jvm.internal.Ref

internal suspend fun checkRoomReplies(activity: MainActivity, hasReplies: Ref.BooleanRef) {
    val roomNewReplyRepository = activity.roomNewReplyCommentRepository
    val roomNewReplyCommentDao = roomNewReplyRepository.roomNewReplyCommentDao
    val contents = roomNewReplyCommentDao.getContents()
    val isEmpty = contents.isNullOrEmpty()
    hasReplies.element = !isEmpty
}
