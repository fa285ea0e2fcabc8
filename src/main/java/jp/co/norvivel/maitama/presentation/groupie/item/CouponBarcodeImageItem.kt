/*
 * Shows one barcode picture in a list row by handing barcodeImageUrl to Glide, which loads it
 * asynchronously into the row's single ImageView. initializeViewBinding() checks that this
 * ImageView exists and otherwise throws a NullPointerException that names its resource.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCouponBarcodeImageBinding

class CouponBarcodeImageItem(
    val barcodeImageUrl: String,
) : BindableItem<ItemCouponBarcodeImageBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_coupon_barcode_image
    }
    override fun bind(viewBinding: ItemCouponBarcodeImageBinding, position: Int) {
        // Glide.with(view) ties the request to that view's lifecycle. Loading into the same
        // ImageView on a rebind replaces any earlier request for it.
        Glide.with(viewBinding.root)
            .load(barcodeImageUrl)
            .into(viewBinding.barcodeImage)
    }

    override fun initializeViewBinding(view: View): ItemCouponBarcodeImageBinding {
        val barcodeImage = ViewBindings.findChildViewById<ImageView>(view, 2131230860)
        if (barcodeImage == null) {
            val resourceName = view.resources.getResourceName(2131230860)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return ItemCouponBarcodeImageBinding(view as ConstraintLayout, barcodeImage)
    }
}
