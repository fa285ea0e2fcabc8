/*
 * Shows a coupon's provider name and, only when the coupon has a link URL, an image that sends
 * taps to the listener's onClickToWebBrowser with this item and the tapped view.
 * initializeViewBinding() requires three child views, but the binding keeps only two of them.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.response.GetCouponResponse
import jp.co.norvivel.maitama.databinding.ItemCouponFooterBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction

class CouponFooterItem(
    val coupon: GetCouponResponse.Coupon,
    val listener: ActivityActionFunction,
) : BindableItem<ItemCouponFooterBinding>() {
    /** 提供元のタップ (ItemClickDispatcher 9): 呼び出し側の処理 (提供元サイトを開く) */
    val onClick: () -> Unit = { listener.invoke() }

    override fun getLayout(): Int {
        return R.layout.item_coupon_footer
    }
    override fun bind(viewBinding: ItemCouponFooterBinding, position: Int) {
        viewBinding.run {
            val provider = coupon.provider
            footerText.text = provider
            val linkUrl = coupon.linkUrl
            footerImage.run {
                // Example: a coupon whose linkUrl is null hides footerImage with GONE, and a
                // coupon with a non-null linkUrl shows it.
                if (linkUrl != null) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
                // The listener is installed in both cases, but a GONE view receives no taps, so it
                // fires only while the image is visible.
                setOnClickListener {
                    listener.onClickToWebBrowser(this@CouponFooterItem, it)
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemCouponFooterBinding {
        // Resolves every required child view; yields the id of the first one that is missing.
        val missingId = run {
            val footerImage = ViewBindings.findChildViewById<ImageView>(view, 2131231626)
                ?: return@run 2131231626
            // This TextView must exist, but it is not stored in the binding.
            ViewBindings.findChildViewById<TextView>(view, 2131231627)
                ?: return@run 2131231627
            val footerText = ViewBindings.findChildViewById<TextView>(view, 2131231628)
                ?: return@run 2131231628
            return ItemCouponFooterBinding(footerImage, footerText, view as ConstraintLayout)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
