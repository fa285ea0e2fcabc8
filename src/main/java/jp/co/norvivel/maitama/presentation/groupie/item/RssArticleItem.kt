/*
 * Displays one feed article as a row: a badge view, an optional trimmed title and an image that
 * Glide loads from imageUrl. Clicking the second view reports the item's own index and url to
 * onItemClick.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemRssArticleBinding

class RssArticleItem(
    val index: Int,
    private val title: String?,
    val url: String,
    private val imageUrl: String,
    pubDate: String,
    private val showBadge: Boolean,
    val onItemClick: (Int, String) -> Unit
) : BindableItem<ItemRssArticleBinding>() {

    override fun bind(viewBinding: ItemRssArticleBinding, position: Int) {
        // showBadge toggles the thumbnailImage view, and GONE removes it from the layout instead
        // of leaving blank space.
        viewBinding.thumbnailImage.visibility = if (showBadge) View.VISIBLE else View.GONE

        viewBinding.titleText.run {
            // A null title hides the text view rather than showing empty text.
            visibility = if (title != null) View.VISIBLE else View.GONE
            if (title != null) {
                text = title.trim()
            }
        }

        // Glide ties the request to the lifecycle of the root view's host, so the load is dropped
        // when that host goes away.
        Glide.with(viewBinding.rootLayout)
            .load(imageUrl)
            .into(viewBinding.imageView)

        viewBinding.secondView.setOnClickListener {
            onItemClick(index, url)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_rss_article
    }

    override fun initializeViewBinding(view: View): ItemRssArticleBinding {
        return ItemRssArticleBinding.bind(view)
    }
}
