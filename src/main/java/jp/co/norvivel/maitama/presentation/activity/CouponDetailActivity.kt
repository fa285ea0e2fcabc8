/*
 * Shows the detail page for one coupon. onCreate first checks for a deep link with a non-empty url
 * query. If it finds one, it hands the url to openUrl and closes. Otherwise it resolves a coupon
 * id, shows a loading row and starts showCouponPageAsync. That coroutine runs on the activity's
 * MainScope and fetches the coupon through Api. It then fills the list, or shows a non-cancelable
 * "expired" dialog whose positive button closes the screen, or shows an error row with a retry
 * action. onDestroy cancels the scope, so a pending load stops with the activity.
 */
package jp.co.norvivel.maitama.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import androidx.core.os.bundleOf
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.norvivel.maitama.data.rest.Api
import jp.co.norvivel.maitama.databinding.ActivityCouponDetailBinding
import jp.co.norvivel.maitama.presentation.dialog.AlertDialogFragment
import jp.co.norvivel.maitama.presentation.dialog.DialogListener
import jp.co.norvivel.maitama.presentation.groupie.item.CouponBarcodeImageItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponCodeItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponFooterItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponHeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.CouponTextItem
import jp.co.norvivel.maitama.presentation.groupie.item.HeaderItem
import jp.co.norvivel.maitama.presentation.groupie.item.LoadingErrorPageItem
import jp.co.norvivel.maitama.presentation.groupie.item.LoadingPageItem
import jp.co.norvivel.maitama.presentation.util.logEventWithDefaults
import jp.co.norvivel.maitama.presentation.util.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class CouponDetailActivity : BaseActivity(), CoroutineScope by MainScope(), DialogListener {
  private val apiLazy = inject<Api>()

  private lateinit var binding: ActivityCouponDetailBinding
  private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
  /**
   * Stays 0 when no id can be resolved. onCreate finishes on 0, and onResume logs this value as
   * the "coupon_" id.
   */
  internal var couponId = DEFAULT_ID

  companion object {
    private const val DEFAULT_ID = 0
    /** Java の呼び出し側 (CouponPageLoader) が読む値 */
    const val classFlag = 0

    fun createIntent(context: Context, couponId: Int, title: String?): Intent =
      Intent(context, CouponDetailActivity::class.java).putExtra("coupon_id", couponId).putExtra("title", title)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivityCouponDetailBinding.inflate(layoutInflater)

    // This check runs before setContentView, so a link with a non-empty url query never shows this
    // layout. An empty url value falls through to the normal coupon path.
    getCouponUri()?.getQueryParameter("url")?.takeIf { it.isNotEmpty() }?.let {
      openUrl(it)
      finish()
      return
    }

    setContentView(binding.root)

    // An extra of 0 counts as absent, so the link's id query is parsed instead. A missing or
    // non-numeric value such as "abc" gives 0, which the check below treats as no coupon.
    couponId = intent.getIntExtra("coupon_id", 0).takeIf { it != 0 }
      ?: getCouponUri()?.getQueryParameter("id")?.toIntOrNull() ?: 0

    val title = intent.getStringExtra("title")
    if (couponId == DEFAULT_ID) {
      finish()
      return
    }

    // swap the left and right padding of the title
    binding.descriptionText.apply { setPadding(paddingRight, paddingTop, paddingLeft, paddingBottom) }
    binding.descriptionText.text = title
    binding.imageView.setOnClickListener(ActivityClickHandler(this, 13))
    groupAdapter = GroupAdapter()
    binding.couponList.adapter = groupAdapter
    // Turns off RecyclerView item animations, so the whole-list swaps from loading to content or
    // error happen without animated transitions.
    binding.couponList.itemAnimator = null

    groupAdapter.update(listOf(LoadingPageItem()), true)
    showCouponPageAsync(couponId)
  }

  /** クーポンを読み込んで一覧に表示する。失敗したときは再読み込みの行 (CouponPageLoader) を出す */
  fun showCouponPageAsync(couponId: Int) {
    launch {
      val couponResult = runCatching { apiLazy.value.getCoupon(couponId) }
      if (couponResult.isSuccess) {
        couponResult.getOrThrow().also { loadedCoupon ->
          if (intent.getStringExtra("title") == null) {
            binding.descriptionText.text = loadedCoupon.title
          }

          loadedCoupon.expirationDateEnd?.let {
            var endDate: Date? = null

            try {
              // The fixed pattern is parsed with Locale.US. Text in any other shape throws
              // ParseException and leaves endDate null.
              endDate = SimpleDateFormat("yyyy/MM/dd H:mm", Locale.US).parse(it)
            } catch (e: ParseException) {
              // an unparsable end date is treated as not expired
            }

            // compareTo below 0 means the end time lies before the current time. An end time equal
            // to now still counts as valid.
            if (endDate != null && endDate.compareTo(Date()) < 0) {
              this@CouponDetailActivity.showFragment(
                AlertDialogFragment.newInstance("クーポンの表示期間が終了しました", cancelable = false), "expired")
              // Returning here leaves the loading row visible behind the dialog. onPositiveClick
              // then finishes the activity for the "expired" tag.
              return@launch
            }
          }

          // listOfNotNull drops each optional period row whose field is null. If all four are
          // null, the period section holds only its header.
          val content = listOf(
            Section(HeaderItem("クーポン詳細"), listOf(CouponTextItem(loadedCoupon.detail, null))),
            Section(HeaderItem("利用条件"),
              listOf(CouponTextItem(
                Html.fromHtml(loadedCoupon.condition, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST),
                3))),
            Section(HeaderItem("クーポン期間"),
              listOfNotNull(
                loadedCoupon.expirationText?.let { CouponTextItem(it, null) },
                loadedCoupon.couponText?.let { CouponTextItem(it, null) },
                loadedCoupon.couponCode?.let {
                  CouponCodeItem(
                    it,
                    ActivityActionFunction(4, this@CouponDetailActivity,
                      it))
                },
                loadedCoupon.barcodeImageUrl?.let { CouponBarcodeImageItem(it) }
              ))
          )

          groupAdapter.update(
            listOf(
              CouponHeaderItem(loadedCoupon),
              *content.toTypedArray(),
              CouponFooterItem(
                loadedCoupon,
                ActivityActionFunction(5, loadedCoupon, this@CouponDetailActivity))
            ), true)
        }
      } else {
        // isSuccess was false, so exceptionOrNull returns the failure here. The error row receives
        // a CouponPageLoader bound to this id as its retry action.
        couponResult.exceptionOrNull()!!.also {
          Timber.e(it)
          groupAdapter.update(listOf(LoadingErrorPageItem(retryAction = CouponPageLoader(this@CouponDetailActivity, couponId))), true)
        }
      }
    }
  }

  /**
   * Returns the intent's data only when its host, upper-cased with Locale.US, equals "0202". Any
   * other host, or no data at all, yields null, which makes both the url and id lookups in
   * onCreate come back null.
   */
  private fun getCouponUri() = intent.data.takeIf { it?.host?.uppercase(Locale.US) == "0202" }

  override fun onDestroy() {
    // Cancelling the scope stops a fetch that finishes after destruction from touching the binding
    // or adapter.
    cancel()
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    logEventWithDefaults("SV_COMMON", bundleOf("name" to "SV_おトク詳細", "id" to String.format("coupon_%d", couponId)))
  }

  override fun onPositiveClick(tag: String?) {
    // Only the expiry dialog's tag closes the screen; positive clicks with other tags do nothing.
    if (tag == "expired") finish()
  }

  override fun onNegativeClick(tag: String?) {}
}
