/*
 * Shows one coupon tile in a home list: the title as its label and the image loaded through Glide,
 * on a white background. The whole row is the tap target. A tap passes this item and the tapped
 * view to onClickCouponLink when a listener was supplied.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCouponHomeBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionFunction

class CouponHomeItem(
    val sortOrder: Int,
    val couponId: Int,
    val title: String,
    val couponStatus: Int,
    val description: String?,
    val imageUrl: String,
    val listener: MainActivityActionFunction?,
) : BindableItem<ItemCouponHomeBinding>() {

    /**
     * Fixed at white for every instance. bind() applies it to the root each time, so a reused view
     * never keeps another background.
     */
    @ColorInt
    val backgroundColor: Int = Color.WHITE

    override fun getLayout(): Int {
        return R.layout.item_coupon_home
    }
    override fun bind(viewBinding: ItemCouponHomeBinding, position: Int) {
        viewBinding.labelText.text = title
        val root = viewBinding.root
        Glide.with(root)
            .load(imageUrl)
            .into(viewBinding.iconImage)
        viewBinding.root.run {
            // With a null listener the safe call skips the handler, so the tap is accepted but
            // does nothing.
            setOnClickListener {
                listener?.onClickCouponLink(this@CouponHomeItem, it)
            }
            setBackgroundColor(backgroundColor)
        }
    }

    override fun initializeViewBinding(view: View): ItemCouponHomeBinding {
        // Resolves every required child view; yields the id of the first one that is missing.
        val missingId = run {
            val iconImage = ViewBindings.findChildViewById<ImageView>(view, 2131231284)
                ?: return@run 2131231284
            val labelText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131231965)
                ?: return@run 2131231965
            return ItemCouponHomeBinding(view as ConstraintLayout, iconImage, labelText)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
