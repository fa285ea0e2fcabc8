/*
 * Renders one post of a three-level reply thread (parent, child, grandchild) on the post detail
 * screen into the item_thread layout. The companion factories copy a response post into the
 * constructor, fill defaults for null fields and fix the Type. bind then sets indentation and
 * widget visibility from the Type, collapses posts whose author is muted, shows placeholders for
 * deleted posts and loads icons with Picasso. It reads Preferences and uses runBlocking to query
 * the activity's repositories on the binding thread. Click listeners receive this item and pass
 * its fields to the caller's callbacks; localHeartList and localVotedList come from the caller and
 * override server counts during bind.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.other.Survey
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostDetailThemeResponse
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.item_thread.view.*
import kotlinx.coroutines.runBlocking

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * roomId, roomTitle and isPin are plain constructor parameters, not properties, so nothing in the
 * item can read them later. heartCount and isSentHeart are var, so holders of the item can change
 * them after creation.
 */
class ThemePostDetailItem(
        val activity: PostDetailActivity,
        val type: Type,
        val id: Int,
        val threadId: String?,
        val questionId: String?,
        val userId: String,
        val postType: Int?,
        val targetId: Int,
        val userName: String?,
        val profileImageUrl: String?,
        val userType: Int?,
        roomId: Int?,
        roomTitle: String?,
        isPin: Boolean,
        val postAt: String?,
        val editorQaEndedAt: String?,
        val deletedUserType: Int?,
        val deletedAt: String?,
        val description: String?,
        val imageUrl: String?,
        val commentCount: Int,
        var heartCount: Int,
        val survey: Survey?,
        val canSeeMore: Boolean,
        val onSurveyClick: ((postId: Int, targetId: Int, dataId: Int) -> Unit)?,
        val onArrowDownClick: ((Int, String?, String?, Boolean) -> Unit),
        val onUserIconClick: ((userId: String) -> Unit),
        val onCommentClick: ((
                postType: Int, targetId: Int,
                targetName: String, qaEnabledAt: String,
                questionId: String?, threadId: String,
                targetUserId: String, editorId: Int) -> Unit),
        val onHeartClick: ((userId: String, postId: Int, item: ThemePostDetailItem) -> Unit),
        val onSeeMoreClick: ((threadId: Int, postId: Int, qaEnabledAt: String) -> Unit),
        val onPostDetailClick: ((targetId: Int, postId: Int, qaEnabledAt: String) -> Unit),
        val onShuttingDownComment: (() -> Unit),
        var isSentHeart: Boolean,
        val localHeartList: ArrayList<Pair<Int, Int>>,
        val localVotedList: ArrayList<Pair<Int, Int>>,
        val childId: Int = 0,
) : Item() {

    // Assigned a fresh adapter on every bind, so reading it before the first bind throws
    // UninitializedPropertyAccessException.
    lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    // heartCountView and heartButton point at the views from the most recent bind and stay null
    // until then. onHeartClick receives this item, so it can reach these views.
    var heartCountView: TextView? = null
    var heartButton: TextView? = null
    val handler = Handler(Looper.getMainLooper())

    // Every visibility, text and listener is set again on each call, because Groupie reuses the
    // same view for different items and values from an earlier binding would otherwise remain.
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val root = viewHolder.containerView
        // Creating a new adapter on each bind means the nested recycler view starts empty. With
        // itemAnimator set to null, changes to it are not animated.
        groupAdapter = GroupAdapter()
        with(root.thread_recycler_view) {
            adapter = groupAdapter
            itemAnimator = null
        }
        val pref = Preferences.of(root.context)
        //削除フラグを立てる
        val isDeletedPost = !deletedAt.isNullOrEmpty()
        var isSent = false
        // runBlocking suspends the binding thread until the mute lookup returns. A true result
        // means the author of this post is muted.
        runBlocking {
            isSent = activity.roomMuteUserRepository.isMute(userId)
        }
        //threadId
        root.thread_id_text.text = String.format("ID:%s", threadId ?: "")
        heartCountView = root.heart_count_text
        heartButton = root.heart_button
        val currentTime = LocalDateTime.now()
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
        // Hours may have one or two digits ("H"). The date is parsed only when first read, so
        // deleted posts, which never show it, do not parse postAt.
        val postAtTime by lazy { LocalDateTime.parse(postAt, dateFormatter) }
        val closeCommentText = root.findViewById<TextView>(R.id.close_comment_text)
        root.comment_count_text.text = commentCount.toString()
        // ConstraintLayout layoutParams
        root.thread_container_layout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        //親
        val containerLayoutParams = root.container_layout.layoutParams as LinearLayout.LayoutParams
        // marginStart is in pixels: 0 for a parent, 50 for a child and 100 for a grandchild, which
        // indents each reply level. Only grandchildren can show see_more_layout, and only when
        // canSeeMore is true.
        if (type == Type.Parent) {
            containerLayoutParams.marginStart = 0
            with(root) {
                reply_icon.visibility = View.GONE
                thread_id_text.visibility = View.VISIBLE
                comment_count_text.visibility = View.VISIBLE
                heart_count_text.visibility = View.VISIBLE
                divider.visibility = View.GONE
                see_more_layout.visibility = View.GONE
            }
        } else if (type == Type.Child) {
            containerLayoutParams.marginStart = 50
            with(root) {
                reply_icon.visibility = View.GONE
                thread_id_text.visibility = View.GONE
                comment_count_text.visibility = View.VISIBLE
                heart_count_text.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                see_more_layout.visibility = View.GONE
            }
        } else {// GrandChild
            containerLayoutParams.marginStart = 100
            with(root) {
                reply_icon.visibility = View.VISIBLE
                thread_id_text.visibility = View.GONE
                comment_count_text.visibility = View.GONE
                heart_count_text.visibility = View.VISIBLE
                divider.visibility = View.GONE
                see_more_layout.visibility = if(canSeeMore) View.VISIBLE else View.GONE
            }
        }

        // Assigning the params back makes the view apply the new margin.
        root.container_layout.layoutParams = containerLayoutParams

        //ミュート中のユーザの投稿
        if (isSent) {
            root.thread_container_layout.layoutParams.height = 0
            if (type == Type.GrandChild && canSeeMore) {
                root.thread_container_layout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                root.reply_icon.visibility = View.GONE
                root.thread_id_text.visibility = View.GONE
                root.comment_count_text.visibility = View.GONE
                root.heart_count_text.visibility = View.GONE
                root.user_info_layout.visibility = View.GONE
                root.description_text.visibility = View.GONE
                root.photo_image.visibility = View.GONE
                root.close_comment_text.visibility = View.GONE
                root.thread_recycler_view.visibility = View.GONE
                root.heart_layout.visibility = View.GONE
                root.divider.visibility = View.GONE
                root.bottom_layout.visibility = View.GONE
                root.see_more_layout.visibility = View.VISIBLE
            }
        } else {
            // Shows again the sections that a muted binding of this reused view may have hidden.
            root.user_info_layout.visibility = View.VISIBLE
            root.description_text.visibility = View.VISIBLE
            root.heart_layout.visibility = View.VISIBLE
            root.bottom_layout.visibility = View.VISIBLE
            // Cancels any icon load still pending from an earlier binding of this view, so a late
            // image cannot replace the icon set below.
            Picasso.with(root.context).cancelRequest(root.icon_image)
            if (isDeletedPost) {
                root.description_title_text.text = ""
                root.date_text.text = ""
                root.photo_image.visibility = View.GONE
                // deletedUserType 1 selects the deleted-post message. Any other value, including
                // null, selects the withdrawal message.
                when (deletedUserType) {
                    1 -> root.description_text.text = root.context.getString(R.string.deleted_post)
                    else -> root.description_text.text = root.context.getString(R.string.user_withdrawal)
                }
                root.icon_image.setImageResource(R.drawable.icon_user_default)
                // Clearing the listener makes the icon of a deleted post do nothing when tapped.
                root.icon_image.setOnClickListener(null)
            } else {
                // postAtTime is parsed here on first read. A null postAt, or text that does not
                // match the pattern, makes the parse throw and bind fail.
                root.date_text.text = DateUtils.getTimeAgo(root.context, postAtTime)
                root.description_text.text = description
                // For the signed-in user's own posts, the nickname and icon come from Preferences
                // rather than userName and profileImageUrl. An empty stored icon URL falls back to
                // the grey default icon.
                if(userId == pref.userId) {
                    root.description_title_text.text = pref.userNickname
                    val url = pref.userIconUrl
                    if(url.isNullOrEmpty()) {
                        root.icon_image.setImageResource(R.drawable.icon_user_default_gray)
                    } else {
                        root.icon_image.apply {
                            // The memory policies neither read nor write Picasso's memory cache,
                            // and NO_STORE keeps the response out of the disk cache. The image is
                            // resized to 200×200 and cropped to a circle.
                            Picasso.with(root.context)
                                    .load(url)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .networkPolicy(NetworkPolicy.NO_STORE)
                                    .resize(200, 200)
                                    .transform(CircleTransform())
                                    .into(this, null)
                        }
                    }
                } else {
                    // Other users' posts show the userName and profileImageUrl from the response.
                    // A null or empty URL shows the grey default icon.
                    root.description_title_text.text = userName
                    if(profileImageUrl.isNullOrEmpty()) {
                        root.icon_image.setImageResource(R.drawable.icon_user_default_gray)
                    } else {
                        root.icon_image.apply {
                            Picasso.with(root.context)
                                    .load(profileImageUrl)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .networkPolicy(NetworkPolicy.NO_STORE)
                                    .resize(200, 200)
                                    .transform(CircleTransform())
                                    .into(this, null)
                        }
                    }
                }
                // Photo
                root.photo_image.apply {
                    // A null or empty imageUrl hides the photo. Otherwise the photo is loaded at
                    // its own size and the view is shown.
                    when {
                        imageUrl.isNullOrEmpty() -> {
                            visibility = View.GONE
                        }
                        else -> {
                            Picasso
                                    .with(root.context)
                                    .load(imageUrl)
                                    .into(this, null)
                            visibility = View.VISIBLE
                        }
                    }
                }
                // click event
                root.icon_image.setOnClickListener(
                        UserIconClickListener(this)
                )
            }
        }

        // Replays this device's votes onto a parent's survey. Each pair's first value is compared
        // with the data ids, and its second value is used as an index into dataList. For example,
        // a pair (7, 2) and a data entry with id 7 mark dataList[2] as posted and raise its result
        // from 3 to 4. A null result stays null. An index outside dataList throws.
        if((survey != null) && (type == Type.Parent)) {
            for(ele in localVotedList) {
                for (data in survey.dataList) {
                    if (ele.first != data.id) continue
                    survey.dataList[ele.second].isPost = true
                    survey.dataList[ele.second].result = survey.dataList[ele.second].result?.plus(1)
                }
            }
        }

        //累コミがユーザブロックしてる、削除されてたらコメントボタンいらない
        if (runBlocking { activity.roomMuteUserRepository.isMute(userId) } || isDeletedPost) {
            root.comment_button.visibility = View.GONE
            root.heart_button.visibility = View.GONE
            root.heart_count_text.visibility = View.GONE
        } else {
            // Posts with postType 3 or 4 keep a visible heart count but get no comment or heart
            // button.
            if (postType == 4 || postType == 3) {
                root.comment_button.visibility = View.GONE
                root.heart_button.visibility = View.GONE
                root.heart_count_text.visibility = View.VISIBLE
            } else {
                root.comment_button.visibility = View.VISIBLE
                root.heart_button.visibility = View.VISIBLE
                root.heart_count_text.visibility = View.VISIBLE
            }
        }

        // Hides the heart controls only when the stored setting's isVisible is exactly false. A
        // missing setting, or a null isVisible, leaves them as set above.
        val jsonModel = pref.heartVisibleJsonModel
        jsonModel?.let {
            if (it.isVisible == false) {
                root.heart_button.visibility = View.GONE
                root.heart_count_text.visibility = View.GONE
            }
        }

        //期間判定
        var date = ""
        // roomInfo is parsed as a year followed by a month. The end month is that month plus four
        // years and one month, formatted as yyyyMM. The DAY_OF_MONTH and time-of-day changes do
        // not affect the yyyyMM result.
        pref.roomInfo?.let { room ->
            val roomDate = try{
                SimpleDateFormat("yyyyM", Locale.US).parse(room)
            } catch (e: ParseException) { null }
            roomDate?.let {
                val calendar = Calendar.getInstance().apply { time = it }
                calendar.add(Calendar.YEAR, 4)
                calendar.add(Calendar.MONTH, 1)
                calendar.add(Calendar.DAY_OF_MONTH, 0)
                val endTime = Calendar.getInstance().apply {
                    time = calendar.time
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                }.time
                date = DateFormat.format("yyyyMM", endTime).toString()
            }
        }
        val now = currentTime.format(DateTimeFormatter.ofPattern("yyyyMM"))
        // Both strings are six digits, so string order matches month order. The buttons disappear
        // only after the end month has passed; in the end month itself they stay. The heart count
        // is not affected by this check.
        if(date < now) {
            root.comment_button.visibility = View.GONE
            root.heart_button.visibility = View.GONE
        }

        // A tap on the post body is handled by ContentClickListener with this item.
        root.container_layout.setOnClickListener(ContentClickListener(this))

        // Parents get the reply label with the dark arrow, and every other level gets the detail
        // label with the grey arrow. iconId holds a string resource, not a drawable.
        val (iconId, drawableId) = when (type) {
            Type.Parent -> R.string.replay to R.drawable.ic_arrow_opend
            else -> R.string.detail to R.drawable.ic_arrow_opend_grey
        }
        root.comment_button.text = root.context.getString(iconId)
        root.comment_button.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
        root.comment_button.setOnClickListener(
                CommentClickListener(this)
        )
        //お気に入り
        var heartInt = heartCount
        // The heart appears active when the repository has any matching entry for this post id.
        // Each localHeartList pair is (post id, count); the last pair matching id replaces the
        // server heartCount. For example, heartCount 3 with pairs (5, 4) and (5, 6) shows 6 for
        // post 5.
        runBlocking {
            val heartList = activity.roomMasterRepository.getExistContents(2, id)
            when {
                heartList.isNullOrEmpty() -> {
                    root.heart_button.text = root.context.getString(R.string.heart_not_input)
                    root.heart_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0)
                }
                else                      -> {
                    root.heart_button.text = root.context.getString(R.string.heart_input)
                    root.heart_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart_active, 0, 0, 0)
                }
            }
            for(i in localHeartList) {
                if(i.first == id) {
                    heartInt = i.second
                }
            }
        }
        // Zero or negative counts are shown as "0".
        root.heart_count_text.text = when {
            heartInt > 0 -> heartInt.toString()
            else -> "0"
        }
        // 500ms以内の連続タップを無視する
        val lastClickTime = Ref.LongRef()
        root.heart_button.setOnClickListener(
                DebouncedClickListener(lastClickTime, {
                    // Passing this item lets the callback update heartCount, isSentHeart and the
                    // stored heart views.
                    onHeartClick(userId, id, this)
                }, 500)
        )
        // ActionClickListener receives the deleted flag computed above, so it can act differently
        // for deleted posts.
        root.action_button.setOnClickListener(
                ActionClickListener(this, isDeletedPost)
        )
        root.see_more_layout.setOnClickListener(
                ThreadClickListener(this)
        )
    }

    // Only calls the superclass. Listeners and the stored view references stay in place after the
    // view is released.
    override fun unbind(viewHolder: GroupieViewHolder) {
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.item_thread

    companion object {
        /**
         * Builds a Parent item. A null id, commentCount or heartCount becomes 0, and a null userId
         * becomes "". The item gets targetId 0 and an empty editorQaEndedAt, and its threadId and
         * questionId come from the post.
         */
        fun fromParentPost(activity: PostDetailActivity,
                           post: GetPostDetailThemeResponse.ParentPost,
                           survey: Survey?,
                           canSeeMore: Boolean,
                           onSurveyClick: ((postId: Int, targetId: Int, dataId: Int) -> Unit),
                           onArrowDownClick: ((Int, String?, String?, Boolean) -> Unit),
                           onUserIconClick: ((String) -> Unit),
                           onCommentClick: ((Int, Int, String, String, String?, String, String, Int) -> Unit),
                           onHeartClick: ((String, Int, ThemePostDetailItem) -> Unit),
                           onSeeMoreClick: ((Int, Int, String) -> Unit),
                           onPostDetailClick: ((Int, Int, String) -> Unit),
                           onShuttingDownComment: () -> Unit,
                           isSentHeart: Boolean,
                           localHeartList: ArrayList<Pair<Int, Int>>,
                           localVotedList: ArrayList<Pair<Int, Int>>): ThemePostDetailItem {

            return ThemePostDetailItem(
                    activity = activity,
                    type = Type.Parent,
                    id = post.id ?: 0,
                    threadId = post.threadId,
                    questionId = post.questionId,
                    userId = post.userId ?: "",
                    postType = post.postType,
                    targetId = 0,
                    userName = post.userName,
                    profileImageUrl = post.profileImageUrl,
                    userType = post.userType,
                    roomId = 0,
                    roomTitle = "",
                    isPin = false,
                    postAt = post.postAt,
                    editorQaEndedAt = "",
                    deletedUserType = post.deletedUserType,
                    deletedAt = post.deletedAt,
                    description = post.description,
                    imageUrl = post.imageUrl,
                    commentCount = post.commentCount ?: 0,
                    heartCount = post.heartCount ?: 0,
                    survey = null,
                    canSeeMore = canSeeMore,
                    onSurveyClick = onSurveyClick,
                    onArrowDownClick = onArrowDownClick,
                    onUserIconClick = onUserIconClick,
                    onCommentClick = onCommentClick,
                    onHeartClick = onHeartClick,
                    onSeeMoreClick = onSeeMoreClick,
                    onPostDetailClick = onPostDetailClick,
                    onShuttingDownComment = onShuttingDownComment,
                    isSentHeart = isSentHeart,
                    localHeartList = localHeartList,
                    localVotedList = localVotedList
            )
        }

        /**
         * Builds a Child item. questionId comes from the caller rather than the post, targetId
         * comes from the post (null becomes 0), and the item gets no survey callback.
         */
        fun fromChildPost(activity: PostDetailActivity,
                          post: GetPostDetailThemeResponse.ParentPost.ChildPost,
                          questionId: String?,
                          canSeeMore: Boolean,
                          onArrowDownClick: ((Int, String?, String?, Boolean) -> Unit),
                          onUserIconClick: ((String) -> Unit),
                          onCommentClick: ((Int, Int, String, String, String?, String, String, Int) -> Unit),
                          onHeartClick: ((String, Int, ThemePostDetailItem) -> Unit),
                          onSeeMoreClick: ((Int, Int, String) -> Unit),
                          onPostDetailClick: ((Int, Int, String) -> Unit),
                          onShuttingDownComment: () -> Unit,
                          isSentHeart: Boolean,
                          localHeartList: ArrayList<Pair<Int, Int>>,
                          localVotedList: ArrayList<Pair<Int, Int>>): ThemePostDetailItem {

            return ThemePostDetailItem(
                    activity = activity,
                    type = Type.Child,
                    id = post.id ?: 0,
                    threadId = post.threadId,
                    questionId = questionId,
                    userId = post.userId ?: "",
                    postType = post.postType,
                    targetId = post.targetId ?: 0,
                    userName = post.userName,
                    profileImageUrl = post.profileImageUrl,
                    userType = post.userType,
                    roomId = 0,
                    roomTitle = "",
                    isPin = false,
                    postAt = post.postAt,
                    editorQaEndedAt = "",
                    deletedUserType = post.deletedUserType,
                    deletedAt = post.deletedAt,
                    description = post.description,
                    imageUrl = post.imageUrl,
                    commentCount = post.commentCount ?: 0,
                    heartCount = post.heartCount ?: 0,
                    survey = null,
                    canSeeMore = canSeeMore,
                    onSurveyClick = null,
                    onArrowDownClick = onArrowDownClick,
                    onUserIconClick = onUserIconClick,
                    onCommentClick = onCommentClick,
                    onHeartClick = onHeartClick,
                    onSeeMoreClick = onSeeMoreClick,
                    onPostDetailClick = onPostDetailClick,
                    onShuttingDownComment = onShuttingDownComment,
                    isSentHeart = isSentHeart,
                    localHeartList = localHeartList,
                    localVotedList = localVotedList
            )
        }

        /**
         * Builds a GrandChild item. commentCount is fixed at 0, which matches bind hiding the
         * comment count at this level. childId is stored so that listeners can reach it.
         */
        fun fromGrandChildPost(activity: PostDetailActivity,
                               post: GetPostDetailThemeResponse.ParentPost.ChildPost.GrandChildPost,
                               questionId: String?,
                               canSeeMore: Boolean,
                               onArrowDownClick: ((Int, String?, String?, Boolean) -> Unit),
                               onUserIconClick: ((String) -> Unit),
                               onCommentClick: ((Int, Int, String, String, String?, String, String, Int) -> Unit),
                               onHeartClick: ((String, Int, ThemePostDetailItem) -> Unit),
                               onSeeMoreClick: ((Int, Int, String) -> Unit),
                               onPostDetailClick: ((Int, Int, String) -> Unit),
                               onShuttingDownComment: () -> Unit,
                               isSentHeart: Boolean,
                               localHeartList: ArrayList<Pair<Int, Int>>,
                               localVotedList: ArrayList<Pair<Int, Int>>,
                               childId: Int
                               ): ThemePostDetailItem {

            return ThemePostDetailItem(
                    activity = activity,
                    type = Type.GrandChild,
                    id = post.id ?: 0,
                    threadId = post.threadId,
                    questionId = questionId,
                    userId = post.userId ?: "",
                    postType = post.postType,
                    targetId = post.targetId ?: 0,
                    userName = post.userName,
                    profileImageUrl = post.profileImageUrl,
                    userType = post.userType,
                    roomId = 0,
                    roomTitle = "",
                    isPin = false,
                    postAt = post.postAt,
                    editorQaEndedAt = "",
                    deletedUserType = post.deletedUserType,
                    deletedAt = post.deletedAt,
                    description = post.description,
                    imageUrl = post.imageUrl,
                    commentCount = 0,
                    heartCount = post.heartCount ?: 0,
                    survey = null,
                    canSeeMore = canSeeMore,
                    onSurveyClick = null,
                    onArrowDownClick = onArrowDownClick,
                    onUserIconClick = onUserIconClick,
                    onCommentClick = onCommentClick,
                    onHeartClick = onHeartClick,
                    onSeeMoreClick = onSeeMoreClick,
                    onPostDetailClick = onPostDetailClick,
                    onShuttingDownComment = onShuttingDownComment,
                    isSentHeart = isSentHeart,
                    localHeartList = localHeartList,
                    localVotedList = localVotedList,
                    childId = childId
            )
        }
    }

    // Thread depth of the item. bind uses it to choose the indentation, the visible widgets and
    // the comment button's label and icon.
    enum class Type {
        Parent,
        Child,
        GrandChild
    }
}
