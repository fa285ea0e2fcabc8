package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.presentation.groupie.item.PostDetailItem
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * 投稿詳細のハートのクリック処理
 *
 * Sends the heart for postId and then records (kind 1) or removes the local room_master row, so a
 * second tap takes the heart back. The activity's flag is set again at the end, success or not.
 */
class PostDetailActivityOnHeartClick(
    private val activity: PostDetailActivity,
    private val postId: Int,
    private val isSentHeart: Boolean,
    private val item: PostDetailItem,
    private val userId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            activity.api.setUserHeartPost(postId)
        }.onSuccess {
            val repository = activity.roomMasterRepository
            if (repository.getExistContents(1, postId).isNullOrEmpty()) {
                repository.insertRoomMaster(1, postId)
            } else {
                repository.deleteRoomMaster(1, postId)
            }
        }.onFailure {
            Timber.w(it)
        }
        activity.isHeartEnabled = true
    }
}
