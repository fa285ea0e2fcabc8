package jp.co.norvivel.maitama.presentation.groupie.item

import kotlinx.coroutines.CoroutineScope

/**
 * A heart tap on a post-list row: sends and stores the heart through updatePostHeart, which sets
 * the pager's canLoadMore flag back afterwards.
 */
class HeartClickCoroutine(
    private val pagerItem: PostListViewPagerItem,
    private val postId: Int,
    private val postItem: PostListItem,
    private val userId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerItem.updatePostHeart(postId, postItem, userId)
    }
}
