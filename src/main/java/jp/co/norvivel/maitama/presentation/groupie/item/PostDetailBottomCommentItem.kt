/*
 * Holds one parent post's fields as a tappable comment row at the bottom of a post detail list.
 * Its two factories turn either response's ParentPost into an item, swapping each null for a
 * default. Its bind only hooks the comment text to an ItemClickDispatcher that receives this item.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailResponse
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailThemeResponse
import jp.co.norvivel.maitama.databinding.ItemPostDetailBottomCommentBinding
import jp.co.norvivel.maitama.presentation.activity.PostDetailBindingHandler

class PostDetailBottomCommentItem(
    val id: Int,
    val userId: String,
    val userName: String,
    val profileImageUrl: String,
    val postAt: String,
    val description: String,
    val imageUrl: String,
    val onCommentClick: PostDetailBindingHandler
) : BindableItem<ItemPostDetailBottomCommentBinding>() {

    /** The commented post's id, as the comment tap hands it on. */
    val postId get() = id

    companion object {
        /**
         * Stands in for a null post id, so an id of 0 can mean either a real 0 or a missing one.
         */
        const val DEFAULT_ID = 0

        /**
         * Copies the fields one to one. A null id becomes DEFAULT_ID and every other null becomes
         * "", so a post with no userName gets userName "".
         */
        fun fromPost(
            post: GetPostDetailResponse.ParentPost,
            onCommentClick: PostDetailBindingHandler
        ): PostDetailBottomCommentItem {
            return PostDetailBottomCommentItem(
                id = post.id ?: DEFAULT_ID,
                userId = post.userId ?: "",
                userName = post.userName ?: "",
                profileImageUrl = post.profileImageUrl ?: "",
                postAt = post.postAt ?: "",
                description = post.description ?: "",
                imageUrl = post.imageUrl ?: "",
                onCommentClick = onCommentClick
            )
        }

        /**
         * Uses the same mapping as fromPost, for the theme response's ParentPost type.
         */
        fun fromThemePost(
            post: GetPostDetailThemeResponse.ParentPost,
            onCommentClick: PostDetailBindingHandler
        ): PostDetailBottomCommentItem {
            return PostDetailBottomCommentItem(
                id = post.id ?: DEFAULT_ID,
                userId = post.userId ?: "",
                userName = post.userName ?: "",
                profileImageUrl = post.profileImageUrl ?: "",
                postAt = post.postAt ?: "",
                description = post.description ?: "",
                imageUrl = post.imageUrl ?: "",
                onCommentClick = onCommentClick
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_post_detail_bottom_comment
    }

    override fun bind(viewBinding: ItemPostDetailBottomCommentBinding, position: Int) {
        // The dispatcher gets the whole item plus a fixed code. It is set anew on each bind, so a
        // reused view points at the current item.
        viewBinding.commentText.setOnClickListener(
            ItemClickDispatcher(
                this,
                28
            )
        )
    }

    override fun initializeViewBinding(view: View): ItemPostDetailBottomCommentBinding {
        return ItemPostDetailBottomCommentBinding.bind(view)
    }
}
