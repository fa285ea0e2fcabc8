/*
 * Renders the top of a coupon detail: a remote image loaded with Glide, a type badge chosen from
 * couponType, the title, and the benefit text parsed as HTML. The badge comes from a fixed table
 * of seven type codes, and any other code hides the badge view. initializeViewBinding() requires
 * six child views and keeps five of them, including a separator view that bind() does not touch.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.data.rest.response.GetCouponResponse
import jp.co.norvivel.maitama.databinding.ItemCouponHeaderBinding

class CouponHeaderItem(
    val coupon: GetCouponResponse.Coupon,
) : BindableItem<ItemCouponHeaderBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_coupon_header
    }
    override fun bind(viewBinding: ItemCouponHeaderBinding, position: Int) {
        val requestManager = Glide.with(viewBinding.root)
        requestManager
            .load(coupon.imageUrl)
            .into(viewBinding.headerImage)
        // Type codes 0 to 6 map to badge drawables. For example, 4 gives
        // coupon_draw_gachapon_normal, while 7 or a negative value gives null.
        val type = coupon.couponType
        val resId: Int? =
            when (type) {
                0 -> R.drawable.coupon_draw_reference_normal
                1 -> R.drawable.coupon_draw_multi_normal
                2 -> R.drawable.coupon_draw_present_normal
                3 -> R.drawable.coupon_draw_ticket_normal
                4 -> R.drawable.coupon_draw_gachapon_normal
                5 -> R.drawable.coupon_draw_beads_normal
                6 -> R.drawable.coupon_draw_stamprally_normal
                else -> null
            }
        viewBinding.arrowImage.run {
            // Visibility is set in both branches because a reused view may have been hidden by an
            // earlier coupon with an unlisted type.
            if (resId != null) {
                visibility = View.VISIBLE
                setImageResource(resId)
            } else {
                visibility = View.GONE
            }
        }
        val title = coupon.title
        viewBinding.titleText.text = title
        val benefit = coupon.benefit
        // The benefit markup is shown as styled text in compact mode, so block tags become single
        // line breaks.
        viewBinding.headerText.text =
            Html.fromHtml(benefit, Html.FROM_HTML_MODE_COMPACT)
    }

    override fun initializeViewBinding(view: View): ItemCouponHeaderBinding {
        // Resolves every required child view; yields the id of the first one that is missing.
        val missingId = run {
            val headerImage = ViewBindings.findChildViewById<ImageView>(view, 2131230858)
                ?: return@run 2131230858
            val headerText = ViewBindings.findChildViewById<TextView>(view, 2131230870)
                ?: return@run 2131230870
            val separatorView = ViewBindings.findChildViewById<View>(view, 2131231031)
                ?: return@run 2131231031
            val arrowImage = ViewBindings.findChildViewById<ImageView>(view, 2131231343)
                ?: return@run 2131231343
            // The Space only has to be present; it is not passed to the binding.
            ViewBindings.findChildViewById<Space>(view, 2131231872)
                ?: return@run 2131231872
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231997)
                ?: return@run 2131231997
            return ItemCouponHeaderBinding(
                view as ConstraintLayout,
                headerImage,
                headerText,
                separatorView,
                arrowImage,
                titleText,
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
