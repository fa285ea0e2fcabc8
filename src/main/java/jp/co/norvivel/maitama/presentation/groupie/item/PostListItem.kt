/*
 * Renders one room post into a recycled row and wires up its clicks, its survey, its heart counter
 * and an optional ad banner. Each bind first resets the views. It then fills in the author, time,
 * body, image, pin styling and counts, and prefers the caller's local pair lists over the server
 * values in postData. Mute state and the viewer's own heart are read from MainActivity
 * repositories inside runBlocking, so bind waits for them. Clicks go back through the four
 * nullable callbacks, and callbackSource receives this item so the caller can change heartCount
 * and heartCountView.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.AnsweredSurveyIds
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.other.Survey
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostListResponse
import jp.co.norvivel.maitama.databinding.ItemPostBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdBannerBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The three pair lists are matched by the first element. localPostList and localHeartList pair a
 * post id with a count. localVotedList pairs a survey option id with an index into the survey's
 * option list. surveyIds is shared with the caller and is added to during bind.
 */
class PostListItem(
    private val activity: MainActivity,
    val postData: GetPostListResponse.Item,
    private val showImage: Boolean,
    val onPostClick: Function0<Unit>?,
    val onUserClick: Function0<Unit>?,
    val viewModelSource: PostListParams?,
    val callbackSource: PostSurveyCallback?,
    private val localPostList: ArrayList<Pair<Int, Int>>,
    private val localHeartList: ArrayList<Pair<Int, Int>>,
    private val localVotedList: ArrayList<Pair<Int, Int>>,
    private val birthWithChildren: BirthWithChildren? = null,
    private val num: Int = 0,
    private val roomId: String = "",
    private val showRoomAd: Boolean = false,
    private val surveyIds: MutableList<AnsweredSurveyIds>,
    var hasHearted: Boolean = false,
): BindableItem<ItemPostBinding>() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A new adapter is created on every bind, so the survey shown in commentList never carries
     * over from a previous post.
     */
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Assigned only when the post carries a survey map. Reading it for any other post throws
     * UninitializedPropertyAccessException.
     */
    lateinit var surveyItem: SurveyItem
    var titleView: TextView? = null
    var heartCount: Int = 0
    var heartCountView: TextView? = null

    override fun getLayout(): Int {
        return R.layout.item_post
    }

    override fun onViewAttachedToWindow(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<ItemPostBinding>) {
        super.onViewAttachedToWindow(viewHolder)
    }

    override fun bind(viewBinding: ItemPostBinding, position: Int) {
        val rootView = viewBinding.root
        val context = rootView.context
        groupAdapter = GroupAdapter()
        viewBinding.commentList.apply {
            adapter = groupAdapter
            itemAnimator = null
        }
        heartCountView = viewBinding.likeCountText

        val preferences = Preferences.of(context)

        // A post counts as deleted only when deletedAt is neither null nor an empty string.
        val isDeletedComment = postData.deletedAt != null && postData.deletedAt != ""
        var isMuted = false
        // Blocks the bind until the mute lookup for the author returns.
        runBlocking {
            isMuted = activity.roomMuteUserRepository.value.isMute(postData.userId)
        }

        val timeText = viewBinding.bodyText
        titleView = timeText

        // コメント数
        val commentMoreText = viewBinding.nameText
        val iconImageView = viewBinding.moreButton
        // Cancels any Picasso load still aimed at this recycled view, so an image from an earlier
        // bind cannot land on this post.
        Picasso.with(context).cancelRequest(iconImageView)
        // The height and media visibility are reset first because a muted post sets the height to
        // 0 below. Without this reset, a recycled row would stay collapsed.
        viewBinding.contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        viewBinding.mediaContainer.visibility = View.GONE
        if (isMuted) {
            viewBinding.contentLayout.layoutParams.height = 0

        } else {
            val momImageView = viewBinding.userNameText
            val commentView = viewBinding.dateText
            val untilTimeText = viewBinding.replyText
            val useFullText = viewBinding.commentCountText
            val shareTextView = viewBinding.menuImage
            if (isDeletedComment) {
                untilTimeText.text = ""
                momImageView.text = ""
                shareTextView.visibility = View.GONE
                heartCountView?.visibility = View.GONE
                useFullText.visibility = View.GONE
                iconImageView.setImageResource(R.drawable.ic_person)
                iconImageView.setOnClickListener(null)
                // A deletedUserType of 1 shows the member-deleted text. Any other value, including
                // null, shows the admin text.
                commentView.text = if (postData.deletedUserType == 1) context.getString(R.string.post_deleted_by_member) else context.getString(R.string.post_deleted_by_admin)
            } else {
                // The viewer's own posts take the name and icon from Preferences instead of the
                // post data, so local profile edits show at once.
                if (postData.userId == preferences.userId) {
                    untilTimeText.text = preferences.userNickname
                    if (preferences.userIconUrl.toString().isEmpty()) {
                        iconImageView.setImageResource(R.drawable.ic_default_person)
                    } else {
                        Picasso.with(context).load(preferences.userIconUrl).also { r ->
                            r.memoryPolicy(MemoryPolicy.NO_STORE)
                            r.noFade()
                            r.transform(CircleTransform())
                            r.into(iconImageView)
                        }
                    }
                } else {
                    untilTimeText.text = postData.userName
                    if (postData.profileImageUrl.isNullOrEmpty()) {
                        iconImageView.setImageResource(R.drawable.ic_default_person)
                    } else {
                        Picasso.with(context).load(postData.profileImageUrl).also{ r ->
                            r.memoryPolicy(MemoryPolicy.NO_STORE)
                            r.noFade()
                            r.transform(CircleTransform())
                            r.into(iconImageView)
                        }
                    }
                }
                commentMoreText.visibility = View.VISIBLE
                // Only an explicit false hides the heart count. A missing visibility model leaves
                // it visible.
                val showHeart = preferences.heartVisibleJsonModel?.isVisible
                if (showHeart == false) {
                    heartCountView?.visibility = View.GONE
                } else {
                    heartCountView?.visibility = View.VISIBLE
                }

                // 時間
                val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
                // postAt must match the pattern exactly, or parse throws DateTimeParseException
                // and the bind fails.
                val createdAt = LocalDateTime.parse(postData.postAt, dateTimeFormatter)
                momImageView.text = DateUtils.getTimeAgo(context, createdAt)

                // 投稿本文
                commentView.text = postData.description
                commentView.ellipsize = TextUtils.TruncateAt.END //EllipsizeでENDを指定

                if (postData.postLabel == 1) {
                    viewBinding.mediaContainer.visibility = View.VISIBLE
                    viewBinding.timeText.text = context.getString(R.string.post_anonymity_label)
                } else {
                    viewBinding.mediaContainer.visibility = View.GONE
                }

                // 画像
                val hasImage = postData.imageUrl.isNullOrEmpty() == false
                if (hasImage) {
                    if (showImage) {
                        Picasso.with(context).load(postData.imageUrl).into(shareTextView)
                        shareTextView.visibility = View.VISIBLE
                        useFullText.visibility = View.GONE
                    } else {
                        shareTextView.visibility = View.GONE
                        useFullText.visibility = View.VISIBLE
                    }
                } else {
                    shareTextView.visibility = View.GONE
                    useFullText.visibility = View.GONE
                }

                iconImageView.setOnClickListener {
                    onUserClick?.invoke()
                }
            }
        }

        // ピン止め時の帯
        val isPinpost = postData.isPin
        val view = viewBinding.borderSeparation
        val view2 = viewBinding.normalDivider
        val imageView = viewBinding.avatarImage
        // A pinned post shows the avatarImage marker and swaps normalDivider for borderSeparation.
        // The ad failure handler below restores the same pair.
        if (isPinpost) {
            imageView.visibility = View.VISIBLE
            view2.visibility = View.GONE
            view.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
            view2.visibility = View.VISIBLE
            view.visibility = View.GONE
        }

        // 投稿クリック
        viewBinding.root.setOnClickListener {
            onPostClick?.invoke()
        }

        var totalResultCount = 0
        // アンケート付き投稿
        val answeredSurvey = postData.survey
        // Only a LinkedHashMap is treated as a survey. Any other value, or null, leaves the list
        // empty and totalResultCount at 0.
        if (answeredSurvey is LinkedHashMap<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val surveyData = Survey.parse(answeredSurvey as LinkedHashMap<String, Any?>)

            // Votes made locally are applied on top of the server counts. Take the options with
            // ids [10, 11, 12] and the pair (12, 2): option index 2 is marked isPost, its result
            // goes from, say, 5 to 6, and its id is recorded in surveyIds unless already present.
            // A null result stays null.
            for (surveyVotedList in localVotedList) {
                for (data in surveyData.dataList) {
                    if (surveyVotedList.first != data.id) continue
                    val answeredId = AnsweredSurveyIds(
                        0,
                        surveyData.dataList[surveyVotedList.second].id ?: 0
                    )
                    if (!surveyIds.contains(answeredId)) surveyIds.add(answeredId)
                    surveyData.dataList[surveyVotedList.second].isPost = true
                    surveyData.dataList[surveyVotedList.second].result = surveyData.dataList[surveyVotedList.second].result?.plus(1)
                }
            }

            val dataList = SurveyItem.Data.createDataList(surveyData.dataList)
            totalResultCount = SurveyItem.Data.totalResultCount(surveyData.dataList)
            surveyItem = SurveyItem(
                dataList,
                postData.editorQaEndedAt ?: "",
                { index, optionId -> viewModelSource?.invoke(postData.id, index, postData.questionId, optionId, ++totalResultCount) },
                surveyIds
            )
            // A small SpaceItem is placed before the survey Section.
            groupAdapter.update(
                listOf<Group>(SpaceItem(4, 0), Section(surveyItem)),
                true
            )
        }

        var postText = ""
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
        val currentDate = LocalDateTime.now()
        // A non-empty editorQaEndedAt must match the pattern; null or empty means no end time.
        val replyDate: LocalDateTime? = if (postData.editorQaEndedAt.isNullOrEmpty()) null else LocalDateTime.parse(postData.editorQaEndedAt, formatter)
        // Only postType 3 and 4 show the status text. Every other type hides bodyText.
        if (postData.postType != 4 && postData.postType != 3) {
            viewBinding.bodyText.visibility = View.GONE
        } else {
            if (isMuted) {
                viewBinding.commentList.visibility = View.GONE
                viewBinding.bodyText.visibility = View.GONE
            } else {
                viewBinding.commentList.visibility = View.VISIBLE
                viewBinding.bodyText.visibility = View.VISIBLE
            }

            // When the end time is still in the future, the text becomes post_text with that time.
            // After the end, or when there is no end time, type 4 gets post_answer_post and type 3
            // gets post_q_a.
            if (replyDate != null && replyDate > currentDate) {
                postText = String.format(context.getString(R.string.post_text, replyDate.format(DateTimeFormatter.ofPattern("yyyy/MM/dd H:mm"))))
            } else {
                if (postData.postType == 4) {
                    postText += context.getString(R.string.post_answer_post)
                }

                //QA
                if (postData.postType == 3) {
                    postText += context.getString(R.string.post_q_a)
                }
            }
            //回答文字
            if (postData.postType == 3) {
                // Type 3 always has interval_text with the vote total appended. For example, an
                // ended survey with 7 votes reads post_q_a followed by the interval text formatted
                // with 7.
                postText += String.format(context.getString(R.string.interval_text), totalResultCount)
            }

            viewBinding.bodyText.text = postText
        }
        // コメント数
        var displayHeartCount = postData.commentCount.toString()
        // ローカルで更新されたコメント数を反映
        for (postList in localPostList) {
            if (postList.first == postData.id) {
                displayHeartCount = postList.second.toString()
            }
        }
        commentMoreText.text = displayHeartCount
        // リアクション数
        heartCount = postData.heartCount
        runBlocking {
            // A non-empty result for content kind 1 and this post id means the viewer has hearted
            // it. This sets both hasHearted and the filled or empty heart icon.
            hasHearted = !activity.roomMasterRepository.getExistContents(1, postData.id).isNullOrEmpty()
            if (hasHearted) {
                heartCountView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_heart, 0, 0, 0)
            } else {
                heartCountView?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_not_heart, 0, 0, 0)
            }
            // A local heart count replaces the server count, and the last matching pair wins.
            localHeartList.forEach { l ->
                if (l.first == postData.id) {
                    heartCount = l.second
                }
            }
        }
        // Counts of zero or below are shown as "0".
        heartCountView?.text = if (heartCount <= 0) "0" else heartCount.toString()

        heartCountView?.let { heartView ->
            // 連打防止
            var lastClickTime = 0L
            // The heart is sent through the pager (updatePostHeart), which sets the count and icon.
            // The click time lives per bind, so a rebind resets it.
            heartView.setOnClickListener {
                val now = System.currentTimeMillis()
                // Taps less than a second after the last accepted one are dropped. Taps at 0 ms
                // and 600 ms send one callback, and a third at 1200 ms sends another.
                if (now - lastClickTime < 1000L) return@setOnClickListener
                lastClickTime = now
                callbackSource?.invoke(postData.userId, postData.id, this)
            }
        }

        val adViewContainer = rootView.findViewById<View>(R.id.ad_view_container)
        val rbind = ItemRoomAdBannerBinding.bind(adViewContainer)
        // The container is shown or hidden on every bind, so a recycled row that held an ad loses
        // it when showRoomAd is false.
        adViewContainer.visibility = if (showRoomAd) View.VISIBLE else View.GONE
        if (showRoomAd) {
            // A random value made on each bind is sent as the correlator in the AdMob network
            // extras bundle.
            val correlator = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()
            // ＤＦＰリクエスト作成
            val screenType = "native"
            val contents = "ROOM_LIST"
            val position = "BELOW_POST"
            val theme = context.getString(R.string.gamPredTotalName)

            // Sangoアカウントの場合は渡す値をsangoにする任要件がある。
            val birth = birthWithChildren?.birth
            var bundleMonth = ""
            var bundleSangoMonth = ""
            var bundleBirthWeek = ""
            var bundleDay = ""
            // Without birth data, all four stage values stay empty strings. With mode 1 and (20,
            // 3), the values are month = pregnancyMonth(20), sango_month "none", week "20" and day
            // "3". In any other mode, (5, 3) gives sango_month "5" and "sango" for the other
            // three.
            if (birth != null) {
                // In mode 1, month comes from the week number and sango_month is "none". In any
                // other mode, sango_month is the age in months and the other three values are
                // "sango".
                val weekOrMonthWithDay = birth.weekOrMonthWithDay()
                val isPregnancy = birth.mode == 1
                bundleMonth = if (isPregnancy) CalcLogicManager.pregnancyMonth(weekOrMonthWithDay.first).toString() else "sango"
                bundleSangoMonth = if (isPregnancy) "none" else weekOrMonthWithDay.first.toString()
                bundleBirthWeek = if (isPregnancy) weekOrMonthWithDay.first.toString() else "sango"
                bundleDay = if (isPregnancy) weekOrMonthWithDay.second.toString() else "sango"
            }

            val bundle = bundleOf(
                "correlator" to correlator,
            )

            val request = AdManagerAdRequest.Builder()
            request.addCustomTargeting("env", "REAL")
            request.addCustomTargeting("versionID", "MAITAMA_APP")
            request.addCustomTargeting("screen_type", screenType)
            request.addCustomTargeting("contents", contents)
            request.addCustomTargeting("position", position)
            request.addCustomTargeting("num", num.toString())
            request.addCustomTargeting("month", bundleMonth)
            request.addCustomTargeting("sango_month", bundleSangoMonth)
            request.addCustomTargeting("week", bundleBirthWeek)
            request.addCustomTargeting("day", bundleDay)

            // Room-specific targeting is added only when a roomId was passed.
            if (roomId.isNotEmpty()) {
                request.addCustomTargeting("contentsID", roomId)
                request.addCustomTargeting("theme", theme)
            }

            request.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            val adRequest = request.build()

            // ADLOAD
            val adView = rbind.standardAdView
            // The banner stays hidden until onAdLoaded shows it. While a banner is visible, both
            // post dividers are hidden and bannerBottomDivider takes their place.
            adView.visibility = View.GONE
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {}

                override fun onAdClosed() {}

                // After a failed load, the post's divider is restored the same way the pin block
                // sets it.
                override fun onAdFailedToLoad(e: LoadAdError) {
                    rbind.standardAdView.visibility = View.GONE
                    rbind.bannerBottomDivider.visibility = View.GONE
                    viewBinding.normalDivider.visibility = if (!postData.isPin) View.VISIBLE else View.GONE
                    viewBinding.borderSeparation.visibility = if (postData.isPin) View.VISIBLE else View.GONE
                }

                override fun onAdLoaded() {
                    rbind.standardAdView.visibility = View.VISIBLE
                    rbind.bannerBottomDivider.visibility = View.VISIBLE
                    viewBinding.normalDivider.visibility = View.GONE
                    viewBinding.borderSeparation.visibility = View.GONE
                }

                override fun onAdOpened() {}
            }
        }
    }
    override fun initializeViewBinding(view: View) = ItemPostBinding.bind(view)

    companion object {
        const val initialValue = 0
    }
}
