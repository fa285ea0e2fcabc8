/*
 * Binds one article row. It sets the date text, shows the bookmark icon when visible is true and
 * shows a label chosen by contentType. It also loads the thumbnail from imageUrl through Glide,
 * picks a rank icon from rankBadge, and runs onClickAction on a divider tap.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.bumptech.glide.Glide
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemArticleBinding

class ArticleItem(
    private val text: String,
    private val imageUrl: String?,
    private val visible: Boolean = false,
    private val rankBadge: Int? = null,
    private val contentType: Int? = null,
    val onClickAction: (() -> Unit)?,
) : BindableItem<ItemArticleBinding>() {
    /** 行のタップ (ItemClickDispatcher 0) */
    val onItemClick: () -> Unit = { onClickAction?.invoke() }
    override fun getLayout(): Int = R.layout.item_article
    override fun bind(viewBinding: ItemArticleBinding, position: Int) {
        viewBinding.dateText.text = text
        // GONE, not INVISIBLE, so the hidden bookmark takes no space. The default false hides it.
        viewBinding.bookmarkIcon.visibility = if (visible) View.VISIBLE else View.GONE

        viewBinding.titleText.run {
            // The label shows for any non-null contentType. A value other than 2, 3 or 4 (for
            // example 1) gives a visible label with null text.
            visibility = if (contentType != null) View.VISIBLE else View.GONE
            // 2 gives the premium label. 3 and 4 share the shop label.
            text = when (contentType) {
                2 -> {
                    "<たまひよプレミアム>"
                }
                3, 4 -> {
                    "<たまひよSHOP>"
                }
                else -> {
                    null
                }
            }
        }

        // A new Glide request into the same ImageView replaces the one a recycled row started, so
        // an older thumbnail does not land here.
        Glide.with(viewBinding.root)
            .load(imageUrl)
            .into(viewBinding.thumbnail)

        // Ranks 1 to 3 get trophies and 4 and 5 get number icons. Null or any other value, for
        // example 6, gives no icon.
        val icon = when (rankBadge) {
            1 -> {
                R.drawable.icon_trophy_gold
            }
            2 -> {
                R.drawable.icon_trophy_silver
            }
            3 -> {
                R.drawable.icon_trophy_bronze
            }
            4 -> {
                R.drawable.icon_number_4
            }
            5 -> {
                R.drawable.icon_number_5
            }
            else -> {
                null
            }
        }

        viewBinding.shareIcon.run {
            // With no rank the view is hidden and setImageResource is skipped, so the hidden view
            // keeps whatever image it had.
            visibility = if (icon != null) View.VISIBLE else View.GONE
            icon?.let {
                setImageResource(it)
            }
        }

        viewBinding.divider.setOnClickListener { onClickAction?.invoke() }
    }

    override fun initializeViewBinding(view: View): ItemArticleBinding =
        ItemArticleBinding.bind(view)
}
