package jp.co.norvivel.maitama.presentation.activity

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.presentation.groupie.item.ThemePostDetailItem
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * 投稿詳細のテーマハートのクリック処理
 *
 * Sends the theme heart for postId and then records (kind 2) or removes the local room_master row,
 * moving the row's count with it and redrawing the views its last bind kept. The activity's flag is set again
 * at the end, success or not.
 */
class PostDetailActivityOnThemeHeartClick(
    private val activity: PostDetailActivity,
    private val postId: Int,
    private val isSentHeart: Boolean,
    private val item: ThemePostDetailItem,
    private val userId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            activity.api.setUserThemeHeartPost(postId)
        }.onSuccess {
            val repository = activity.roomMasterRepository
            if (repository.getExistContents(2, postId).isNullOrEmpty()) {
                repository.insertRoomMaster(2, postId)
                item.heartCount++
                item.heartButton?.text = activity.getString(R.string.heart_input)
                item.heartButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_active, 0, 0, 0)
            } else {
                repository.deleteRoomMaster(2, postId)
                // The count never goes below zero.
                if (item.heartCount > 0) item.heartCount--
                item.heartButton?.text = activity.getString(R.string.heart_not_input)
                item.heartButton?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0)
            }
            item.heartCountView?.text = item.heartCount.toString()
        }.onFailure {
            Timber.w(it)
        }
        activity.isThemeHeartEnabled = true
    }
}
