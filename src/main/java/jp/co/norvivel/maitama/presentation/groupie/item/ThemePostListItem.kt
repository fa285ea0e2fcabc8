/*
 * Binds one theme-post row in a Groupie list: it fills an ItemPostBinding from a
 * GetPostListThemeResponse.Item and, when showAd is set, loads an Ad Manager banner below the
 * post. bind first resets view state left over from recycling, then picks one of three layouts: a
 * collapsed row for a muted author, a placeholder for a deleted post, or the full post with
 * avatar, relative time, text, spot label and image. Comment and heart counts come from the
 * response, but matching entries in the shared localPostList and localHeartList replace them. Taps
 * go back through onReplyClick, onPostClick and the ThemeHeartClickHandler, which receives this
 * item with its heart fields.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostListThemeResponse
import jp.co.norvivel.maitama.databinding.ItemPostBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdBannerBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.MainActivity
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * 投稿データクラス
 */
class ThemePostListItem(
    private val activity: MainActivity,
    val postData: GetPostListThemeResponse.Item,
    private val showImage: Boolean,
    @JvmField val onReplyClick: () -> Unit,
    @JvmField val onPostClick: () -> Unit,
    val listener: ThemeHeartClickHandler,
    private val localPostList: ArrayList<Pair<Int, Int>>,
    private val localHeartList: ArrayList<Pair<Int, Int>>,
    private val children: BirthWithChildren? = null,
    private val num: Int = 0,
    private val roomId: String = "",
    private val showAd: Boolean = false,
    private val tabOrder: Int
) : BindableItem<ItemPostBinding>() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Set to the like-count view on every bind, so the heart handler, which is passed this item,
     * can reach the view. It is null until the first bind.
     */
    var heartCountView: TextView? = null
    /**
     * Heart count shown for this post: the response value, unless localHeartList holds an entry
     * with the same post id.
     */
    var heartCount:Int = 0
    /**
     * True when roomMasterRepository.getExistContents(2, postData.id) returned a non-empty result.
     * It chooses the red or the gray heart icon.
     */
    var isLiked: Boolean = false
    private val handler = Handler(Looper.getMainLooper())


    override fun getLayout(): Int = R.layout.item_post

    override fun unbind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<ItemPostBinding>) {
        super.unbind(viewHolder)
    }

    override fun bind(binding: ItemPostBinding, position: Int) {
        val context = binding.root.context
        // A new empty adapter is attached on every bind, so the nested commentList never keeps
        // rows from a recycled item. A null itemAnimator turns off change animations.
        val adapter = GroupAdapter<GroupieViewHolder>()
        binding.commentList.adapter = adapter
        binding.commentList.itemAnimator = null
        heartCountView = binding.likeCountText
        val preferences = Preferences.of(context)
        val nameTextView = binding.nameText
        val replyNameTextView = binding.userNameText
        val maxTextTextView = binding.dateText
        val moreButton = binding.moreButton
        val replyTextView = binding.replyText
        val mediaImageView = binding.menuImage
        val convertImageView = binding.imageConvert
        val mediaContainer = binding.mediaContainer
        val timeText = binding.timeText
        val contentLayout = binding.contentLayout
        // A null or empty deletedAt both count as not deleted.
        val deleted = postData.deletedAt?.isNotEmpty() == true
        var checkMuteUser = false
        // アプリ内ミュートされているかの判定
        runBlocking {
            // runBlocking makes bind wait for the mute lookup, so checkMuteUser is set before the
            // when below reads it.
            checkMuteUser = activity.roomMuteUserRepository.value.isMute(postData.userId)
        }
        // Cancels any Picasso load still pending into this recycled avatar view, so an older row's
        // icon cannot land here later.
        Picasso.with(context).cancelRequest(moreButton)
        // A recycled row may have been collapsed to height 0 for a muted user, so height and the
        // spot container are reset before any branch runs.
        contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mediaContainer.visibility = View.GONE

        nameTextView.apply {
            // Mute is checked before deletion, so a deleted post by a muted author is collapsed as
            // well.
            when{
                // アプリ内ミュートの場合
                checkMuteUser -> {
                    // Only the height changes here, and the texts and images bound earlier stay in
                    // the hidden views.
                    contentLayout.layoutParams.height = 0
                }
                deleted -> {
                    replyTextView.text = ""
                    replyNameTextView.text = ""
                    mediaImageView.visibility = View.GONE
                    heartCountView?.visibility = View.GONE
                    convertImageView.visibility = View.GONE
                    moreButton.setImageResource(R.drawable.ic_anonymous_icon)
                    moreButton.setOnClickListener(null)
                    // A deletedUserType of 1 shows the zoo_manager_name string. Any other value,
                    // null included, shows deleted_comment_text.
                    val text = if(postData.deletedUserType == 1){
                        context.getString(R.string.zoo_manager_name)
                    } else{
                        context.getString(R.string.deleted_comment_text)
                    }
                    maxTextTextView.apply {
                        this.text = text
                    }
                }
                else -> {
                    val iconUserId = preferences.userId
                    // The user's own posts take their nickname and icon from Preferences instead
                    // of the response, so local profile changes show at once.
                    if (this@ThemePostListItem.postData.userId == iconUserId){
                        replyTextView.text = preferences.userNickname
                        if(preferences.userIconUrl.toString().isEmpty()){
                            moreButton.setImageResource(R.drawable.anonymous_icon)
                        } else {
                            Picasso.with(context)
                                .load(preferences.userIconUrl).apply {
                                    // NO_STORE keeps the loaded icon out of Picasso's memory
                                    // cache.
                                    memoryPolicy(MemoryPolicy.NO_STORE)
                                    noFade()
                                    transform(CircleTransform())
                                    into(moreButton)
                                }
                        }
                    } else {
                        replyTextView.text  = this@ThemePostListItem.postData.userName
                        if(this@ThemePostListItem.postData.profileImageUrl.isNullOrEmpty()){
                            moreButton.setImageResource(R.drawable.anonymous_icon)
                        }else {
                            Picasso.with(context)
                                .load(this@ThemePostListItem.postData.profileImageUrl)
                                .apply {
                                    memoryPolicy(MemoryPolicy.NO_STORE)
                                    noFade()
                                    transform(CircleTransform())
                                    into(moreButton)
                                }
                        }
                    }
                    this.visibility = View.VISIBLE
                    val heartVisibleJsonModel = preferences.heartVisibleJsonModel
                    // Hearts are hidden only when a stored model exists and its isVisible is
                    // false. A null model shows them.
                    if (heartVisibleJsonModel?.isVisible == false) {
                        heartCountView?.visibility = View.GONE
                    } else {
                        heartCountView?.visibility = View.VISIBLE
                    }
                    // A single H accepts a one- or two-digit hour, as in "9:05:00" or "19:05:00".
                    // A postAt value that does not match this pattern makes parse throw out of
                    // bind.
                    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
                    val date: LocalDateTime = LocalDateTime.parse(
                        this@ThemePostListItem.postData.postAt, dateTimeFormatter
                    )
                    replyNameTextView.text = DateUtils.getTimeAgo(context, date)
                    maxTextTextView.apply {
                        this.text = this@ThemePostListItem.postData.description
                        this.ellipsize = TextUtils.TruncateAt.END
                    }
                    // スポット投稿の表記対応
                    if(postData.postLabel == 1){
                        mediaContainer.visibility = View.VISIBLE
                        val convertText = context.getString(R.string.spot_label)
                        timeText.text = convertText
                    } else {
                        mediaContainer.visibility = View.GONE
                    }
                    when {
                        // With no image URL, both views are hidden. When there is a URL but
                        // showImage is false, convertImageView is shown in its place. Otherwise
                        // the image is loaded.
                        postData.imageUrl.isNullOrEmpty() ->{
                            mediaImageView.visibility = View.GONE
                            convertImageView.visibility = View.GONE
                        }
                        !showImage -> {
                            mediaImageView.visibility = View.GONE
                            convertImageView.visibility = View.VISIBLE
                        }
                        else -> {
                            Picasso.with(context).load(this@ThemePostListItem.postData.imageUrl).into(mediaImageView)
                            mediaImageView.visibility = View.VISIBLE
                            convertImageView.visibility = View.GONE
                        }
                    }
                    moreButton.setOnClickListener {
                        // When the check on the author's userId returns true, the tap is consumed
                        // and onPostClick is not called.
                        if (it.getSpamRegistCheck(postData.userId)) return@setOnClickListener
                        onPostClick.invoke()
                    }
                }
            }
        }

        // For example, with commentCount 3 and a localPostList entry (postData.id, 5), the row
        // shows "5". forEach does not stop early, so the last matching entry wins.
        var commentCount = postData.commentCount.toString()
        localPostList.forEach { (postId, count) ->
            if (postId == postData.id) {
                commentCount = count.toString()
            }
        }
        nameTextView.text = commentCount

        // Reset to the response value on every bind, before the local override below, so a
        // recycled row never keeps another post's count.
        heartCount = postData.heartCount

        runBlocking {
            val content = activity.roomMasterRepository.getExistContents(2, postData.id)
            isLiked = !content.isNullOrEmpty()
            if (isLiked) {
                heartCountView?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_heart_red, 0, 0, 0
                )
            } else {
                heartCountView?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_heart_gray, 0, 0, 0
                )
            }

            // As with comments, the last entry for this post id wins over the server count.
            localHeartList.forEach { (postId, count) ->
                if (postId == postData.id) {
                    heartCount = count
                }
            }
        }

        // Zero and negative counts both display as "0".
        heartCountView?.text = if (heartCount <= 0) {
            "0"
        } else {
            heartCount.toString()
        }
        // The handler receives this item, so it can read and change heartCount, isLiked and
        // heartCountView.
        heartCountView?.setOnSingleClickListener {
            listener.onHeartClick(this)
        }

        // remove avatar image and divider view for Theme Post List Item
        binding.avatarImage.visibility = View.GONE
        // Default dividers for a row without a loaded ad. onAdLoaded hides normalDivider later.
        binding.normalDivider.visibility = View.VISIBLE
        binding.borderSeparation.visibility = View.GONE
        binding.root.setOnClickListener {
            onReplyClick.invoke()
        }

        // ルーム広告
        var label = ""
        // The room ad label comes from the tab whose tab_order equals tabOrder. If several tabs
        // match, the last one wins. If none matches, label stays empty.
        runBlocking {
            activity.roomThemeTabRepository.getContents().forEach {
                // 今選択されているタブの theme_id からルーム広告用ラベルを決める
                if (it.tab_order == tabOrder) {
                    label = RoomThemeUtil.getRoomLabel(context,it.theme_id, true)
                }
            }
        }
        // The container's visibility follows showAd on every bind, so a recycled row that showed a
        // banner loses it when showAd is false.
        val includeAdView = binding.root.findViewById<View>(R.id.layout_ad)
        val recyclerAdBinding = ItemRoomAdBannerBinding.bind(includeAdView)
        includeAdView.isVisible = showAd
        if(showAd) {
            // Builds a 19-digit string from 1,000,000,000,000,000,000 upward. For example, a
            // random value of 0.5 adds 4,999,999,999,999,999, which gives
            // 1,004,999,999,999,999,999.
            val correlator = ((Math.random() * 9_999_999_999_999_999L).toLong() + 1_000_000_000_000_000L)
                .toString()
            val themeId = label
            //ルーム以外の場合のみroomIdは空文字になる
            var month = ""
            var sangoMonth = ""
            var week = ""
            var day = ""
            // When birth.mode is 1, month is pregnancyMonth(first), sangoMonth is "none", week is
            // first and day is second, so monthDay (20, 3) sends week "20" and day "3". Any other
            // mode sends "sango" for month, week and day, with sangoMonth set to first. With no
            // children or birth, all four stay empty.
            children?.birth?.let {
                val monthDay = it.weekOrMonthWithDay()
                val is_month = it.mode == 1
                month = if (is_month) CalcLogicManager.pregnancyMonth(monthDay.first).toString() else "sango"
                sangoMonth = if (is_month)  "none" else monthDay.first.toString()
                week = if (is_month) monthDay.first.toString() else "sango"
                day = if (is_month) monthDay.second.toString() else "sango"
            }
            val extras = bundleOf(
                "correlator" to correlator
            )
            val adRequestBuilder: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder().apply {
                addCustomTargeting("env", "REAL")
                addCustomTargeting("versionID", "MAITAMA_APP")
                addCustomTargeting("screen_type", "native")
                addCustomTargeting("contents", "ROOM_LIST")
                addCustomTargeting("position", "BELOW_POST")
                addCustomTargeting("num",num.toString())
                addCustomTargeting("month",month)
                addCustomTargeting("sango_month",sangoMonth)
                addCustomTargeting("week",week)
                addCustomTargeting("day",day)
                // ルームの場合のみ指定値を追加する
                if (roomId.isNotEmpty()) {
                    // The theme targeting uses the label found above, and both keys are sent only
                    // together with a non-empty roomId.
                    addCustomTargeting("contentsID", roomId)
                    addCustomTargeting("theme", themeId)
                }
                // The correlator travels in the AdMobAdapter network extras, not as custom
                // targeting.
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            // インスタンス化
            val adRequest = adRequestBuilder.build()
            // リクエスト
            recyclerAdBinding.standardAdView.run{
                // The banner starts hidden on every bind and appears only if onAdLoaded runs.
                isVisible = false
                loadAd(adRequest)
                adListener = object : AdListener() {
                    override fun onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }
                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                        recyclerAdBinding.standardAdView.isVisible = false
                        recyclerAdBinding.bannerBottomDivider.isVisible = false
                    }
                    override fun onAdLoaded() {
                        // On success, the banner and its divider are shown, and both row dividers
                        // are hidden so separators do not stack.
                        recyclerAdBinding.standardAdView.isVisible = true
                        recyclerAdBinding.bannerBottomDivider.isVisible = true
                        binding.normalDivider.visibility = View.GONE
                        binding.borderSeparation.visibility = View.GONE
                    }
                    override fun onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemPostBinding {
        return ItemPostBinding.bind(view)
    }
}
