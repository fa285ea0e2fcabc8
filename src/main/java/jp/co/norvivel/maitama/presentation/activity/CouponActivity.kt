/*
 * Builds a coupon screen that shows a loading row, then two targeted native ad banners, a coupon
 * list from the API and an optional horizontal gift carousel, or an error page with a retry
 * action. `onCreate` reads the enabled birth record synchronously first, because `showCouponPage`
 * needs its mode, month/week and day to build the ad targeting. `showCouponPage` starts both ad
 * loads as `Deferred` values in the activity's main scope. It then fetches coupons and gifts in
 * parallel on the IO dispatcher and swaps the adapter contents once. `bannerSection` and `pages`
 * keep the last built groups for later callbacks, and `onDestroy` cancels every pending load
 * through the shared scope.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.graphics.Color
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.BirthWithChildren
import jp.co.norvivel.maitama.data.other.xml.GiftXmlFetcher
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityCouponBinding
import jp.co.norvivel.maitama.domain.repository.BirthRepository
import jp.co.norvivel.maitama.domain.util.CalcLogicManager
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.groupie.item.AdBannerItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponItem
import jp.co.norvivel.maitama.presentation.groupie.item.EndFooterItem
import jp.co.norvivel.maitama.presentation.groupie.item.HeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.HorizontalScrollListItem
import jp.co.norvivel.maitama.presentation.groupie.item.LoadingErrorPageItem
import jp.co.norvivel.maitama.presentation.groupie.item.LoadingPageItem
import jp.co.norvivel.maitama.presentation.groupie.item.ProductItem
import jp.co.norvivel.maitama.presentation.groupie.item.SpaceItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Implements `CoroutineScope` by delegating to a `MainScope`, so plain `launch` and `async` calls
 * run on the main thread and all end when `onDestroy` cancels `coroutineScope`.
 */
class CouponActivity : BaseActivity(), CoroutineScope {
  private lateinit var binding: ActivityCouponBinding

  private val coroutineScope = MainScope()
  override val coroutineContext: CoroutineContext
    get() = coroutineScope.coroutineContext

  /**
   * Koin lazies resolve their instance on the first `.value` access, which happens inside the IO
   * block or in `onCreate`.
   */
  private val apiLazy: Lazy<Api> = inject<Api>()
  private val birthRepositoryLazy: Lazy<BirthRepository> = inject<BirthRepository>()
  private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
  /**
   * One `LoadingPageItem` instance is reused every time the page is reloaded.
   */
  private val loadingItems = listOf(LoadingPageItem())

  /**
   * Assigned while the result list is built. It holds exactly the banner items created for the
   * current load, and it is empty when there is no enabled birth.
   */
  var bannerSection: Section? = null
  private var birthWithChildren: BirthWithChildren? = null
  private var topAdItem: AdBannerItem? = null
  private var bottomAdItem: AdBannerItem? = null
  /**
   * Holds the groups from the last successful load and is left unchanged when a load fails.
   */
  private var pages: List<Group>? = null
  private val giftXmlFetcherLazy: Lazy<GiftXmlFetcher> = inject<GiftXmlFetcher>()

  companion object {
    private const val defaultCode = 0
    /** Java の呼び出し側 (CouponActionHandler, ShopItemSelectHandler) が読む値 */
    const val classFlag = 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)


    binding = ActivityCouponBinding.inflate(this.layoutInflater)
    setContentView(binding.root)

