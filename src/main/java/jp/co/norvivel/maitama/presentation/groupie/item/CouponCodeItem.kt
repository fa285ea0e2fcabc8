/*
 * Shows a coupon code as text and sends taps on the code image to the activity listener. bind()
 * sets the text and installs a listener that passes this item and the tapped view to
 * onClickToClipboard. onClick is a second entry point that calls listener.invoke() with no
 * arguments.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCouponCodeBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction

class CouponCodeItem(
    val code: String,
    val listener: ActivityActionFunction,
) : BindableItem<ItemCouponCodeBinding>() {
    /** コードのタップ (ItemClickDispatcher 8): 呼び出し側の処理 (コードのコピー) */
    val onClick: () -> Unit = { listener.invoke() }

    override fun getLayout(): Int {
        return R.layout.item_coupon_code
    }
    override fun bind(viewBinding: ItemCouponCodeBinding, position: Int) {
        viewBinding.run {
            codeText.text = code
            // The listener is replaced on every bind, so a reused view always reports the item
            // bound now and not one from an earlier row.
            codeImage.setOnClickListener {
                listener.onClickToClipboard(this@CouponCodeItem, it)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemCouponCodeBinding {
        // Resolves every required child view; yields the id of the first one that is missing.
        val missingId = run {
            val codeImage = ViewBindings.findChildViewById<ImageView>(view, 2131231032)
                ?: return@run 2131231032
            val codeText = ViewBindings.findChildViewById<TextView>(view, 2131231033)
                ?: return@run 2131231033
            // Unlike the other items here, this binding takes the root as its last argument.
            return ItemCouponCodeBinding(codeImage, codeText, view as ConstraintLayout)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
