/*
 * Binds one ad banner row by loading AdImageUrl into its image with Glide and handing taps to the
 * caller's onClickAdItem callback, but only when both the deep link and the image URL are
 * non-empty.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import jp.co.norvivel.maitama.R

/**
 * MINEVEL deeplink ad item(広告DeepLink画像バナーView)
 */
class AdMinevelItem(
    private val AdDeepLink: String,
    private val AdImageUrl: String,
    private val onClickAdItem: () -> Unit,
) : Item() {
    override fun getLayout(): Int = R.layout.item_minevel_ad_banner

    override fun bind(
        viewHolder: GroupieViewHolder,
        position: Int,
    ) {
        with(viewHolder.itemView) {
            // If either string is empty, the view is left as inflated, with no image load and no
            // click handler.
            if (!AdDeepLink.isNullOrEmpty() && !AdImageUrl.isNullOrEmpty()) {
                val imageView = findViewById<ImageView>(R.id.imageView)
                Glide.with(this).load(AdImageUrl).into(imageView)
                imageView.setOnClickListener {
                    // 親画面の広告部分のクリックイベントに処理を任せる
                    onClickAdItem.invoke()
                }
            }
        }
    }
}
