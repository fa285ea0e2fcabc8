/*
 * A Groupie row for one saved search keyword: it inflates item_post_search_history through view
 * binding, shows the keyword, and wires the row and its delete button to click listeners built
 * from this item. The history id, keyword and both handlers are exposed as JVM fields on the item.
 */
package jp.co.norvivel.maitama.presentation.groupie.item

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import jp.co.norvivel.maitama.R
import jp.co.norvivel.maitama.databinding.ItemPostSearchHistoryBinding
import jp.co.norvivel.maitama.presentation.activity.PostSearchActivity
import jp.co.norvivel.maitama.presentation.activity.SearchActionHandler

class PostSearchHistoryItem(
    activity: PostSearchActivity,
    @JvmField val history: Int,
    @JvmField val keyword: String,
    @JvmField val onSelect: SearchActionHandler,
    @JvmField val onDelete: SearchActionHandler
) : BindableItem<ItemPostSearchHistoryBinding>() {
    override fun getLayout(): Int = R.layout.item_post_search_history

    override fun initializeViewBinding(view: View) = ItemPostSearchHistoryBinding.bind(view)

    /**
     * The listener receives the item itself: the row hands keyword to onSelect, the delete button
     * hands the history id to onDelete.
     */
    override fun bind(viewBinding: ItemPostSearchHistoryBinding, position: Int) {
        viewBinding.textViewSearchHistory.text = keyword
        // Both listeners take this item and differ only in the second argument, 0 for the row and
        // 1 for the delete button; bind runs again for each recycled view, and setOnClickListener
        // replaces the old listener instead of adding another.
        viewBinding.linearLayoutSearchHistory.setOnClickListener(
            PostSearchHistoryClickListener(
                this,
                0
            )
        )
        viewBinding.frameLayoutDeleteHistory.setOnClickListener(
            PostSearchHistoryClickListener(
                this,
                1
            )
        )
    }
}
