/*
 * Binds one post of a thread into the item_post_detail layout. It shows either a deleted-post
 * placeholder or the author's content, then indents the row and shows or hides its controls by
 * Type. For a Parent survey post it fills a nested survey adapter. For question (4) and survey (3)
 * post types it writes reception text. Click callbacks passed to the constructor get post ids
 * back. bind also stores editorQaInfo and surveyItem, which SurveyCompleteListener reads later, so
 * the item must be bound before that listener runs.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.Section
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.other.Survey
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils

import kotlinx.android.synthetic.main.item_post_detail.view.*

import okhttp3.internal.format

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class PostDetailItem(
    val type: Type,
    val postId: Int,
    val threadId: String?,
    val questionId: String?,
    val userId: String,
    val postType: Int?,
    val targetId: Int,
    val userName: String?,
    val profileImageUrl: String?,
    val userType: Int?,
    val roomId: Int?,
    val roomTitle: String?,
    isPin: Boolean,
    val postAt: String?,
    val editorQaEndedAt: String?,
    val deletedUserType: Int?,
    val deletedAt: String?,
    val description: String?,
    val imageUrl: String?,
    val commentCount: Int,
    val survey: Survey?,
    val canSeeMore: Boolean,
    val onSurveyClick: ((Int, Int, Int) -> Unit)?,
    val onArrowDownClick: (Int) -> Unit,
    val onUserIconClick: (String) -> Unit,
    val onCommentClick: (Int, Int) -> Unit,
    val onSeeMoreClick: (Int, Int, String) -> Unit,
    val onPostDetailClick: (Int, Int, String) -> Unit,
    val onShuttingDownComment: () -> Unit,
    /** The survey choices already answered here: SurveyItem marks the one of this survey and closes it. */
    val answeredSurveyIds: List<AnsweredSurveyIds> = emptyList(),
) : Item() {

    /**
     * A new adapter is made on every bind, so a recycled view never keeps the survey rows of an
     * earlier item.
     */
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Assigned only when bind finds a survey on a Parent post. SurveyCompleteListener reads it
     * after a vote.
     */
    lateinit var surveyItem: SurveyItem
    /**
     * Kept so SurveyCompleteListener can rewrite the reception text after a vote without binding
     * again.
     */
    var editorQaInfo: TextView? = null

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = with(viewHolder.itemView) {
        groupAdapter = GroupAdapter()
        surveyView.adapter = groupAdapter
        surveyView.itemAnimator = null

        // 「コンテンツが削除されました」のメッセージ表示（自分のコンテンツでない場合）
        val isDeleted = deletedAt != null && deletedAt.isNotEmpty()

        // A null threadId shows just "ID:" with nothing after it.
        thread_id.text = format("ID:%s", threadId ?: "")

        editorQaInfo = editor_qa_info

        val now = LocalDateTime.now()
        // 受付期限を取得
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")

        // postAt must be non-null and match "yyyy-MM-dd H:mm:ss", or parse throws. A null
        // editorQaEndedAt leaves the deadline unset for every post type.
        val postAtDate = LocalDateTime.parse(postAt, formatter)
        // The deadline is parsed with the same pattern as postAt and feeds both isInReception and
        // the deadline text.
        val endDateTime = editorQaEndedAt?.let { LocalDateTime.parse(it, formatter) }

        post_icon.text = commentCount.toString()

        // ユーザー情報
        val userInfo = Preferences.of(context)

        // Only another user's deleted post is masked, so the author still sees their own deleted
        // content. The reply button is hidden in both cases further down.
        if (isDeleted && userId != userInfo.userId) {
            userName.text = ""
            postTime.text = ""
            postImage.visibility = View.GONE
            contentText.text = context.getString(R.string.deleted_post)
            // The pending Picasso load is cancelled first, so a load started for an earlier
            // binding of this recycled view cannot replace the deleted-user icon.
            Picasso.with(context).cancelRequest(userIconButton)
            userIconButton.setImageResource(R.drawable.user_icon_delete)
            // Clearing the listener stops a recycled icon from calling onUserIconClick for a
            // masked post.
            userIconButton.setOnClickListener(null)
        } else {
            userName.text = this@PostDetailItem.userName
            postTime.text = DateUtils.getTimeAgo(context, postAtDate)
            contentText.text = description
            if (profileImageUrl != null && profileImageUrl.isNotEmpty()) {
                // The memory policies skip reading and writing Picasso's memory cache, and
                // NO_STORE keeps the response out of the disk cache, so a changed profile picture
                // is fetched again on each bind.
                Picasso.with(context)
                    .load(profileImageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .resize(200, 200)
                    .transform(CircleTransform())
                    .into(userIconButton)
            } else {
                Picasso.with(context).cancelRequest(userIconButton)
                userIconButton.setImageResource(R.drawable.user_icon)
            }
            // 添付画像
            if (imageUrl != null && imageUrl.isNotEmpty()) {
                Picasso.with(context)
                    .load(imageUrl)
                    .into(postImage)
                postImage.visibility = View.VISIBLE
            } else {
                postImage.visibility = View.GONE
            }
            userIconButton.setOnClickListener { onUserIconClick(userId) }
        }

        // The start margin sets the nesting depth: 0, 50 or 100. These are raw pixel values, not
        // dp.
        val layoutParams = postView.layoutParams as LinearLayout.LayoutParams
        when (type) {
            Type.Parent -> {
                layoutParams.setMarginStart(0)
                thread_id.visibility = View.VISIBLE
                post_icon.visibility = View.VISIBLE
                child_divider.visibility = View.GONE
                grand_child_divider.visibility = View.GONE
                see_more_button.visibility = View.GONE
            }
            Type.Child -> {
                layoutParams.setMarginStart(50)
                thread_id.visibility = View.GONE
                post_icon.visibility = View.VISIBLE
                child_divider.visibility = View.VISIBLE
                grand_child_divider.visibility = View.GONE
                see_more_button.visibility = View.GONE
            }
            Type.GrandChild -> {
                layoutParams.setMarginStart(100)
                thread_id.visibility = View.GONE
                post_icon.visibility = View.GONE
                child_divider.visibility = View.GONE
                grand_child_divider.visibility = View.VISIBLE
                // "See more" can appear only on GrandChild rows, and only when canSeeMore is true.
                see_more_button.visibility = if (canSeeMore) View.VISIBLE else View.GONE
            }
        }
        // The layout params are assigned back so the view applies the new margin.
        postView.layoutParams = layoutParams

        // アンケート参加数
        var surveyJoinCount = 0

        // アンケートがあれば一覧表示
        if (survey != null && type == Type.Parent) {
            val surveyData = SurveyItem.Data.createDataList(survey.dataList)
            surveyJoinCount = SurveyItem.Data.totalResultCount(survey.dataList)
            // onSurveyClick gets the choice, the total including this vote, and the section. For
            // example, 12 earlier votes are passed as 13. A null deadline is passed on as "".
            surveyItem = SurveyItem(surveyData, editorQaEndedAt ?: "", { choiceNumber, section ->
                onSurveyClick?.invoke(choiceNumber, surveyJoinCount + 1, section)
            }, answeredSurveyIds)

            val items = listOf(
                SpaceItem(heightDp = 4),
                Section(surveyItem),
            )

            groupAdapter.update(items, true)
        }

        // 質問・アンケートの受付期間中かどうか
        val isInReception = (postType == QUESTION || postType == SURVEY) && endDateTime != null && endDateTime > now

        // This runs on every bind of a closed question post, so the host may receive the call
        // repeatedly.
        if (postType == QUESTION && !isInReception) {
            onShuttingDownComment()
        }
        // コメント受付情報
        if (postType == QUESTION || postType == SURVEY) {
            editor_qa_info.visibility = View.VISIBLE
            var receptionInfo = ""
            if (isInReception) {
                receptionInfo += String.format(
                    // 受付期限を表示する
                    context.getString(
                        R.string.reception_deadline,
                        endDateTime?.format(DateTimeFormatter.ofPattern("yyyy/MM/dd H:mm"))
                    )
                )
            } else if (postType == QUESTION) {
                receptionInfo += context.getString(R.string.reception_closed_qa_post)
            } else if (postType == SURVEY) {
                receptionInfo += context.getString(R.string.reception_closed_qa_survey)
            }
            if (postType == SURVEY) {
                // Survey posts get the vote count appended whether reception is open or closed.
                receptionInfo += String.format(context.getString(R.string.voting), surveyJoinCount)
            }
            editor_qa_info.text = receptionInfo
        } else {
            editor_qa_info.visibility = View.GONE
        }

        // 返信ボタンの表示
        if (isDeleted) {
            comment_button.visibility = View.GONE
        } else if (postType == QUESTION || postType == SURVEY || type != Type.GrandChild) {
            comment_button.visibility =
                if (postType == QUESTION || postType == SURVEY) {
                    if (isInReception) View.VISIBLE else View.GONE
                } else {
                    View.VISIBLE
                }
        } else {
            comment_button.visibility = View.GONE
        }

        // Tapping a Parent does nothing. A Child passes its own postId twice. A GrandChild passes
        // targetId as the second argument.
        postView.setOnClickListener {
            when (type) {
                Type.Child -> onPostDetailClick(postId, postId, questionId ?: "")
                Type.GrandChild -> onPostDetailClick(postId, targetId, questionId ?: "")
                else -> {}
            }
        }
        // The second argument is 1 for Parent and 2 for both Child and GrandChild.
        comment_button.setOnClickListener { onCommentClick(postId, if (type == Type.Parent) 1 else 2) }
        arrowDown.setOnClickListener { onArrowDownClick(postId) }
        see_more_button.setOnClickListener { onSeeMoreClick(postId, targetId, questionId ?: "") }
    }

    fun getSurveyCompleteListener() = SurveyCompleteListener(this)

    override fun getLayout() = R.layout.item_post_detail

    companion object {
        const val QUESTION = 4
        const val SURVEY = 3
    }

    enum class Type {
        Parent,
        Child,
        GrandChild,
    }
}
