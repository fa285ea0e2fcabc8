/*
 * Binds one post row of a search result list in Groupie, filling the post layout from a search
 * response item and, when asked, loading an Ad Manager banner inside the same row. bind() first
 * resets views that a recycled row may still carry, then blocks on the activity's mute repository.
 * A muted author's content area collapses to zero height; otherwise the avatar, nickname, relative
 * post time, keyword-highlighted description, label and image are filled. Comment and heart counts
 * come from the response unless the local pair lists hold a value for the same post id. The banner
 * and its divider stay hidden until the ad loads.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.preference.Preferences
import jp.co.norvivel.maitama.data.rest.response.GetPostSearchListResponse
import jp.co.norvivel.maitama.databinding.ItemPostBinding
import jp.co.norvivel.maitama.databinding.ItemRoomAdBannerBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.PostSearchResultActivity
import jp.co.norvivel.maitama.util.CircleTransform
import jp.co.norvivel.maitama.util.DateUtils
import kotlinx.coroutines.runBlocking
import kotlin.text.Regex
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * localPostList and localHeartList hold (post id, count) pairs that override the response counts;
 * adNumber, roomId, showRoomAd and birthWithChildren only feed the ad request, and keywords drives
 * the bold spans.
 */
class PostSearchResultItem(
    val activity: PostSearchResultActivity,
    private val postData: GetPostSearchListResponse.Item,
    private val showImages: Boolean,
    val onPostClick: (() -> Unit)?,
    val onReplyClick: (() -> Unit)?,
    private val localPostList: ArrayList<Pair<Int, Int>>,
    private val localHeartList: ArrayList<Pair<Int, Int>>,
    private val birthWithChildren: BirthWithChildren?,
    private val adNumber: Int,
    private val roomId: String,
    private val showRoomAd: Boolean,
    private val keywords: String
) : BindableItem<ItemPostBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_post
    }

    private val mMainHandler = Handler(Looper.getMainLooper())

    override fun onViewAttachedToWindow(viewHolder: GroupieViewHolder<ItemPostBinding>) {
        super.onViewAttachedToWindow(viewHolder)
    }

    override fun bind(binding: ItemPostBinding, position: Int) {
        val context = binding.root.context

        // 何かしらの理由で表示されていた場合に最初に消しておく
        binding.borderSeparation.visibility = View.GONE
        binding.normalDivider.visibility = View.VISIBLE
        binding.avatarImage?.visibility = View.GONE
        binding.bodyText.visibility = View.GONE

        val prefMgr = Preferences.of(context)

        // ミュートユーザー
        var isMute = false
        // runBlocking holds the binding thread until isMute returns, so the row is never drawn
        // before its mute state is known.
        runBlocking {
            isMute = activity.roomMuteUserRepository.value.isMute(postData.userId)
        }

        val picasso = Picasso.with(context)
        // Cancels any Picasso load still pending from an earlier bind of this recycled view, so an
        // old avatar cannot land on the new row.
        picasso.cancelRequest(binding.moreButton)
        val viewAll = binding.mediaContainer
        // The media container starts hidden and is shown again only for a non-muted post with
        // postLabel 1.
        viewAll.visibility = View.GONE
        val txtName = binding.nameText
        val txtLike = binding.likeCountText
        if (isMute) {
            // ミュートユーザーは作成者のatmarkとニックネームなどを非表示にする
            binding.contentLayout.layoutParams.height = 0
        } else {
            // Restores the height, because a recycled view may still be at 0 from a muted post.
            binding.contentLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Pictureがnullの場合はアイコン表示
            if (postData.userId == prefMgr.userId) {
                binding.replyText.text = prefMgr.userNickname
                // SharedPreferences に保存されているアイコンURLが空文字の場合
                if (prefMgr.userIconUrl?.length == 0) {
                    binding.moreButton.setImageResource(R.drawable.ic_icon)
                } else {
                    // NO_STORE keeps the bitmap out of Picasso's memory cache, and noFade draws it
                    // without a fade-in.
                    picasso.load(prefMgr.userIconUrl)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .noFade()
                        .transform(CircleTransform())
                        .into(binding.moreButton)
                }
            } else {
                binding.replyText.text = postData.userName
                // URL が null や空文字の場合
                if (postData.profileImageUrl == null || postData.profileImageUrl.length == 0) {
                    binding.moreButton.setImageResource(R.drawable.ic_icon)
                } else {
                    picasso.load(postData.profileImageUrl)
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .noFade()
                        .transform(CircleTransform())
                        .into(binding.moreButton)
                }
            }
            txtName.visibility = View.VISIBLE

            val heartVisible = prefMgr.heartVisibleJsonModel
            // Only an explicit false hides the count; a missing model leaves it visible.
            if (heartVisible?.isVisible == false) {
                txtLike.visibility = View.GONE
            } else {
                txtLike.visibility = View.VISIBLE
            }

            // 時間表示する
            postData.postAt
            // H accepts a one- or two-digit hour after the date, e.g. "9:05:00" or "21:05:00";
            // text in any other shape makes parse throw.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss")
            val localDateTime = LocalDateTime.parse(postData.postAt, formatter)
            val elapsed = DateUtils.getTimeAgo(context, localDateTime)
            binding.userNameText.text = elapsed

            val string = postData.description
            // 検索ワードを取得できたら、文章表示の部分をボールド表示にする

            // 「,」で分割
            val wordList = keywords.split(Regex("\\s+"))
                .filter { it.isNotEmpty() }
                .joinToString(",")
                .split(",")
                .map { it.trim() }

            // 変換対象の文字列を SpannableString に変換
            val spannableStringBuilder = SpannableString(postData.description)
            // Both whitespace and commas separate words: "ミルク,夜泣き 離乳食" becomes "ミルク,夜泣き" and
            // "離乳食", is joined as "ミルク,夜泣き,離乳食", then split into three words. Matching is exact,
            // and only the first occurrence of each word is styled.
            wordList.forEach { word ->
                // 指定した文字列の位置を取得
                val startIndex = string.indexOf(word)
                // For the description "今日は晴れ" and the word "晴れ", startIndex is 3 and endIndex is
                // 5. The range is 3..4, so both spans cover 3 up to 5.
                val endIndex = startIndex + word.length
                val range = startIndex until endIndex
                // indexOf returns -1 when the word is absent, so no span is added.
                if (range.first >= 0) {
                    // 特定部分のみ太字にする
                    spannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        range.first,
                        range.last + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    // 特定部分のみ文字色黒にする
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(Color.BLACK),
                        range.first,
                        range.last + 1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            binding.dateText.text = spannableStringBuilder
            // 省略(…)表示
            binding.dateText.ellipsize = TextUtils.TruncateAt.END

            // A postLabel of 1 reveals the container with the view-all caption; any other value
            // keeps it hidden.
            if (postData.postLabel == 1) {
                viewAll.visibility = View.VISIBLE
                binding.timeText.text = context.getString(R.string.room_view_all_contents)
            } else {
                viewAll.visibility = View.GONE
            }

            // 写真が未添付の場合
            if (postData.imageUrl.isNullOrEmpty()) {
                binding.menuImage.visibility = View.GONE
                binding.commentCountText.visibility = View.GONE
            } else {
                // With an image present but images turned off, commentCountText is shown in place
                // of the picture.
                if (!showImages) {
                    binding.menuImage.visibility = View.GONE
                    binding.commentCountText.visibility = View.VISIBLE
                } else {
                    picasso.load(postData.imageUrl).into(binding.menuImage)
                    binding.menuImage.visibility = View.VISIBLE
                    binding.commentCountText.visibility = View.GONE
                }
            }

            // Tapping the avatar view runs onReplyClick. This listener is set only for non-muted
            // rows.
            binding.moreButton.setOnClickListener(View.OnClickListener {
                onReplyClick?.invoke()
            })
        }

        // コメント数を数える
        var commentCount = postData.commentCount.toString()
        // The loop does not stop at a match, so the last matching pair wins. For example, a count
        // of 3 with the list [(7,4),(7,5)] for post 7 shows "5".
        localPostList.forEach {
            if (it.first == postData.id) {
                commentCount = it.second.toString()
            }
        }
        // Counts are written even for muted rows, which are collapsed, not removed.
        txtName.text = commentCount

        // 投稿別ハート数を取得
        var heartCount = postData.heartCount
        localHeartList.forEach {
            if (it.first == postData.id) {
                heartCount = it.second
            }
        }
        // A zero or negative count is shown as "0".
        txtLike.text = if (heartCount <= 0) "0" else heartCount.toString()

        // Clicking anywhere on the row runs onPostClick.
        binding.root.setOnClickListener(View.OnClickListener {
            onPostClick?.invoke()
        })

////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        // 広告データ作成 Start
        //
////////////////////////////////////////////////////////////////////////////////////////////////////
        // NOTE: GAM(Google Ad Manager)で保存した値をBundleに詰める
        val searchResultTheme = context.getString(R.string.search_result_theme)
        // The ad container is part of the item's own layout, so it is bound here on every bind,
        // and its visibility follows showRoomAd each time.
        val itemRoomAdBannerBinding = ItemRoomAdBannerBinding.bind(binding.root.findViewById(R.id.ad_view_container))
        itemRoomAdBannerBinding.root.isVisible = showRoomAd
        if (showRoomAd) {

            // Yields a random number from 1000000000000000 up to about 10999999999999999, so it
            // always has at least 16 digits. A new value is made on every bind.
            val correlator = "" + ((Math.random() * (9999999999999999L)).toLong() + 1000000000000000L)
            var month = ""
            var sangoMonth = ""
            var week = ""
            var day = ""
            // With no birth data, all four targeting values stay empty strings and are sent that
            // way.
            birthWithChildren?.birth?.also {
                val week2day = it.weekOrMonthWithDay()
                // Mode 1 sends pregnancy month, week and day. Any other mode sends "sango" in
                // those slots and puts the age in months into sango_month.
                if (it.mode == 1) {
                    month = CalcLogicManager.pregnancyMonth(week2day.first).toString()
                    sangoMonth = "none"
                    week = week2day.first.toString()
                    day = week2day.second.toString()
                } else {
                    month = "sango"
                    sangoMonth = week2day.first.toString()
                    week = "sango"
                    day = "sango"
                }
            }
            // The correlator goes to AdMobAdapter as a network extras bundle, not as custom
            // targeting.
            val extras = bundleOf(
                "correlator" to correlator
            )
            val adRequest = AdManagerAdRequest.Builder().run {
                // 広告用のキーと値を取得
                val keyValues = mutableMapOf<String, String>()
                keyValues["env"] = "REAL"                                    // 固定値
                keyValues["versionID"] = "MAITAMA_APP"                       // 固定値
                keyValues["screen_type"] = "native"                          // 固定値
                keyValues["contents"] = "SEARCH_RESULT"                      // 固定値
                keyValues["position"] = "BELOW_POST"                         // 固定値
                keyValues["num"] = adNumber.toString()
                keyValues["month"] = month
                keyValues["sango_month"] = sangoMonth
                keyValues["week"] = week
                keyValues["day"] = day
                // The content id and theme are sent only when a room id is given.
                if (roomId.isNotEmpty()) {
                    keyValues["contentsID"] = roomId
                    keyValues["theme"] = searchResultTheme
                }
                keyValues.forEach { key, value -> addCustomTargeting(key, value) }
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                build()
            }
            // The view stays hidden while loading, and each bind starts a new request. The
            // listener alone decides whether the banner appears.
            itemRoomAdBannerBinding.standardAdView.let {
                it.visibility = View.GONE
                it.loadAd(adRequest)
                it.adListener = object : AdListener() {
                    override fun onAdClosed() {
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // On failure, both the banner and its bottom divider stay gone, leaving
                        // the row's normal divider in place.
                        itemRoomAdBannerBinding.standardAdView.visibility = View.GONE
                        itemRoomAdBannerBinding.bannerBottomDivider.visibility = View.GONE
                    }

                    // === アドネットワークとの通信が成功し、アドビューが表示されたときに呼ばれる ===
                    override fun onAdLoaded() {
                        // On success, the banner's own divider replaces the row's normal divider
                        // and border, so only one separator shows.
                        itemRoomAdBannerBinding.standardAdView.visibility = View.VISIBLE
                        itemRoomAdBannerBinding.bannerBottomDivider.visibility = View.VISIBLE
                        binding.normalDivider.visibility = View.GONE
                        binding.borderSeparation.visibility = View.GONE
                    }

                    override fun onAdOpened() {
                    }

                    // === ユーザがアドビューをタップしたときに呼ばれる ===
                    override fun onAdClicked() {
                    }
                }
            }
        }
////////////////////////////////////////////////////////////////////////////////////////////////////
        //
        // 広告データ作成 End
        //
////////////////////////////////////////////////////////////////////////////////////////////////////

    }

    /**
     * Groupie calls this to wrap the view it inflated from getLayout() in the post binding.
     */
    override fun initializeViewBinding(view: View): ItemPostBinding {
        return ItemPostBinding.bind(view)
    }
}
