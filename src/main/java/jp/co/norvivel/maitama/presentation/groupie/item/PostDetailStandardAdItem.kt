/*
 * Displays a banner ad as a list item, building a fresh Ad Manager request with custom targeting
 * each time the item is bound. The targeting comes from the child's birth mode and progress, the
 * ad's number, the room's year-month string and an optional question id. A random correlator is
 * attached to the request as AdMob network extras. The banner and its divider start hidden, are
 * shown only when the listener reports a loaded ad, and are hidden again if loading fails.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.xwray.groupie.viewbinding.BindableItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import android.text.format.DateFormat
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.databinding.ItemPostDetailStandardAdBinding
import jp.co.norvivel.maitama.databinding.ItemRoomDetailAdBannerBinding
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.activity.PostDetailActivity
import jp.co.norvivel.maitama.presentation.util.RoomThemeUtil

/**
 * 投稿詳細画面用 標準広告
 *
 */
class PostDetailStandardAdItem(
    activity: PostDetailActivity,
    private val children: BirthWithChildren?,
    private val adNumber: Int,
    private val roomId: Int,
    private val roomInfo: String,
    private val questionId: String = "",
) : BindableItem<ItemPostDetailStandardAdBinding>() {

    override fun getLayout(): Int = R.layout.item_post_detail_standard_ad

    /**
     * Groupie can call this again when the view is reused, so each bind builds a new request with
     * a new correlator and starts a new load.
     */
    override fun bind(viewBinding: ItemPostDetailStandardAdBinding, position: Int) {
        viewBinding.apply {
            // The label is sent as "theme" only when a contentsID is parsed from roomInfo.
            val roomIdLabel = RoomThemeUtil.roomTypeLabel(root.context, roomId, false)

            // AdManager用CorrelationID生成
            val correlationId =
                ((1000000000000000 + (Math.random() * 9999999999999999).toLong())).toString()

            // 出産日用パラメータ作成
            var week = ""
            // These stay empty strings when children or its birth is null, and the month,
            // sango_month, week and day keys are still sent with those empty values.
            var day = ""
            var month = ""
            var sango_month = ""

            var isPregnantMode = false
            children?.birth?.let {
                // In pregnant mode, first is the week count, which CalcLogicManager converts to a
                // pregnancy month, and second is the day.
                val weekOrMonthWithDay = it.weekOrMonthWithDay()
                // Mode 1 is treated as pregnant mode; any other mode sends "sango" for month, week
                // and day, and the age in months as sango_month.
                isPregnantMode = it.mode == 1

                month =
                    if (isPregnantMode) CalcLogicManager.pregnancyMonth(weekOrMonthWithDay.first).toString() else "sango"
                sango_month = if (isPregnantMode) "none" else weekOrMonthWithDay.first.toString()
                week = if (isPregnantMode) weekOrMonthWithDay.first.toString() else "sango"
                day = if (isPregnantMode) weekOrMonthWithDay.second.toString() else "sango"
            }

            // AdManagerAdRequest構築
            val extras = bundleOf("correlator" to correlationId)

            val adBuilder = AdManagerAdRequest.Builder().apply {
                addCustomTargeting("env", "REAL")
                addCustomTargeting(
                    "versionID",
                    "MAITAMA_APP"
                )
                addCustomTargeting(
                    "screen_type",
                    "native"
                )
                addCustomTargeting(
                    "contents",
                    "ROOM_DETAIL"
                )
                addCustomTargeting(
                    "position",
                    "BELOW_POST"
                )
                addCustomTargeting("num", adNumber.toString())
                addCustomTargeting("month", month)
                addCustomTargeting("sango_month", sango_month)
                addCustomTargeting("week", week)
                addCustomTargeting("day", day)
                // 日付判断
                var contentsID = ""
                // With abutting numeric fields, "yyyy" takes four digits and "M" takes the rest,
                // so "202312" becomes December 2023 and "20235" becomes May 2023.
                val date =
                    try {
                        SimpleDateFormat("yyyyM", Locale.US).parse(roomInfo)
                    } catch (e: ParseException) {
                        // An unparseable roomInfo leaves contentsID empty, which drops both
                        // contentsID and theme from the request.
                        null
                    }
                // Reformatting pads the month to two digits, so "20235" is sent as "202305".
                date?.let { contentsID = DateFormat.format("yyyyMM", it).toString() }

                // contentsID,themeの設定
                if (contentsID.isNotEmpty()) {
                    addCustomTargeting("contentsID", contentsID)
                    addCustomTargeting("theme", roomIdLabel)
                }

                // 質問ID判定
                if (questionId.isNotEmpty()) {
                    addCustomTargeting("surveyID", questionId)
                }

                // The correlator bundle is passed through the AdMob adapter's network extras, not
                // as a custom targeting key.
                addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            val adRequest = adBuilder.build()

            // AdMob設定
            val adBanner = root.findViewById<View>(R.id.adBanner)
            val adBinding = ItemRoomDetailAdBannerBinding.bind(adBanner)
            adBinding.apply {
                // Everything is hidden before the load starts, so an ad that is still loading or
                // has failed takes no space in the list.
                adBanner.visibility = View.GONE
                standardAdView.visibility = View.GONE
                bannerTopDivider.visibility = View.GONE
                standardAdView.loadAd(adRequest)
                standardAdView.adListener = object : AdListener() {
                    // Hiding again on failure matters because a reused view may still be visible
                    // from an earlier successful load.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                        adBanner.visibility = View.GONE
                        standardAdView.visibility = View.GONE
                        bannerTopDivider.visibility = View.GONE
                    }

                    // The banner container, the ad view and the divider are shown together only
                    // after an ad has actually arrived.
                    override fun onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        adBanner.visibility = View.VISIBLE
                        standardAdView.visibility = View.VISIBLE
                        bannerTopDivider.visibility = View.VISIBLE
                    }

                    override fun onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    override fun onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.

                    }
                }
            }
        }
    }

    /**
     * Groupie calls this once per inflated view, and bind then receives the binding it returns.
     */
    override fun initializeViewBinding(view: View): ItemPostDetailStandardAdBinding {
        return ItemPostDetailStandardAdBinding.bind(view)
    }
}