    /* setup toolbar */
    setSupportActionBar(binding.toolbar)
    supportActionBar?.apply {
      title = getString(R.string.coupon_title)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24)
    }

    /* load the enabled birth */

    runBlocking {
      // Blocks the main thread until the repository returns, so `birthWithChildren` is set before
      // `showCouponPage` reads it.
      birthWithChildren = birthRepositoryLazy.value.getEnabledBirth()
    }

    // setup view
    groupAdapter = GroupAdapter()
    binding.recyclerView.adapter = groupAdapter
    // The animator is removed, so swapping the loading item for the full page happens without item
    // animations.
    binding.recyclerView.itemAnimator = null

    // fetch data
    showCouponPage()
  }

  override fun onResume() {
    super.onResume()
    logEventWithDefaults(
      this@CouponActivity,
      "SV_COMMON", bundleOf(
        "name" to "SV_おトク一覧"
      )
    )
  }

  override fun onDestroy() {
    // Cancelling before `super` stops any running fetch and any ad `Deferred` still waiting on its
    // callbacks.
    coroutineScope.cancel()
    super.onDestroy()
  }

  /** 文言 messageId のダイアログを出す (CouponActionHandler mode 0) */
  fun showMessageDialog(@StringRes messageId: Int, tag: String?) =
    showFragment(AlertDialogFragment.newInstance(null, getString(messageId)), tag)

  /**
   * Can be called again for a retry; each call creates new ad items and replaces the whole adapter
   * contents.
   */
  fun showCouponPage() {
    val birth = birthWithChildren?.birth
    if (birth != null) {
      // The first value is passed on as `monthOrPregnancyWeek`, so it is read as a pregnancy week
      // when `birth.mode` is 1 and as a month otherwise.
      val (month, day) = birth.weekOrMonthWithDay()
      // both banners share one correlator
      val correlatorString =
        ((Math.random() * 9999999999999999L).toLong() + 1000000000000000L).toString()

      topAdItem = createAdBannerItem(
        1,
        birth.mode,
        month,
        day,
        correlatorString
      )
      bottomAdItem = createAdBannerItem(
        2,
        birth.mode,
        month,
        day,
        correlatorString
      )
    } else {
      // With no birth, both items are cleared, so the banner section below is built empty.
      topAdItem = null
      bottomAdItem = null
    }

    // add loading item
    groupAdapter.update(
      loadingItems,
      true
    )

    this@CouponActivity.launch {
      try {
        // Local copies fix the ad items captured by the IO block, even if a later call reassigns
        // the fields.
        val topAdItem = topAdItem
        val bottomAdItem = bottomAdItem
        val result: List<Group> = withContext(Dispatchers.IO) {
          // Both fetches run concurrently. If either one throws, `withContext` cancels the other
          // and rethrows, and control lands in the catch branch below.
          val couponsJob = async { apiLazy.value.getCouponList().orEmpty() }
          val giftsJob = async { giftXmlFetcherLazy.value.fetch() }
          val couponData = couponsJob.await()
          val giftData = giftsJob.await()
          // `listOfNotNull` drops the gift section when it is null, and the spacers stay either
          // way.
          listOfNotNull(
            SpaceItem(12, Color.TRANSPARENT),
            Section(
              null,
              listOfNotNull(
                topAdItem, bottomAdItem
              )
            ).also {
              bannerSection = it
            },
            SpaceItem(12, Color.TRANSPARENT),
            Section(
              null,
              couponData.map { couponDatum ->
                CouponItem(
                  couponDatum.couponType,
                  couponDatum.title,
                  couponDatum.benefit,
                  couponDatum.imageUrl,
                  couponDatum.provider,
                  (couponDatum.prFlag == 1),
                  (couponDatum.newFlag == 1),
                  ActivityActionFunction(
                    ActivityActionFunction.ACTION_SHOW_COUPON,
                    couponDatum,
                    this@CouponActivity
                  )
                )
              }
            ),
            SpaceItem(12, Color.TRANSPARENT),
            SpaceItem(4, Color.WHITE),
            when (giftData.isEmpty()) {
              // An empty gift list omits the whole header, carousel and footer block.
              true -> null
              else -> Section(
                HeaderItem("「たまひよの内祝」人気特集", Color.WHITE),
                listOf(
                  HorizontalScrollListItem(
                    arrayListOf(Section(giftData.map { giftData ->
                      ProductItem(
                        giftData.imageUrl,
                        ShopItemSelectHandler(this@CouponActivity, giftData, 0)
                      )
                    })),
                    Color.WHITE
                  )
                )
              ).also {
                it.setFooter(
                  EndFooterItem(
                    CouponActionHandler(
                      this@CouponActivity,
                      CouponActionHandler.HANDLER_MODE_GIFT_MESSAGE
                    )
                  )
                )
              }
            },
            SpaceItem(24, Color.WHITE)
          )
        }
        // This point is reached back on the main thread after `withContext` returns, so the
        // adapter update below runs there.
        pages = result

        groupAdapter.update(
          result,
          true
        )
      } catch (e: Exception) {
        // Any exception replaces the page with a single error item whose handler, in
        // `HANDLER_MODE_COUPON`, serves as the retry action.
        groupAdapter.update(
          listOf(
            LoadingErrorPageItem(
              retryAction = CouponActionHandler(
                this@CouponActivity,
                CouponActionHandler.HANDLER_MODE_COUPON
              )
            )
          ), true
        )
      }
    }
  }

  /**
   * `num` is sent as the `num` targeting key, with 1 used for the top banner and 2 for the bottom
   * one. The same correlator goes into both requests' AdMob extras.
   */
  private fun createAdBannerItem(
    num: Int,
    vistor: Int,
    monthOrPregnancyWeek: Int,
    day: Int,
    correlator: String
  ): AdBannerItem {

    val isPregnancy = when (vistor) {
      1 -> true
      else -> false
    }

    // Worked example: for mode 1 with week 20 and day 3, `month` is `pregnancyMonth(20)`,
    // `sango_month` is "none", `week` is "20" and `day` is "3". For mode 0 with month 6, `month`,
    // `week` and `day` are all "sango" and `sango_month` is "6".
    val month = when (isPregnancy) {
      true -> CalcLogicManager.pregnancyMonth(monthOrPregnancyWeek).toString()
      false -> "sango"
    }
    val sangoMonth = when (isPregnancy) {
      true -> "none"
      false -> monthOrPregnancyWeek.toString()
    }
    val week = when (isPregnancy) {
      true -> monthOrPregnancyWeek.toString()
      false -> "sango"
    }
    val adDay = when (isPregnancy) {
      true -> day.toString()
      false -> "sango"
    }
    val extras = bundleOf(
      "correlator" to correlator
    )
    Timber.d("ad request type:OTOKU_TOP num:$num month:$month sango_month:$sangoMonth week:$week day:$adDay")
    val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().apply {
      addCustomTargeting("env", "REAL")
      addCustomTargeting("versionID", "MAITAMA_APP")
      addCustomTargeting("screen_type", "native")
      addCustomTargeting("contents", "OTOKU")
      addCustomTargeting("position", "TOP")
      addCustomTargeting("num", num.toString())
      addCustomTargeting("month", month)
      addCustomTargeting("sango_month", sangoMonth)
      addCustomTargeting("week", week)
      addCustomTargeting("day", adDay)
      addNetworkExtrasBundle(
        AdMobAdapter::class.java,
        extras
      )
    }.build()
    // Starts at once in the main-thread scope, so the ad load begins before the coupon fetch.
    // `AdBannerItem` receives the `Deferred`, which resolves to the loaded ad, or to null on a
    // load failure.
    val ad = async {
      suspendCoroutine<NativeCustomFormatAd?> { continuation ->
        AdLoader.Builder(this@CouponActivity, "YOUR_AD_UNIT_ID")
          .forCustomFormatAd(
            "YOUR_CUSTOM_FORMAT_ID",
            NativeCustomFormatAd.OnCustomFormatAdLoadedListener { ad ->
              continuation.resume(ad)
            },
            NativeCustomFormatAd.OnCustomClickListener { ad, _ ->
              val url = ad.getText("CLICKURL")?.toString()
              // `TARGETBROWSER` chooses how the cleaned URL is opened in the `when` below.
              val type = ad.getText("TARGETBROWSER")

              Timber.d("ad click : $type $url")

              // A missing or empty click URL ends handling without opening anything or logging an
              // event.
              if (url.isNullOrEmpty()) return@OnCustomClickListener

              // remove space of first and last
              val replaced = url
                .replace(
                  Regex(
                    "^[\\h]+",
                    setOf(
                      RegexOption.MULTILINE
                    )
                  ),
                  ""
                ).replace(
                  Regex(
                    "[\\h]+$",
                    setOf(
                      RegexOption.MULTILINE
                    )
                  ),
                  ""
                )

              // "webview" opens the URL in-app via `openWebPage`, any other non-null value goes to
              // `openUrl`, and null stops before the analytics event.
              when (type) {
                "webview" -> {
                  openWebPage(
                    null,
                    replaced
                  )
                }
                null -> {
                  Timber.w("target is null")
                  return@OnCustomClickListener
                }
                else -> {
                  openUrl(replaced)
                }
              }

              // Logged only after a page was opened, with the trimmed URL as its content.
              logEventWithDefaults(
                this@CouponActivity,
                "Tap_ホーム_広告記事", bundleOf(
                  "content" to replaced
                )
              )
            }
          )
          .withAdListener(
            object : AdListener() {
              // Translates known error codes into names for the log only. The result is the same
              // for every code.
              override fun onAdFailedToLoad(adError: LoadAdError) {
                Timber.d(
                  "ad onAdFailedToLoad " + when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                      "ERROR_CODE_INTERNAL_ERROR"
                    }
                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                      "ERROR_CODE_INVALID_REQUEST"
                    }
                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                      "ERROR_CODE_NETWORK_ERROR"
                    }
                    AdRequest.ERROR_CODE_NO_FILL -> {
                      "ERROR_CODE_NO_FILL"
                    }
                    else -> {
                      "UNKNOWN"
                    }
                  }
                )
                // Resuming with null lets the awaiting banner item treat the ad as failed instead
                // of waiting forever.
                continuation.resume(null)
              }
            }
          )
          .build()
          .loadAd(adRequest)
      }
    }
    // The item's own failure callback uses `ACTION_FAILED_AD`, with both the activity and the item
    // passed in.
    return AdBannerItem(
      this,
      ad,
      null
    ).apply {
      // onLoadFailed uses ACTION_FAILED_AD: the banner leaves bannerSection.
      onLoadFailed = ActivityActionFunction(
        ActivityActionFunction.ACTION_FAILED_AD,
        this@CouponActivity,
        this
      )
    }
  }
}
