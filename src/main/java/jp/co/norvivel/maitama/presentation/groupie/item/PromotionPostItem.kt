/*
 * Binds one promotion post from the list response into a Groupie row shown by PostDetailActivity.
 * bind first asks the activity's mute repository, blocking, whether the poster is muted. A muted
 * row collapses its content layout to zero height, but the comment count, heart count, tag and
 * root click are still filled in. The heart count from the response is replaced by any matching
 * entry in localHeartList, which this item only reads. Click listeners receive this item together
 * with values worked out during bind.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPromotionPostListResponse
import jp.co.norvivel.maitama.databinding.ItemPromotionPostBinding
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import jp.co.norvivel.maitama.presentation.activity.PostDetailCallbacks
import jp.co.norvivel.maitama.presentation.activity.PostDetailUserHandler
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class PromotionPostItem(
    val activity: PostDetailActivity,
    val roomTitle: String,// 部屋名
    val postData: GetPromotionPostListResponse.Item,
    val position: Int,
    val onPostDetailClick: PostDetailCallbacks,
    val onUserIconClick: PostDetailUserHandler,
    val localHeartList: ArrayList<Pair<Int, Int>>
) : BindableItem<ItemPromotionPostBinding>() {
    /**
     * 各Viewを設定
     *
     * dataで渡された値により、Viewに
     * データ設定とClickListener設定をおこなう
     */

    override fun bind(viewBinding: ItemPromotionPostBinding, position: Int) {
        val context = viewBinding.root.context
        val preferences = Preferences.of(context)
        var isMute = false
        // runBlocking holds the calling thread until isMute returns, because the layout height
        // chosen below depends on the answer.
        runBlocking {
            activity.roomMuteUserRepository.also {
                isMute = it.isMute(
                    postData.userId
                )
            }
        }
        // Cancels any Picasso load still pending for this recycled image view, so an earlier
        // request cannot replace the icon set for this post.
        Picasso.with(context)
            .cancelRequest(viewBinding.moreButton)

        // ミュート用非表示
        val muteBody = viewBinding.categoryText
        val muteContents = viewBinding.contentLayout
        // Both branches set the height because rows are recycled, and a row that was muted before
        // must be returned to WRAP_CONTENT.
        if (isMute) {
            // 非表示
            muteContents.layoutParams.height = 0
        } else {
            // 表示
            muteContents.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // ユーザ名、ユーザアイコン
            if (postData.userId == preferences.userId) {
                // For the user's own posts, the nickname and icon are read from Preferences rather
                // than from the response.
                viewBinding.commentCountText.text = preferences.userNickname
                if (preferences.userIconUrl.toString().isEmpty()) {
                    viewBinding.moreButton.setImageResource(R.drawable.ic_mypage_noeye)
                } else {
                    // With MemoryPolicy.NO_STORE, Picasso does not keep the loaded bitmap in its
                    // memory cache.
                    Picasso.with(context)
                        .load(preferences.userIconUrl)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .noFade()
                        .transform(CircleTransform())
                        .into(viewBinding.moreButton)
                }

            } else {
                viewBinding.commentCountText.text = postData.userName
                if (postData.profileImageUrl.isNullOrEmpty()) {
                    viewBinding.moreButton.setImageResource(R.drawable.ic_mypage_noeye)
                } else {
                    Picasso.with(context)
                        .load(postData.profileImageUrl)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .noFade()
                        .transform(CircleTransform())
                        .into(viewBinding.moreButton)
                }
            }

            // ハート数非表示
            if (preferences.heartVisibleJsonModel?.isVisible == false) {
                // The heart label is hidden only when the model exists and isVisible is false; a
                // null model shows it.
                muteBody.visibility = View.GONE
            } else {
                muteBody.visibility = View.VISIBLE
            }

            // 経過時間
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
            // postAt must match the pattern, where the single H accepts one- or two-digit hours; a
            // string that does not match throws DateTimeParseException out of bind.
            val date = LocalDateTime.parse(postData.postAt, formatter)
            viewBinding.bodyText.text = DateUtils.getTimeAgo(context, date)
            // 本文
            viewBinding.dateText.text = postData.description
            // Long descriptions are cut at the end with an ellipsis.
            viewBinding.dateText.ellipsize = TextUtils.TruncateAt.END

            // This listener is set only on unmuted rows.
            viewBinding.moreButton.setOnClickListener(ReadMoreClickAction(this, 1))
        }

        // コメント
        viewBinding.titleText.text = postData.commentCount.toString()
        // ハート数
        var heartCount = postData.heartCount
        runBlocking {
            // ローカルのハートリストと照合してあればそれをセット
            // localHeartList = Pair<PostId，ハート数>
            for (i in localHeartList) {
                // Every entry is checked, so the last match wins: with entries (5,3) and (5,7),
                // post 5 shows 7.
                if (i.first == postData.id) {
                    heartCount = i.second
                }
            }
        }
        viewBinding.categoryText.text =
            when {
                // Zero or negative counts display "0"; for example, -2 shows "0".
                heartCount <= 0 -> "0"
                else -> heartCount.toString()
            }
        // テーマ名、なければ部屋名
        val themeId = postData.themeId

        // When themeId is null, this fallback string only reaches the click handler, because the
        // tag text below shows roomTitle instead.
        val themeName = if (themeId != null) {
            RoomThemeUtil.getRoomDescription(context, themeId)
        } else {
            context.getString(R.string.room_master_rank_regular)
        }

        if (themeId != null) {
            viewBinding.tagText.text = themeName
        } else {
            viewBinding.tagText.text = roomTitle
        }

        // The root click passes the constant 10, this item and themeName.
        viewBinding.root.setOnClickListener(
            ItemClickHandler(
                10,
                this,
                themeName
            )
        )

    }

    override fun getLayout() = R.layout.item_promotion_post
    override fun initializeViewBinding(view: View) = ItemPromotionPostBinding.bind(view)
}
