/*
 * Renders one coupon row in a Groupie list. bind copies the constructor values into the
 * item_coupon views, loads the logo from a URL and picks a category icon from a small index. All
 * values are fixed when the item is built, so each bind of a recycled view rewrites every field it
 * touches.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.text.Html
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemCouponBinding
import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction

class CouponItem(
    val iconIndex: Int,
    val title: String,
    val benefitText: String,
    val imageUrl: String,
    val benefit: String,
    val showPrefix: Boolean,
    val showBadge: Boolean,
    val onItemClick: ActivityActionFunction,
) : BindableItem<ItemCouponBinding>() {

    override fun getLayout(): Int = R.layout.item_coupon

    override fun bind(viewBinding: ItemCouponBinding, position: Int) {
        // benefitText is parsed as HTML in compact mode, so its block elements are split by single
        // line breaks. The "<PR>" prefix added when showPrefix is set is plain text, because
        // descriptionText receives a String.
        viewBinding.apply {

            // タイトル
            expiryText.text = title

            // 特典テキスト(HTML)
            titleText.text = Html.fromHtml(benefitText, Html.FROM_HTML_MODE_COMPACT)

            // 特典説明
            descriptionText.text = if (showPrefix) "<PR>$benefit" else benefit

            rightImage.isVisible = showBadge

            // ロゴ
            Glide
                .with(root)
                .load(imageUrl)
                .into(logoImage)

            // アイコン/カテゴリー
            val iconRes = when (iconIndex) {
                // Indexes 0 to 6 map to the seven category drawables; any other value, such as 7
                // or -1, gives null.
                0 -> R.drawable.ic_category_1
                1 -> R.drawable.ic_category_2
                2 -> R.drawable.ic_category_3
                3 -> R.drawable.ic_category_4
                4 -> R.drawable.ic_category_5
                5 -> R.drawable.ic_category_6
                6 -> R.drawable.ic_category_7
                else -> null
            }
            // With a null resource the icon is hidden and setImageResource is skipped, so a
            // recycled view keeps its old image, unseen.
            leftImage.isVisible = iconRes != null
            iconRes?.let { resId ->
                leftImage.setImageResource(resId)
            }

            // アイテムクリックリスナー登録
            val clickListener = ItemClickDispatcher(this@CouponItem, 12)
            divider.setOnClickListener(clickListener)

        }
    }

    override fun initializeViewBinding(view: View): ItemCouponBinding = ItemCouponBinding.bind(view)

}
