/*
 * Binds one theme-post search result row: author name and avatar, relative post time,
 * keyword-highlighted description, optional image, comment and heart counts, and an optional ad
 * banner. bind first hides several views and cancels any pending avatar load so a recycled row
 * starts clean. It then blocks on the activity's mute repository to decide whether to collapse the
 * content. Server counts are replaced by entries from localPostList and localHeartList keyed by
 * post id, and when showAd is set an Ad Manager request with age-based targeting is built and
 * loaded on each bind.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetThemePostSearchListResponse
import jp.co.norvivel.maitama.databinding.ItemPostBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdBannerBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.PostSearchResultActivity
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import kotlinx.coroutines.runBlocking
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class ThemePostSearchResultItem(private val activity: PostSearchResultActivity, private val postData: GetThemePostSearchListResponse.Item, private val showImage: Boolean, val onUserClick: (() -> Unit)?, val onCommentClick: (() -> Unit)?, private val localPostList: ArrayList<Pair<Int, Int>>, private val localHeartList: ArrayList<Pair<Int, Int>>, private val birthWithChildren: BirthWithChildren?, private val position : Int, private val roomId: String, private val showAd: Boolean, private val keywords: String) : BindableItem<ItemPostBinding>() {
    private val handler = Handler(Looper.getMainLooper())

    override fun getLayout(): Int = R.layout.item_post

    override fun unbind(viewHolder: GroupieViewHolder<ItemPostBinding>) {
        super.unbind(viewHolder)
    }

    override fun bind(viewBinding: ItemPostBinding, position: Int) {
        val context = viewBinding.root.context

        // These are reset before the mute check so a recycled view never keeps the previous row's
        // state for them.
        viewBinding.borderSeparation.visibility = View.GONE
        viewBinding.avatarImage.visibility = View.GONE
        viewBinding.bodyText.visibility = View.GONE

        val preferences = Preferences.of(context)

        // runBlocking holds the binding thread until the repository reports whether
        // postData.userId is muted.
        val isMute = runBlocking {
            activity.roomMuteUserRepository.value.isMute(postData.userId)
        }

        // Cancelling the pending Picasso load stops a previous row's avatar from landing in this
        // recycled button.
        Picasso.with(context).cancelRequest(viewBinding.moreButton)

        viewBinding.mediaContainer.visibility = View.GONE

        if (isMute) {
            // A muted post collapses to zero height instead of being hidden; the counts, root
            // click listener and ad below are still bound.
            viewBinding.contentLayout.layoutParams.height = 0
        }
        else {
            viewBinding.contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // For the user's own posts the nickname and icon come from preferences rather than
            // from the server item.
            if (postData.userId == preferences.userId) {

                viewBinding.replyText.text = preferences.userNickname
                if (preferences.userIconUrl.toString().isEmpty()) {
                    viewBinding.moreButton.setImageResource(R.drawable.avator_default)
                } else {
                    Picasso.with(context)
                        .load(preferences.userIconUrl)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .noPlaceholder()
                        .transform(CircleTransform())
                        .into(viewBinding.moreButton)
                }
            } else {
                viewBinding.replyText.text = postData.userName
                if (postData.profileImageUrl.isNullOrEmpty() == true) {
                    viewBinding.moreButton.setImageResource(R.drawable.avator_default)
                } else {
                    Picasso.with(context)
                        .load(postData.profileImageUrl)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .noPlaceholder()
                        .transform(CircleTransform())
                        .into(viewBinding.moreButton)
                }
            }

            viewBinding.nameText.visibility = View.VISIBLE

            // Only an explicit false hides the heart count; a null setting leaves it visible.
            if (preferences.heartVisibleJsonModel?.isVisible == false) {
                viewBinding.likeCountText.visibility = View.GONE
            } else {
                viewBinding.likeCountText.visibility = View.VISIBLE
            }

            // The single H in the pattern accepts one- or two-digit hours such as 9:05:00 or
            // 13:05:00; any other postAt shape makes parse throw and the bind fail.
            val time =
                LocalDateTime.parse(postData.postAt, DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss"))

            /** 投稿時間の表示 */
            viewBinding.userNameText.text = DateUtils.getTimeAgo(context, time)

            val desc = postData.description

            // Splits the search text on whitespace, drops empty pieces, joins them with commas and
            // splits again on commas, so "milk  night,cry" becomes milk, night and cry.
            val keywordList = keywords.split("\\s+".toRegex()).filter { it.isNotEmpty() }.fold("") { acc, s -> if (acc.isEmpty()) s else "$acc,$s" }.split(",").map { it.trim() }

            val spannableString = SpannableString(desc).apply {
                keywordList.forEach {
                    // This indexOf is case-sensitive and finds only the first occurrence; for desc
                    // "abcabc" and keyword "bc" the range is 1..2, so only the first bc is styled.
                    val range = desc.indexOf(it, 0, false).let { startIndex ->
                        startIndex until startIndex + it.length
                    }
                    // A keyword that is not found gives start -1 and is skipped; last + 1 turns
                    // the inclusive range back into the exclusive end that setSpan expects.
                    if (range.first >= 0) {
                        val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        setSpan(StyleSpan(Typeface.BOLD), range.first, range.last + 1, flag)
                        setSpan(ForegroundColorSpan(Color.BLACK), range.first, range.last + 1, flag)
                    }
                }
            }

            viewBinding.dateText.text = spannableString
            viewBinding.dateText.ellipsize = TextUtils.TruncateAt.END

            // postLabel 1 shows the deleted-post text in the media container; any other value
            // hides it.
            if (postData.postLabel == 1) {
                viewBinding.mediaContainer.visibility = View.VISIBLE
                viewBinding.timeText.text = context.getString(R.string.post_deleted)
            }
            else {
                viewBinding.mediaContainer.visibility = View.GONE
            }

            if (!postData.imageUrl.isNullOrEmpty()) {

                // When an image URL is present, showImage chooses between loading the image and
                // showing commentCountText in its place.
                if (!showImage) {
                    viewBinding.menuImage.visibility = View.GONE
                    viewBinding.commentCountText.visibility = View.VISIBLE
                } else {
                    Picasso.with(context)
                        .load(postData.imageUrl)
                        .into(viewBinding.menuImage)
                    viewBinding.menuImage.visibility = View.VISIBLE
                    viewBinding.commentCountText.visibility = View.GONE
                }
            } else {
                viewBinding.menuImage.visibility = View.GONE
                viewBinding.commentCountText.visibility = View.GONE
            }
            // The avatar click is wired only for posts that are not muted.
            viewBinding.moreButton.setOnClickListener {
                onUserClick?.invoke()
            }
        }

        /* comments */
        var commentCount = postData.commentCount.toString()

        // Every matching pair overwrites the count, so the last one wins: entries (5, 3) then (5,
        // 4) give post 5 the text "4".
        localPostList.forEach {
            if (it.first == postData.id) commentCount = "${it.second}"
        }

        /*Like*/
        var heartCount = postData.heartCount

        localHeartList.forEach {
            if (it.first == postData.id) heartCount = it.second
        }

        viewBinding.nameText.text = commentCount
        // Zero or negative heart counts display as "0".
        viewBinding.likeCountText.text = if (heartCount > 0) "$heartCount" else "0"
        viewBinding.avatarImage.visibility = View.GONE
        // These are the default dividers; onAdLoaded later swaps normalDivider for the banner's
        // own divider.
        viewBinding.normalDivider.visibility = View.VISIBLE
        viewBinding.borderSeparation.visibility = View.GONE
        viewBinding.root.setOnClickListener {
            onCommentClick?.invoke()
        }

        // The theme label is sent with the ad only when roomId is non-empty.
        val themeName = RoomThemeUtil.getRoomLabel(context, preferences.roomTheme, false)
        val adLayout = viewBinding.root.findViewById<View>(R.id.ad_view_container)

        /** Google AD Manager の広告 */
        val bannerBinding = ItemRoomAdBannerBinding.bind(adLayout)
        // The banner container follows showAd on every bind, so a recycled row that had an ad
        // loses it when showAd is false.
        adLayout.visibility = if (showAd) View.VISIBLE else View.GONE
        if (showAd) {
            // Math.random() times 9999999999999999 plus 1000000000000000 yields a 16- or 17-digit
            // string, new on each bind.
            val correlator = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()

            // The targeting values stay empty strings when there is no birth record.
            var ageFlag = ""
            var monthFlag = ""
            var weekFlag = ""
            var dayFlag = ""

            /** Google AD Manager(広告）への送信パラメータ */
            birthWithChildren?.birth?.let { birth ->
                val weekOrMonthWithDay = birth.weekOrMonthWithDay()
                // mode 1 counts as not sango: for a pair (20, 3) it sends week 20, day 3, month
                // pregnancyMonth(20) and sango_month none. Any other mode sends the first value as
                // sango_month and sango for the rest.
                val sangoMode = birth.mode != 1

                ageFlag = if (!sangoMode) "none" else weekOrMonthWithDay.first.toString()
                dayFlag = if (!sangoMode) weekOrMonthWithDay.second.toString() else "sango"
                monthFlag = if (!sangoMode) CalcLogicManager.pregnancyMonth(weekOrMonthWithDay.first).toString() else "sango"
                weekFlag = if (!sangoMode) weekOrMonthWithDay.first.toString() else "sango"
            }

            val adRequestBundle = bundleOf("correlator" to correlator)

            val adManagerAdRequest = AdManagerAdRequest.Builder().apply {

                addCustomTargeting("env", "REAL")
                addCustomTargeting("versionID", "MAITAMA_APP")
                addCustomTargeting("screen_type", "native")
                addCustomTargeting("contents", "SEARCH_RESULT")
                addCustomTargeting("position", "BELOW_POST")
                // This is the constructor's position, not bind's position parameter, which shadows
                // it inside bind.
                addCustomTargeting("num", this@ThemePostSearchResultItem.position.toString())
                addCustomTargeting("month", monthFlag)
                addCustomTargeting("sango_month", ageFlag)
                addCustomTargeting("week", weekFlag)
                addCustomTargeting("day", dayFlag)
                if (roomId.isNotEmpty()) {
                    addCustomTargeting("contentsID", roomId)
                    addCustomTargeting("theme", themeName)
                }
                // The correlator reaches the request through AdMobAdapter network extras rather
                // than through custom targeting.
                addNetworkExtrasBundle(AdMobAdapter::class.java, adRequestBundle)

            }.build()

            bannerBinding.standardAdView.let { adView ->

                val divider = bannerBinding.bannerBottomDivider

                // The banner stays hidden until onAdLoaded reveals it.
                adView.visibility = View.GONE
                adView.loadAd(adManagerAdRequest)

                adView.adListener = object : com.google.android.gms.ads.AdListener() {
                    override fun onAdClicked() = Unit
                    override fun onAdClosed() = Unit
                    override fun onAdOpened() = Unit
                    // A failed load hides both the banner and its divider, leaving normalDivider
                    // visible.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        adView.visibility = View.GONE
                        divider.visibility = View.GONE
                    }

                    // A loaded ad replaces the row's normal divider with the banner's divider.
                    override fun onAdLoaded() {
                        adView.visibility = View.VISIBLE
                        divider.visibility = View.VISIBLE
                        viewBinding.normalDivider.visibility = View.GONE
                        viewBinding.borderSeparation.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemPostBinding {
        return ItemPostBinding.bind(view)
    }
}
