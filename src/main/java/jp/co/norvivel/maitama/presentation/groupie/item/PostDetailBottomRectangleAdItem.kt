/*
 * Loads a rectangle Ad Manager banner at the bottom of a post detail list. The ad is targeted by
 * the child's pregnancy or age stage, the child count, the room's month and an optional survey id.
 * bind builds the request afresh each time and starts the load, and the ad listener shows or hides
 * the ad view and its dividers depending on the outcome.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.content.Context
import android.text.format.DateFormat
import android.view.View

import androidx.core.os.bundleOf

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.xwray.groupie.viewbinding.BindableItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ItemRectangleAdBannerBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil

class PostDetailBottomRectangleAdItem constructor(
    activity: PostDetailActivity,
    val context: Context,
    val children: BirthWithChildren?,
    val childCount: Int,
    val targetedPostType: PostDetailActivity.TargetedPostType,
    val isParentPost: Boolean,
    val roomId: Int,
    val roomInfo: String,
    val questionId: String,
) : BindableItem<ItemRectangleAdBannerBinding>() {

    /**
     * Shorthand for a parent post with one child and no survey: childCount is 1, isParentPost is
     * true and questionId is "", so no surveyID key is sent.
     */
    constructor(
        activity: PostDetailActivity,
        context: Context,
        children: BirthWithChildren?,
        targetedPostType: PostDetailActivity.TargetedPostType,
        roomId: Int,
        roomInfo: String,
    ) : this(activity, context, children, 1, targetedPostType, true, roomId, roomInfo, "")

    override fun getLayout(): Int {
        return R.layout.item_rectangle_ad_banner
    }

    override fun bind(viewBinding: ItemRectangleAdBannerBinding, position: Int) {


        // Math.random() is in [0, 1), so the value runs from 1000000000000000 up to just under
        // 11000000000000000; for example, 0.5 gives about 6000000000000000. A new value is drawn
        // on every bind.
        val correlator = ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()

        var month: String
        var sangoMonth: String
        var week: String
        var day: String
        // The run branch runs only when children or its birth is null. In that case all four keys
        // are still sent, with empty values.
        children?.birth?.let { childBirth ->
            val weekOrMonth = childBirth.weekOrMonthWithDay()
            // Only mode 1 counts as pregnancy. Any other mode sends "sango" for month, week and
            // day, and the age in months as `sango_month`.
            val isPregnancy: Boolean = childBirth.mode == 1
            // In pregnancy mode the pair's first value is the week. Week 20, day 3 sends week
            // "20", day "3", the month from CalcLogicManager.pregnancyMonth(20), and sango_month
            // "none".
            month = if(isPregnancy) CalcLogicManager.pregnancyMonth(weekOrMonth.first.toInt()).toString() else "sango"
            sangoMonth = if(isPregnancy) "none" else weekOrMonth.first.toString()
            week = if(isPregnancy) weekOrMonth.first.toInt().toString() else "sango"
            day = if(isPregnancy) weekOrMonth.second.toInt().toString() else "sango"
        } ?: run {
            month = ""
            sangoMonth = ""
            week = ""
            day = ""
        }
        val option = bundleOf("correlator" to correlator)
        val theme = RoomThemeUtil.getRoomLabel(context, roomId, false)

        val adRequest = AdManagerAdRequest.Builder()
        adRequest.addCustomTargeting("env", "REAL")
        adRequest.addCustomTargeting("versionID", "MAITAMA_APP")
        adRequest.addCustomTargeting("screen_type", "native")
        adRequest.addCustomTargeting("contents", "ROOM_DETAIL")
        adRequest.addCustomTargeting("position", "BOTTOM")
        adRequest.addCustomTargeting("num", childCount.toString())
        adRequest.addCustomTargeting("month", month)
        adRequest.addCustomTargeting("sango_month", sangoMonth)
        adRequest.addCustomTargeting("week", week)
        adRequest.addCustomTargeting("day", day)
        val roomDate = try {
            // The pattern reads a four-digit year and then the month, so roomInfo "20235" parses
            // as May 2023 and is sent as contentsID "202305". Text that fails to parse gives an
            // empty value and drops both contentsID and theme.
            val roomDateFormatter = SimpleDateFormat("yyyyM", Locale.US)
            roomDateFormatter.parse(roomInfo)
        } catch (e: ParseException) {
            null
        }
        val value = roomDate?.let { DateFormat.format("yyyyMM", it).toString() } ?: ""
        if(value.isNotEmpty()) {
            adRequest.addCustomTargeting("contentsID", value)
            adRequest.addCustomTargeting("theme", theme)
        }
        // An empty questionId, as the secondary constructor passes, leaves surveyID out of the
        // request entirely.
        if(questionId.isNotEmpty()) {
            adRequest.addCustomTargeting("surveyID", questionId)
        }
        adRequest.a(option)
        val adView = AdManagerAdRequest(adRequest)
        viewBinding.rectangleAdView.loadAd(adView)
        viewBinding.rectangleAdView.setAdListener(object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // A failed load hides the ad and both dividers, so an empty slot takes no space in the
            // list.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                viewBinding.rectangleAdView.visibility = View.GONE
                viewBinding.rectangleBannerTopDivider.visibility = View.GONE
                viewBinding.rectangleBannerBottomDivider.visibility = View.GONE
            }

            // On success the ad and the top divider show. The bottom divider stays hidden only
            // when the screen targets a parent post and this item is for the parent post, as with
            // the secondary constructor and TargetedPostType.Parent.
            override fun onAdLoaded() {
                viewBinding.rectangleAdView.visibility = View.VISIBLE
                viewBinding.rectangleBannerTopDivider.visibility = View.VISIBLE
                viewBinding.rectangleBannerBottomDivider.visibility = when {
                    targetedPostType == PostDetailActivity.TargetedPostType.Parent &&
                            isParentPost -> View.GONE
                    else -> View.VISIBLE
                }
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

        })
    }

    override fun initializeViewBinding(view: View): ItemRectangleAdBannerBinding {
        return ItemRectangleAdBannerBinding.bind(view)
    }

}
