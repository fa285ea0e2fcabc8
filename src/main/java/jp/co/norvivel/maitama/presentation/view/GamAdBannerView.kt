/*
 * Hosts a single ad banner inside a horizontal layout that wraps a RecyclerView driven by a
 * Groupie adapter. loadAd builds a targeted ad request from the birth data, screen type and ids,
 * then stores a GamAdBannerItem holding a deferred load of one custom template ad. showAd and
 * refreshAdItem put that item into the adapter, while hideAd and clearAds swap in an empty
 * section. loadAd must run before showAd so that adItem is set.
 */
package jp.co.norvivel.maitama.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.syleza.sdk.AIQP
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section

import java.util.ArrayList

import jp.co.norvivel.maitama.BuildConfig
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.database.entity.Birth
import jp.co.norvivel.maitama.presentation.groupie.item.GamAdBannerItem
import jp.co.norvivel.maitama.presentation.util.MinevelUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.async

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

class GamAdBannerView : LinearLayout {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

  lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
  lateinit var recyclerView: RecyclerView
  /**
   * Null until loadAd runs. Each loadAd call replaces it with a new item and a new request.
   */
  var adItem: Item<*>? = null

  init {
    initView()
  }

  fun initView() {
    val view = LayoutInflater.from(context).inflate(R.layout.gam_ad_banner_view, this)

    groupAdapter = GroupAdapter()

    recyclerView = view.findViewById(R.id.recycler_view)
    recyclerView.adapter = groupAdapter
    // With no animator, switching between the ad and the empty section happens without item
    // animations.
    recyclerView.itemAnimator = null
  }

  fun loadAd(
    context: Context,
    coroutineScope: CoroutineScope,
    adRequestContext: ExecutorCoroutineDispatcher,
    birth: Birth,
    adRandom: String,
    type: ContentType,
    onGoToWeb: ((String?, String) -> Unit),
    onGoToBrowser: ((String) -> Unit),
    articleID: String,
    roomId: String
  ) {
    // When mode is 1, weekOrMonth is a week count. For example, week 22 gives month 22/4+1 = 6,
    // and week 40 gives 11, which is capped to 10. In any other mode, week, month and day are
    // "sango" and only sango_month carries the number.
    val (weekOrMonth, day) = birth.weekOrMonthWithDay()
    val week = if (birth.mode == 1) weekOrMonth.toString() else "sango"
    val month = if (birth.mode == 1) {
      val month = (weekOrMonth / 4 + 1)
      (if ( month > 10) 10 else month).toString()
    }
    else "sango"
    val sango = if (birth.mode == 1) "none" else weekOrMonth.toString()
    val weekOrDay = if (birth.mode == 1) day.toString() else "sango"

    // The correlator is passed to the AdMob adapter as network extras, alongside the custom
    // targeting.
    val extras = bundleOf("correlator" to adRandom)

    val typeText = when(type) {
      ContentType.TOP -> "TOP"
      ContentType.ARTICLE -> "ARTICLE"
      ContentType.ROOM_LIST -> "ROOM_LIST"
      ContentType.ROOM_DETAIL -> "ROOM_DETAIL"
    }

    val minevelConfig = AIQP.getConfigContext("common", false)

    Timber.d(
        "ad request type:OTOKU_TOP num:${Integer.valueOf(1)} month:$month sango_month:$sango week:$week day:$weekOrDay"
    )

    val request = PublisherAdRequest.Builder().apply {
      addCustomTargeting("env", if (BuildConfig.ENV == "production") "REAL" else "TEST")
      addCustomTargeting("versionID", "MAITAMA_APP")
      addCustomTargeting("screen_type", "native")
      addCustomTargeting("contents", typeText)
      addCustomTargeting("position", "BOTTOM")
      addCustomTargeting("num", 1.toString()) // 広告の取得数
      addCustomTargeting("month", month)
      addCustomTargeting("sango_month", sango)
      addCustomTargeting("week",  week)
      addCustomTargeting("day", weekOrDay)
      addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
      // The articleID and contentsID keys are sent only when their ids are non-empty.
      if (articleID.isNotEmpty()) addCustomTargeting("articleID", articleID)
      if (roomId.isNotEmpty()) addCustomTargeting("contentsID", roomId)
      MinevelUtil.targetingKeys.forEach {
        val value = minevelConfig.getString(it, "")
        // Minevel keys with no configured value are skipped.
        if (value.isNotEmpty()) addCustomTargeting(it, value)
      }
    }.build()

    // The load runs on adRequestContext, and the item receives the resulting Deferred. That
    // Deferred yields the ad or null.
    adItem = GamAdBannerItem(coroutineScope,
      coroutineScope.async(adRequestContext) {
        // suspendCoroutine bridges the loader's callbacks: the success callback resumes with the
        // ad, and onAdFailedToLoad resumes with null. Only one of these is expected per load.
        suspendCoroutine<NativeCustomTemplateAd?> { continuation ->
          val adLoader = AdLoader.Builder(context, "/271891203/MIT_AP/M_BT_ovr_320x50")
            .forCustomTemplateAd(
              "12011433",
              { nativeCustomTemplateAd ->
                continuation.resume(nativeCustomTemplateAd)
              },
              { nativeCustomTemplateAd, id ->
                val clickUrl = nativeCustomTemplateAd.getText("CLICKURL")?.toString()
                val target = nativeCustomTemplateAd.getText("TARGETBROWSER")
                Timber.d("ad click : $target $clickUrl")
                if (clickUrl.isNullOrEmpty()) return@forCustomTemplateAd
                val url = clickUrl
                  .replace(Regex("^[\\h]+"), "")
                  .replace(Regex("[\\h]+$"), "")
                // If TARGETBROWSER is missing, the click is only logged. A value of "webview"
                // opens the in-app web screen, with null as its first argument. Any other value
                // opens the external browser.
                when(target) {
                  null -> Timber.e("target is null")
                  "webview" -> onGoToWeb(null, url)
                  else -> onGoToBrowser(url)
                }
              }
            )
            .withAdListener(object : AdListener() {
              override fun onAdFailedToLoad(errorCode: Int) {
                // The error code is translated only to make the log readable; every failure
                // resumes with null.
                val code = when(errorCode) {
                  AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
                  AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
                  AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
                  AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
                  else -> "UNKNOWN"
                }
                Timber.d("ad onAdFailedToLoad $code")
                continuation.resume(null)
              }
            })
            .build()
          // The request starts inside the suspend block, so both callbacks can reach the
          // continuation.
          adLoader.loadAd(request)
        }
      }).apply {
      // When the item reports a failure, the adapter content is replaced with an empty section,
      // which leaves the banner blank.
      onAdFailed = {
        groupAdapter.update(listOf(Section(null, ArrayList())), true)
      }
    }
  }

  /**
   * Shows whatever adItem currently holds, so it relies on loadAd having run first.
   */
  fun refreshAdItem() {
    groupAdapter.update(listOf(adItem), true)
  }

  fun clearAds() {
    groupAdapter.update(listOf(Section(null, ArrayList())), true)
  }

  fun showAd() {
    refreshAdItem()
    visibility = View.VISIBLE
  }

  /**
   * Clears the adapter content as well as hiding the view, so a later showAd rebinds the item.
   */
  fun hideAd() {
    clearAds()
    visibility = View.GONE
  }

  /**
   * Each value is sent as its own name in the "contents" targeting key.
   */
  enum class ContentType {
    TOP, ARTICLE, ROOM_LIST, ROOM_DETAIL
  }
}
