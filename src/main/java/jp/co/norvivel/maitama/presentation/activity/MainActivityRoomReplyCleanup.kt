package jp.co.norvivel.maitama.presentation.activity

internal class MainActivityRoomReplyCleanup(
    private val activity: MainActivity
) {
    /**
     * Deletes every stored new-reply comment by post ID. The result holds one Unit per row and is
     * empty when none exist.
     */
    suspend operator fun invoke(): List<Unit> {
        val list = MainActivity.getRoomNewReplyCommentRepository(activity).roomNewReplyCommentDao.getContents()
        return list.map { roomNewReplyComment ->
            MainActivity.getRoomNewReplyCommentRepository(activity).roomNewReplyCommentDao.delete(roomNewReplyComment.post_id)
        }
    }
}
