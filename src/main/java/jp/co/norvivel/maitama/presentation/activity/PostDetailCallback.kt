/*
 * Acts as a three-argument callback for PostDetailActivity whose behavior is fixed by kind at
 * construction. Kind 0 forwards a survey answer to updateSurvey in the activity's lifecycle scope.
 * Kind 1 always opens another post detail screen, and any other kind does so only when the current
 * screen targets a parent post. The new screen copies the community, creator, image and
 * share-restriction values from the current activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * [PostDetailActivity]のコールバック
 *
 * @property activity コールバックを持つActivity
 * @property kind コールバックの種類
 */
class PostDetailCallback(
    private val activity: PostDetailActivity,
    private val kind: Int
) : (Int, Int, Any) -> Unit {

    /**
     * For kinds other than 0, p1 and p2 become postId and commentId. p3 must be an Int status for
     * kind 0 and a String question id otherwise, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Int, p2: Int, p3: Any) {
        when (kind) {
            // アンケートのクリック処理をコルーチンで実行
            0 -> {
                val status = p3 as Int
                // lifecycleScope cancels this launch when the activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.updateSurvey(p1, p2, status)
                }
            }

            1 -> {
                val questionId = p3 as String
                // PostDetailActivityに遷移
                activity.startActivity(
                    PostDetailActivity.createNewInstance(
                        context = activity,
                        communityId = activity.communityId,
                        createdBy = activity.createdBy,
                        imageId = activity.imageId,
                        postId = p1,
                        commentId = p2,
                        isShareRestricted = activity.isShareRestricted,
                        questionId = questionId,
                        isFeed = true
                    )
                )
            }

            else -> {
                val questionId = p3 as String
                // 親の投稿のときのみPostDetailActivityに遷移
                if (activity.targetedPostType == PostDetailActivity.TargetedPostType.Parent) {
                    activity.startActivity(
                        PostDetailActivity.createNewInstance(
                            context = activity,
                            communityId = activity.communityId,
                            createdBy = activity.createdBy,
                            imageId = activity.imageId,
                            postId = p1,
                            commentId = p2,
                            isShareRestricted = activity.isShareRestricted,
                            questionId = questionId,
                            isFeed = true
                        )
                    )
                }
            }
        }
    }
}
