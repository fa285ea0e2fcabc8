/*
 * Reads every stored new-reply comment and deletes each one by its post id, returning one Unit per
 * row read.
 */
package jp.co.norvivel.maitama.presentation.activity

internal class MainActivityRoomReplyCleanup(
    private val activity: MainActivity
) {
    suspend operator fun invoke(): List<Unit> {
        val list = activity.roomNewReplyCommentRepository.roomNewReplyCommentDao.getContents()
        return list.map { roomNewReplyComment ->
            activity.roomNewReplyCommentRepository.roomNewReplyCommentDao.delete(roomNewReplyComment.post_id)
        }
    }
}
