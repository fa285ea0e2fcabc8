/*
 * Draws the read-more toggle row, with an up arrow and blue text when expanded and a down arrow
 * and gray text otherwise. expanded is fixed for each instance, so the row does not flip itself. A
 * tap calls runCouponHomeReadMore with this item and the tapped view, and the arrow changes only
 * when a new item with the other expanded value is bound. onReadMoreClick is a separate entry
 * point that calls listener.invoke().
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCouponHomeReadMoreBinding
import jp.co.norvivel.maitama.presentation.activity.MainActivityActionRunner

class CouponHomeReadMoreItem(
    val expanded: Boolean,
    val listener: MainActivityActionRunner,
) : BindableItem<ItemCouponHomeReadMoreBinding>() {
    /** 「もっと見る」のタップ (ItemClickDispatcher 11) */
    val onReadMoreClick: () -> Unit = { listener.invoke() }

    override fun getLayout(): Int {
        return R.layout.item_coupon_home_read_more
    }
    override fun bind(viewBinding: ItemCouponHomeReadMoreBinding, position: Int) {
        val context = viewBinding.root.context
        viewBinding.run {
            val textView = readMoreText
            val imageView = readMoreImage
            // Example: expanded true gives common_arrowboth_up with blue text, and false gives
            // common_arrowboth_down with common_gray_large text.
            if (expanded) {
                imageView.setImageResource(R.drawable.common_arrowboth_up)
                textView.setTextColor(context.getColor(R.color.common_blue))
            } else {
                imageView.setImageResource(R.drawable.common_arrowboth_down)
                textView.setTextColor(context.getColor(R.color.common_gray_large))
            }
            // The listener sits on the whole layout, so taps on the arrow or the label inside it
            // reach the same handler.
            readMoreLayout.setOnClickListener {
                listener.runCouponHomeReadMore(this@CouponHomeReadMoreItem, it)
            }
        }
    }

    /**
     * The lookups run in order and stop at the first missing view, so only that view's name
     * appears in the error.
     */
    override fun initializeViewBinding(view: View): ItemCouponHomeReadMoreBinding {
        // Resolves every required child view; yields the id of the first one that is missing.
        val missingId = run {
            val readMoreImage = ViewBindings.findChildViewById<ImageView>(view, 2131230829)
                ?: return@run 2131230829
            val readMoreLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131231714)
                ?: return@run 2131231714
            val readMoreText = ViewBindings.findChildViewById<TextView>(view, 2131231959)
                ?: return@run 2131231959
            return ItemCouponHomeReadMoreBinding(
                view as ConstraintLayout,
                readMoreImage,
                readMoreLayout,
                readMoreText,
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
